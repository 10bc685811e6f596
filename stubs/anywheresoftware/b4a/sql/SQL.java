package anywheresoftware.b4a.sql;

/*
 * Stand-in for the B4A SQL library, written from this app's callers (db.java and the modules that
 * read its result sets): one SQLiteDatabase connection plus a Cursor wrapper.
 */
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import anywheresoftware.b4a.AbsObjectWrapper;

public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String file, boolean createIfNecessary) {
		Close();
		int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
		db = SQLiteDatabase.openDatabase(new java.io.File(dir, file).getPath(), null, flags);
	}

	public boolean IsInitialized() {
		return db != null;
	}

	/** Closing a connection that was never opened does nothing. */
	public void Close() {
		if (db != null)
			db.close();
		db = null;
	}

	/** Returns the Cursor; callers wrap it in a ResultSetWrapper. */
	public Object ExecQuery(String sql) {
		return db.rawQuery(sql, null);
	}

	public Object ExecQuery2(String sql, String[] args) {
		return db.rawQuery(sql, args);
	}

	public void ExecNonQuery(String sql) {
		db.execSQL(sql);
	}

	/** Numbers are bound as numbers, null as NULL and anything else as its text. */
	public void ExecNonQuery2(String sql, anywheresoftware.b4a.objects.collections.List args) {
		SQLiteStatement st = db.compileStatement(sql);
		try {
			for (int i = 0; args != null && args.IsInitialized() && i < args.getSize(); i++) {
				Object o = args.Get(i);
				if (o == null)
					st.bindNull(i + 1);
				else if (o instanceof Double || o instanceof Float)
					st.bindDouble(i + 1, ((Number) o).doubleValue());
				else if (o instanceof Number)
					st.bindLong(i + 1, ((Number) o).longValue());
				else
					st.bindString(i + 1, String.valueOf(o));
			}
			st.execute();
		} finally {
			st.close();
		}
	}

	public static class ResultSetWrapper extends AbsObjectWrapper<Cursor> {
		public void Close() {
			getObject().close();
		}

		public boolean NextRow() {
			return getObject().moveToNext();
		}

		private int col(String name) {
			return getObject().getColumnIndexOrThrow(name);
		}

		/** Null for a NULL column. */
		public String GetString(String column) {
			return getObject().getString(col(column));
		}

		public int GetInt(String column) {
			return getObject().getInt(col(column));
		}

		public Long GetLong(String column) {
			return getObject().getLong(col(column));
		}

		public Double GetDouble(String column) {
			return getObject().getDouble(col(column));
		}
	}
}
