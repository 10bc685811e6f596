/*
 * Keeps the app's SQLite database behind one shared static SQL handle. process_globals creates the
 * handle, and initdatabase or initdatabasedemo open a database file, copying it from the assets on
 * first run, then call conversionedatabase to upgrade the schema step by step. The schema version
 * and other settings live as text rows in the varStr table, keyed by campo. The read* methods
 * fetch those rows, and writestring replaces them so each key keeps one row. execute lets SQL
 * errors reach the caller, while execute2 and doinsert only log them, and doquery also shows them
 * in a message box.
 */
package com.cytaria.comandatavolo;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class db {
/**
 * The static methods reach the clog module through this single instance to write their log lines.
 */
private static db mostCurrent = new db();
/**
 * Every method here uses this one connection. process_globals creates it and initdatabase or
 * initdatabasedemo open it, so those must run before any read, write or query.
 */
public static SQL _sqlhandler = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.cytaria.comandatavolo.main _main = null;
public com.cytaria.comandatavolo.dettagliocliente _dettagliocliente = null;
public com.cytaria.comandatavolo.clog _clog = null;
public com.cytaria.comandatavolo.configurazione _configurazione = null;
public com.cytaria.comandatavolo.dettaglioordinato _dettaglioordinato = null;
public com.cytaria.comandatavolo.ff _ff = null;
public com.cytaria.comandatavolo.grigliapiatti _grigliapiatti = null;
public com.cytaria.comandatavolo.i18n _i18n = null;
public com.cytaria.comandatavolo.inviamessaggio _inviamessaggio = null;
public com.cytaria.comandatavolo.listacomanda _listacomanda = null;
public com.cytaria.comandatavolo.listanazioni _listanazioni = null;
public com.cytaria.comandatavolo.listatavoli _listatavoli = null;
public com.cytaria.comandatavolo.listavariazioni _listavariazioni = null;
public com.cytaria.comandatavolo.miscfunction _miscfunction = null;
public com.cytaria.comandatavolo.ordinepronto _ordinepronto = null;
public com.cytaria.comandatavolo.returnrequest _returnrequest = null;
public com.cytaria.comandatavolo.slidingpanels _slidingpanels = null;
public com.cytaria.comandatavolo.starter _starter = null;
public com.cytaria.comandatavolo.startslide _startslide = null;
public com.cytaria.comandatavolo.sync _sync = null;
public com.cytaria.comandatavolo.test _test = null;
public com.cytaria.comandatavolo.testmodule _testmodule = null;
public com.cytaria.comandatavolo.webview _webview = null;
public com.cytaria.comandatavolo.httputils2service _httputils2service = null;
public com.cytaria.comandatavolo.xuiviewsutils _xuiviewsutils = null;
/**
 * Code modules have no instance object to hand out, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Reads db_ver once, then runs every step whose number is above it, in order. A database at
 * version 15 gets steps 16 and 17 in one call. A missing db_ver reads as 0 through readdouble, so
 * a database without it gets all 17 steps. ExecNonQuery errors are not caught here. A step that
 * throws leaves db_ver at the last finished step, and the exception leaves the method.
 */
public static String  _conversionedatabase(anywheresoftware.b4a.BA _ba) throws Exception{
long _db_v = 0L;
// Each step upgrades the schema by one version and stores the new db_ver.
_db_v = (long) (_readdouble(_ba,"db_ver"));
mostCurrent._clog._wlog(_ba,"conversioneDatabase: "+BA.NumberToString(_db_v));
mostCurrent._clog._wlog(_ba,"xx ipServer: "+_readstring(_ba,"ip_server"));
if (_db_v<1) { 
_sqlhandler.ExecNonQuery(" ALTER TABLE magazzino ADD COLUMN codice_articolo CHAR(40) DEFAULT '' ");
_writestring(_ba,"db_ver",BA.NumberToString(1));
 };
if (_db_v<2) { 
mostCurrent._clog._wlog(_ba,"Conversione db a 2");
_sqlhandler.ExecNonQuery("ALTER TABLE comande ADD COLUMN inviato integer DEFAULT 0 ");
// Orders that already carry an id_comanda_lcomm are marked as sent, so only rows without one keep
// the new default 0.
_sqlhandler.ExecNonQuery("UPDATE comande SET inviato = 1 WHERE id_comanda_lcomm > 0  ");
_writestring(_ba,"db_ver",BA.NumberToString(2));
 };
if (_db_v<3) { 
mostCurrent._clog._wlog(_ba,"Conversione db 3");
// SQLite's ALTER TABLE cannot redefine existing columns, so the table is rebuilt in four steps:
// create the new shape under a temporary name, copy the rows, drop the old table, then rename. The
// copy has to come before the drop or the rows would be lost.
_sqlhandler.ExecNonQuery(" CREATE TABLE [tavoli_tmp] ( [id_tavolo] integer NOT NULL PRIMARY KEY AUTOINCREMENT, [numero_tavolo] varchar(10) DEFAULT '', [coperti] long DEFAULT 0, [note] varchar(255), [sala] long DEFAULT 1, [id_comanda] long NOT NULL DEFAULT 0, [id_prenotazione] long NOT NULL DEFAULT 0, [preconto] bit NOT NULL DEFAULT False, [nome_sala] nvarchar(50)) ");
// This INSERT has no column list, so values land by position and the SELECT order must match
// tavoli_tmp's columns. Explicit id_tavolo values keep the existing ids.
_sqlhandler.ExecNonQuery("INSERT INTO tavoli_tmp SELECT  id_tavolo, numero_tavolo, coperti long, note, sala, id_comanda, id_prenotazione, preconto, nome_sala FROM tavoli");
_sqlhandler.ExecNonQuery("DROP TABLE tavoli");
_sqlhandler.ExecNonQuery("ALTER TABLE tavoli_tmp RENAME TO tavoli");
_writestring(_ba,"db_ver",BA.NumberToString(3));
 };
if (_db_v<4) { 
mostCurrent._clog._wlog(_ba,"Conversione db 4");
_sqlhandler.ExecNonQuery("CREATE TABLE variazioni_comande_categorie (id_tipo_merce Long DEFAULT 0, id_variazione Long DEFAULT 0) ");
_writestring(_ba,"db_ver",BA.NumberToString(4));
 };
if (_db_v<5) { 
mostCurrent._clog._wlog(_ba,"Conversione db 5");
_sqlhandler.ExecNonQuery("ALTER TABLE merce_comande ADD COLUMN piatto_inviato long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(5));
 };
if (_db_v<6) { 
mostCurrent._clog._wlog(_ba,"Conversione db 6");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN posizione long DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE categorie ADD COLUMN posizione long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(6));
 };
if (_db_v<7) { 
mostCurrent._clog._wlog(_ba,"Conversione db 7");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN preferito long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(7));
 };
if (_db_v<8) { 
mostCurrent._clog._wlog(_ba,"Conversione db 8");
_sqlhandler.ExecNonQuery("ALTER TABLE operatori ADD COLUMN sala_default long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(8));
 };
if (_db_v<9) { 
mostCurrent._clog._wlog(_ba,"Conversione db 9");
_sqlhandler.ExecNonQuery("ALTER TABLE comande ADD COLUMN add_only long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(9));
 };
if (_db_v<10) { 
mostCurrent._clog._wlog(_ba,"Conversione db 10");
_sqlhandler.ExecNonQuery("ALTER TABLE operatori ADD COLUMN no_cancellazione_comanda long DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE merce_comande_variazioni ADD COLUMN piatto_inviato long DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(10));
 };
if (_db_v<11) { 
mostCurrent._clog._wlog(_ba,"Conversione db 11");
_sqlhandler.ExecNonQuery("ALTER TABLE operatori ADD COLUMN pwd varchar(200) DEFAULT ''");
_writestring(_ba,"db_ver",BA.NumberToString(11));
 };
if (_db_v<12) { 
mostCurrent._clog._wlog(_ba,"Conversione db 12");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_a float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_b float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_c float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_d float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_e float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_f float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_g float DEFAULT 0");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN listino_h float DEFAULT 0");
_writestring(_ba,"db_ver",BA.NumberToString(12));
 };
if (_db_v<13) { 
mostCurrent._clog._wlog(_ba,"Conversione db 13");
_sqlhandler.ExecNonQuery("ALTER TABLE tavoli ADD COLUMN ordine long DEFAULT 0 ");
_writestring(_ba,"db_ver",BA.NumberToString(13));
 };
if (_db_v<14) { 
mostCurrent._clog._wlog(_ba,"Conversione db 14");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN ingredienti varchar(255) DEFAULT '' ");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti ADD COLUMN allergeni varchar(255) DEFAULT '' ");
_writestring(_ba,"db_ver",BA.NumberToString(14));
 };
if (_db_v<15) { 
mostCurrent._clog._wlog(_ba,"Conversione db 15");
_sqlhandler.ExecNonQuery("ALTER TABLE comande ADD COLUMN pagato varchar(30) DEFAULT '' ");
_writestring(_ba,"db_ver",BA.NumberToString(15));
 };
if (_db_v<16) { 
mostCurrent._clog._wlog(_ba,"Conversione db 16");
_sqlhandler.ExecNonQuery("ALTER TABLE comande ADD COLUMN id_comanda_server long DEFAULT 0 ");
_writestring(_ba,"db_ver",BA.NumberToString(16));
 };
if (_db_v<17) { 
mostCurrent._clog._wlog(_ba,"Conversione db 17");
// The same list is used on both sides of the copy, so values land by name. piatti_tmp columns left
// out of it (descrizione_corta, img, imageCheck, lastImgUpdate, iva) have no default and start as
// NULL on copied rows.
String _colonne = "codice, nome_prodotto, id_categoria, giacenza, prezzo_finale_1, prezzo_finale_2, prezzo_finale_3, prezzo_finale_4, prezzo_finale_5, prezzo_finale_6, prezzo_finale_7, prezzo_finale_8, descrizione, colore, posizione, preferito, listino_a, listino_b, listino_c, listino_d, listino_e, listino_f, listino_g, listino_h, ingredienti, allergeni";
_sqlhandler.ExecNonQuery(" CREATE TABLE [piatti_tmp] ( "+
"\t[codice] integer NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT,  "+
"\t[nome_prodotto] nvarchar(255),  "+
"\t[id_categoria] int DEFAULT 0,  "+
"\t[giacenza] float DEFAULT 0,  "+
"\t[prezzo_finale_1] float DEFAULT 0,  "+
"\t[prezzo_finale_2] float DEFAULT 0,  "+
"\t[prezzo_finale_3] float DEFAULT 0,  "+
"\t[prezzo_finale_4] float DEFAULT 0,  "+
"\t[prezzo_finale_5] float DEFAULT 0,  "+
"\t[prezzo_finale_6] float DEFAULT 0,  "+
"\t[prezzo_finale_7] float DEFAULT 0,  "+
"\t[prezzo_finale_8] float DEFAULT 0,  "+
"\t[descrizione] text,  "+
"\t[descrizione_corta] text,  "+
"\t[img] nvarchar(255),  "+
"\t[imageCheck] nvarchar(50),  "+
"\t[lastImgUpdate] double,  "+
"\t[iva] integer,  "+
"\t[colore] nvarchar(10) DEFAULT 'FFFFFF',  "+
"\t[posizione] long DEFAULT 0,  "+
"\t[preferito] long DEFAULT 0,  "+
"\t[listino_a] float DEFAULT 0,  "+
"\t[listino_b] float DEFAULT 0,  "+
"\t[listino_c] float DEFAULT 0,  "+
"\t[listino_d] float DEFAULT 0,  "+
"\t[listino_e] float DEFAULT 0,  "+
"\t[listino_f] float DEFAULT 0,  "+
"\t[listino_g] float DEFAULT 0,  "+
"\t[listino_h] float DEFAULT 0,  "+
"\t[ingredienti] varchar(255) DEFAULT '',  "+
"\t[allergeni] varchar(255) DEFAULT '' );");
// The dishes are copied before the old table goes.
_sqlhandler.ExecNonQuery("INSERT INTO piatti_tmp ("+_colonne+") SELECT "+_colonne+" FROM piatti");
_sqlhandler.ExecNonQuery("DROP TABLE piatti");
_sqlhandler.ExecNonQuery("ALTER TABLE piatti_tmp RENAME TO piatti");
_writestring(_ba,"db_ver",BA.NumberToString(17));
 };
return "";
}
/**
 * Builds the VALUES clause for a parameterised insert. For 3, the loop yields "?,?,?," and the
 * substring drops the last comma, giving " VALUES (?,?,?)". For 0, the string stays empty and
 * substring(0, -1) throws StringIndexOutOfBoundsException, so callers need at least one parameter.
 */
public static String  _createvalues(anywheresoftware.b4a.BA _ba,long _numparams) throws Exception{
String _s = "";
int _i = 0;
// One "?" placeholder per parameter.
_s = "";
{
final int step = 1;
final int limit = (int) (_numparams);
for (_i = (int) (1) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
_s = _s+"?,";
 }
};
return " VALUES ("+_s.substring((int) (0),(int) (_s.length()-1))+")";
}
/**
 * Builds INSERT INTO table (columns) VALUES (?,...) with one placeholder per list item. _columns
 * must name as many columns as _parameters has entries, in the same order. Binding goes through
 * execute2, so a failed insert is only logged and the caller sees no error.
 */
public static String  _doinsert(anywheresoftware.b4a.BA _ba,String _tablename,String _columns,anywheresoftware.b4a.objects.collections.List _parameters) throws Exception{
_execute2(_ba,"INSERT INTO "+_tablename+" ("+_columns+") "+_createvalues(_ba,_parameters.getSize()),_parameters);
return "";
}
/**
 * Logs the SQL, then runs it. If ExecQuery throws, the error is stored as LastException, shown in
 * an async message box and logged. The caller then gets back the fresh wrapper made before the
 * try, which holds no cursor.
 */
public static SQL.ResultSetWrapper  _doquery(BA _ba, String _sql) throws Exception{
SQL.ResultSetWrapper _r = null;
mostCurrent._clog._wlog(_ba,"doQuery: "+_sql);
_r = new SQL.ResultSetWrapper();
try {
_r = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), (android.database.Cursor) (_sqlhandler.ExecQuery(_sql)));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(_ba).getObject()),BA.ObjectToCharSequence(""),_ba.processBA == null ? _ba : _ba.processBA);
Common.LogImpl("54849687",BA.ObjectToString(Common.LastException(_ba)),0);
 };
