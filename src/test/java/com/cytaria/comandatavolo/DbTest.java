package com.cytaria.comandatavolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbTest {
	static int count(String sql) {
		Cursor c = (Cursor) db._sqlhandler.ExecQuery(sql);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** The start copies the version-0 database and upgrades it to 17; a second start runs no step again. */
	@Test
	public void startUpgradesTheDatabaseOnce() throws Exception {
		App.start();
		assertEquals("17", db._readstring(main.processBA, "db_ver"));
		for (String t : new String[] { "varStr", "comande", "merce_comande", "merce_comande_variazioni", "tavoli", "piatti", "categorie",
				"variazioni", "variazioni_comande_categorie", "operatori" })
			assertEquals(t, 1, count("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = '" + t + "'"));
		db._execute(main.processBA, "INSERT INTO piatti (codice, nome_prodotto) VALUES (1, 'Pane')");
		db._initdatabase(main.processBA);
		assertEquals("17", db._readstring(main.processBA, "db_ver"));
		assertEquals(1, count("SELECT COUNT(*) FROM piatti"));
		// step 17 rebuilds piatti and keeps its dishes
		db._writestring(main.processBA, "db_ver", "16");
		db._conversionedatabase(main.processBA);
		assertEquals(1, count("SELECT COUNT(*) FROM piatti WHERE codice = 1 AND nome_prodotto = 'Pane'"));
	}

	/** A step that fails stops the upgrade, and db_ver stays at the last step that completed. */
	@Test
	public void aFailedStepLeavesTheLastCompletedVersion() throws Exception {
		App.start();
		db._writestring(main.processBA, "db_ver", "9");
		try {
			db._conversionedatabase(main.processBA);
			fail("step 10 adds a column that exists");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("duplicate column"));
		}
		assertEquals("9", db._readstring(main.processBA, "db_ver"));
	}
}
