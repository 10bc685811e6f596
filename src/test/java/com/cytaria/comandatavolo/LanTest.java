package com.cytaria.comandatavolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The restaurant's own server on the local network, played by the stand-in (password 1234, tables 5 and 7). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class LanTest {
	standin.Server server;
	App app;

	@Before
	public void server() throws Exception {
		server = standin.Server.start(0, "stubs/standin/seed.txt");
		// the runtime's context is static and outlives the test: later starts must reach this test's application
		anywheresoftware.b4a.BA.applicationContext = org.robolectric.RuntimeEnvironment.getApplication();
	}

	/** The activities end with the test: the next one starts the app afresh. */
	@After
	public void stop() {
		server.stop();
		for (int i = app.stack.size() - 1; i >= 0; i--)
			try {
				app.stack.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				app.stack.get(i).destroy();
			}
	}

	static String q(String sql) {
		Cursor c = (Cursor) db._sqlhandler.ExecQuery2(sql, new String[0]);
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}

	String dialog() {
		app.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String m = shadowOf(d).getMessage().toString();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.pump();
		return m;
	}

	/** main's cmdconfigurazione: the stand-in's address, port and password typed, tested, saved. */
	void configure(String password) {
		app.click("cmdconfigurazione");
		app.top(configurazione.class);
		((EditText) app.view("fldip")).setText("127.0.0.1");
		((EditText) app.view("fldport")).setText("" + server.port());
		((EditText) app.view("fldpassword")).setText(password);
		app.click("cmdtest");
		assertEquals(password.equals("1234") ? "Connessione riuscita" : "Password errata", dialog());
		assertTrue(app.view("pnlwait").getVisibility() != View.VISIBLE);
		app.click("cmdsalva");
		app.top(main.class);
	}

	App login() {
		app = App.start();
		configure("1234");
		app.click("cmdaccedi");
		app.click("cmdconfermaaccesso");
		app.until(() -> app.top() instanceof listatavoli);
		return app;
	}

	void press(anywheresoftware.b4a.objects.PanelWrapper p) {
		((View) p.getObject()).performClick();
		app.pump();
	}

	@Test
	public void configurationTestsAndSavesTheServer() throws Exception {
		app = App.start();
		configure("0000");
		configure("1234");
		assertEquals("127.0.0.1", db._readstring(null, "ip_server"));
		assertEquals("" + server.port(), db._readstring(null, "port"));
		assertEquals("1234", db._readstring(null, "password"));
		app.click("cmdconfigurazione");
		assertEquals("127.0.0.1", ((EditText) app.view("fldip")).getText().toString());
	}

	@Test
	public void lanFirstSyncOpensTheTableThenOrdersGoAndComeBack() throws Exception {
		login();
		View m = app.stack.get(0).get().getWindow().getDecorView();
		assertTrue(((TextView) m.findViewWithTag("lbwait")).getText().toString().startsWith("Sincronizzazione tavoli"));
		assertTrue(main._isconnesso);
		assertFalse(main._modalita.equals("web"));
		assertEquals("http://127.0.0.1:" + server.port() + "/comandaTavolo", sync._httpaddress(null));
		assertTrue(((TextView) app.view("lbnometavolo")).getText().toString().endsWith("5"));
		assertEquals("1", db._readstring(null, "comanda_facile_scelta_turno"));
		assertEquals("6", q("SELECT count(*) FROM piatti"));
		assertEquals("3", q("SELECT count(*) FROM categorie"));
		assertEquals("3", q("SELECT count(*) FROM variazioni"));
		assertEquals("2", q("SELECT count(*) FROM tavoli"));
		assertEquals("Lucia", q("SELECT nickname FROM operatori WHERE id_operatore = 2"));
		// importer rules: a missing price list takes the base price, tot_variazioni_categoria links counted
		assertEquals("10.5|10.5|10.5|10.5", q("SELECT listino_a || '|' || listino_b || '|' || listino_c || '|' || listino_h FROM piatti WHERE codice = 202"));
		assertEquals("4.5|5.0|4.5", q("SELECT listino_a || '|' || listino_b || '|' || listino_c FROM piatti WHERE codice = 101"));
		assertEquals("3", q("SELECT count(*) FROM variazioni_comande_categorie"));
		assertEquals("2", q("SELECT count(*) FROM variazioni_comande_categorie WHERE id_tipo_merce = 2"));
		// the table screen's LAN paths (one login per class: a second one in the same sandbox never gets listatavoli started)
		press(listatavoli.mostCurrent._cmdordina);
		app.top(grigliapiatti.class);
		String id = q("SELECT id_comanda FROM tavoli WHERE numero_tavolo = '5'");
		assertEquals("0", q("SELECT inviato FROM comande WHERE id_comanda = " + id));
		app.top().finish();
		app.pump();
		app.top(listatavoli.class);
		// the tick's updateStatoTavoli refreshes the tables from the server but keeps the unsent local order of table 5
		db._sqlhandler.ExecNonQuery("UPDATE tavoli SET id_prenotazione = 9");
		listatavoli._updatetavoli_tick();
		app.until(() -> "0".equals(q("SELECT id_prenotazione FROM tavoli WHERE numero_tavolo = '7'")));
		assertEquals(id + "|9", q("SELECT id_comanda || '|' || id_prenotazione FROM tavoli WHERE numero_tavolo = '5'"));
		assertEquals("0", q("SELECT inviato FROM comande WHERE id_comanda = " + id));
		// an order marked inviato = -1 goes with the next tick's sendComanda
		db._sqlhandler.ExecNonQuery("INSERT INTO merce_comande (id_comanda, id_articolo, descrizione, quantita, turno) VALUES (" + id + ", 201, 'Spaghetti al pomodoro', 2, 1)");
		db._sqlhandler.ExecNonQuery("UPDATE comande SET inviato = -1 WHERE id_comanda = " + id);
		listatavoli._updatetavoli_tick();
		app.until(() -> "Comanda inviata".equals(ShadowToast.getTextOfLatestToast()));
		String srv = q("SELECT id_comanda_lcomm FROM comande WHERE id_comanda = " + id);
		assertEquals("1", q("SELECT inviato FROM comande WHERE id_comanda = " + id));
		assertEquals(srv, q("SELECT id_comanda FROM tavoli WHERE numero_tavolo = '5'"));
		// Controlla ordine: the detail comes back from the server and dettaglioordinato is started on it
		// (its screen is not built here: it fails to measure under Robolectric, see the report)
		((View) listatavoli.mostCurrent._cmdcontrolloordine.getObject()).performClick();
		long end = System.currentTimeMillis() + 10000;
		while (q("SELECT descrizione FROM merce_comande WHERE id_comanda = " + srv) == null && System.currentTimeMillis() < end) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("Spaghetti al pomodoro|2", q("SELECT descrizione || '|' || CAST(quantita AS INTEGER) FROM merce_comande WHERE id_comanda = " + srv));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(dettaglioordinato.class.getName(), shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