return _r;
}
/**
 * Logs and runs a statement that returns no rows; errors propagate to the caller.
 */
public static String  _execute(anywheresoftware.b4a.BA _ba,String _sql) throws Exception{
mostCurrent._clog._wlog(_ba,"execute: "+_sql);
_sqlhandler.ExecNonQuery(_sql);
return "";
}
/**
 * Runs a statement with its ? placeholders bound from _param in list order. Errors are caught,
 * stored as LastException and logged, so the caller sees no failure.
 */
public static String  _execute2(anywheresoftware.b4a.BA _ba,String _sql,anywheresoftware.b4a.objects.collections.List _param) throws Exception{
try {
_sqlhandler.ExecNonQuery2(_sql,_param);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);Common.LogImpl("54980742",BA.ObjectToString(Common.LastException(_ba)),0);
 };
return "";
}
/**
 * Opens lrest.sqlite in the internal directory, so later runs keep the data written there. The
 * shared handle is closed first because it may still hold another file, such as the demo one. With
 * False, Initialize does not create a missing file, and the copy just before covers that case. The
 * schema upgrade then runs on the file just opened.
 */
public static String  _initdatabase(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._clog._wlog(_ba,"*** InitDatabase ***");
// On first run the database is copied from the assets.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lrest.sqlite"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lrest.sqlite",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lrest.sqlite");
 };
_sqlhandler.Close();
_sqlhandler.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lrest.sqlite",anywheresoftware.b4a.keywords.Common.False);
_conversionedatabase(_ba);
return "";
}
/**
 * Same steps as initdatabase but on lrest-demo.sqlite. That file has its own varStr table, so its
 * db_ver and upgrades are tracked apart from the main database.
 */
public static String  _initdatabasedemo(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._clog._wlog(_ba,"+++ InitDatabaseDemo +++");
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lrest-demo.sqlite"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lrest-demo.sqlite",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lrest-demo.sqlite");
 };
_sqlhandler.Close();
_sqlhandler.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lrest-demo.sqlite",anywheresoftware.b4a.keywords.Common.False);
_conversionedatabase(_ba);
return "";
}
/**
 * Creates the SQL object without opening any file.
 */
public static String  _process_globals() throws Exception{
_sqlhandler = new SQL();
return "";
}
/**
 * Returns the key's varStr value parsed as a double, or 0 when the key is missing. The key is
 * quoted into the SQL with single quotes doubled, so O'Neil becomes 'O''Neil'. A stored value that
 * is not a number makes parseDouble throw NumberFormatException. The finally closes the cursor on
 * both returns.
 */
public static double  _readdouble(anywheresoftware.b4a.BA _ba,String _nomecampo) throws Exception{
SQL.ResultSetWrapper _s = null;
_s = new SQL.ResultSetWrapper();
_s = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), (android.database.Cursor) (_sqlhandler.ExecQuery("SELECT valore FROM varStr WHERE campo = '"+String.valueOf(_nomecampo).replace("'","''")+"' ")));
try {
if (_s.NextRow()) { 
return Double.parseDouble(_s.GetString("valore"));
 }else {
return (double)(0);
 }
 } finally { _s.Close(); }
}
/**
 * Parses through a double and truncates, so a stored "12.7" gives 12. A missing key gives 0, the
 * same as a stored "0".
 */
public static long  _readlong(BA _ba, String _nomecampo) throws Exception{
SQL.ResultSetWrapper _s = null;
_s = new SQL.ResultSetWrapper();
_s = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), (android.database.Cursor) (_sqlhandler.ExecQuery("SELECT valore FROM varStr WHERE campo = '"+String.valueOf(_nomecampo).replace("'","''")+"' ")));
try {
if (_s.NextRow()) { 
return (long) (Double.parseDouble(_s.GetString("valore")));
 }else {
return (long) (0);
 }
 } finally { _s.Close(); }
}
/**
 * As readlong, but a missing key returns _default instead of 0. Passing a nonzero default lets a
 * caller tell a missing key from a stored 0.
 */
public static long  _readlong2(BA _ba, String _nomecampo, long _default) throws Exception{
SQL.ResultSetWrapper _s = null;
_s = new SQL.ResultSetWrapper();
_s = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), (android.database.Cursor) (_sqlhandler.ExecQuery("SELECT valore FROM varStr WHERE campo = '"+String.valueOf(_nomecampo).replace("'","''")+"' ")));
try {
if (_s.NextRow()) { 
return (long) (Double.parseDouble(_s.GetString("valore")));
 }else {
return _default;
 }
 } finally { _s.Close(); }
}
/**
 * Returns the stored text and logs the lookup; a missing key returns the empty string.
 */
public static String  _readstring(anywheresoftware.b4a.BA _ba,String _nomecampo) throws Exception{
SQL.ResultSetWrapper _s = null;
_s = new SQL.ResultSetWrapper();
_s = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), (android.database.Cursor) (_sqlhandler.ExecQuery("SELECT valore FROM varStr WHERE campo = '"+String.valueOf(_nomecampo).replace("'","''")+"' ")));
try {
if (_s.NextRow()) { 
mostCurrent._clog._wlog(_ba,"readString: "+_nomecampo+" -> "+_s.GetString("valore"));
return _s.GetString("valore");
 }else {
mostCurrent._clog._wlog(_ba,"readString: "+_nomecampo+" -> [non trovato]");
return "";
 }
 } finally { _s.Close(); }
}
/**
 * Like readstring, but a missing key returns _default. An exception while reading the row is
 * logged and also yields _default, and the cursor is closed on every path. The query itself runs
 * before the try, so an error there still reaches the caller.
 */
public static String  _readstring2(anywheresoftware.b4a.BA _ba,String _nomecampo,String _default) throws Exception{
SQL.ResultSetWrapper _s = null;
_s = new SQL.ResultSetWrapper();
_s = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), (android.database.Cursor) (_sqlhandler.ExecQuery("SELECT valore FROM varStr WHERE campo = '"+String.valueOf(_nomecampo).replace("'","''")+"' ")));
try {
if (_s.NextRow()) { 
mostCurrent._clog._wlog(_ba,"readString2: "+_nomecampo+" -> "+_s.GetString("valore"));
return _s.GetString("valore");
 }else {
mostCurrent._clog._wlog(_ba,"readString2: "+_nomecampo+" -> [non trovato]");
return _default;
 }
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);Common.LogImpl("55242894",BA.ObjectToString(Common.LastException(_ba)),0);
 } finally { _s.Close(); };
// Reached only through the catch, since both branches of the try return.
return _default;
}
/**
 * Doubles single quotes so the value can sit inside a quoted SQL literal: it's becomes it''s.
 */
public static String  _sqlescape(BA _ba, String _valore) throws Exception{
_valore = _valore.replace("'","''");
return _valore;
}
/**
 * The DELETE removes any row for the key, so repeated writes leave one row, then the INSERT binds
 * key and value as parameters. Values are stored as text, which is why db_ver goes through
 * NumberToString and is read back with parseDouble.
 */
public static String  _writestring(BA _ba, String _nomecampo, String _valore) throws Exception{
String[] _s = null;
mostCurrent._clog._wlog(_ba,"writeString: "+_nomecampo+" -> "+_valore);
_s = new String[]{_nomecampo,_valore};
// The DELETE goes through execute, so its errors propagate; the INSERT goes through execute2, so
// its errors are only logged.
_execute(_ba,"DELETE FROM varStr WHERE campo = '"+String.valueOf(_nomecampo).replace("'","''")+"' ");
_execute2(_ba,"INSERT INTO varStr(campo, valore) VALUES(?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(_s));
return "";
}
}
