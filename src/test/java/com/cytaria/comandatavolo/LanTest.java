/*
 * Drives the app against the local HTTP server from WithServer, configured by typed address, port
 * and password instead of a QR code. The helpers build on each other: configure fills the
 * configurazione screen, login saves it and walks from main through Accedi and the privacy
 * confirmation to listatavoli, and opened presses Ordina on table 5 and returns the order id
 * stored in the local tavoli row. The tests check the connection test messages and what the first
 * sync imports into the local database. They also check how the tick on listatavoli exchanges
 * orders with the server, using http calls to act as a second device and held to read back what
 * the server stores.
 */
package com.cytaria.comandatavolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The restaurant's own server on the local network, played by the stand-in (password 1234, tables 5, 7, 8 and 9). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class LanTest extends WithServer {

	/**
	 * Returns the first column of the first row as text, or null when there is no row, by
	 * delegating to OrderTest.one, so numeric checks here compare strings.
	 */
	static String q(String sql) { return OrderTest.one(sql); }

	/** cmdtest's answer, the dialog closed. */
	String test() {
		app.click("cmdtest");
		// ProgressDialog extends AlertDialog, so without this exclusion a progress dialog shown
		// during the test could satisfy the wait before the dialog with the answer appears.
		app.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String m = shadowOf(d).getMessage().toString();
		// Pressing the positive button closes the answer so a second call to test finds a fresh
		// dialog; pump then runs the work the click queued.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.pump();
		return m;
	}

	/** main's cmdconfigurazione: the stand-in's address, port and password typed in. */
	void configure(String password) {
		// Leaves the screen open and unsaved; callers press cmdtest or cmdsalva next. The port is
		// read from the running server because it is not fixed.
		app.click("cmdconfigurazione");
		app.top(configurazione.class);
		((EditText) app.view("fldip")).setText("127.0.0.1");
		((EditText) app.view("fldport")).setText("" + server.port());
		((EditText) app.view("fldpassword")).setText(password);
	}

	/** From main: the stand-in configured and saved, Accedi, the privacy confirmed, up to the table screen. */
	void login() {
		// Assigns a fresh App to app, replacing any earlier one.
		app = App.start();
		configure("1234");
		app.click("cmdsalva");
		app.top(main.class);
		app.click("cmdaccedi");
		app.click("cmdconfermaaccesso");
		// The first sync runs before listatavoli comes to the front, so this wait also covers the
		// import that firstSyncImportsTheServersDataAndShowsTheTable checks.
		app.until(() -> app.top() instanceof listatavoli);
	}

	/** Ordina on table 5 opens the grid; back on the table screen, the id of table 5's order. */
	String opened() {
		// mostCurrent is the static handle to the listatavoli instance on screen; its button
		// wrapper is clicked directly.
		listatavoli.mostCurrent._cmdordina.getObject().performClick();
		app.top(grigliapiatti.class);
		// Read while the grid is open, after Ordina has linked an order id to table 5's row;
		// openingTheTableCreatesTheOrderLocallyThenShowsTheGrid checks that order's inviato.
		String id = q("SELECT id_comanda FROM tavoli WHERE numero_tavolo = '5'");
		// Finishing the grid, rather than pressing its back button, returns to listatavoli without
		// going through the grid's own back handling.
		app.top().finish();
		app.top(listatavoli.class);
		return id;
	}

	@Test
	public void configurationTestsAndSavesTheServer() throws Exception {
		app = App.start();
		configure("0000");
		// A wrong password comes first, and the message text is the only thing checked.
		assertEquals("Password errata", test());
		((EditText) app.view("fldpassword")).setText("1234");
		assertEquals("Connessione riuscita", test());
		// The wait panel must not be left visible once the answer is dismissed.
		assertTrue(app.view("pnlwait").getVisibility() != View.VISIBLE);
		app.click("cmdsalva");
		app.top(main.class);
		// The three stored settings are joined with '|' so one assertion compares them all.
		assertEquals("127.0.0.1|" + server.port() + "|1234", db._readstring(null, "ip_server") + "|" + db._readstring(null, "port") + "|" + db._readstring(null, "password"));
		app.click("cmdconfigurazione");
		// Reopening configurazione shows the saved address, so the screen loads its fields from
		// the stored settings.
		assertEquals("127.0.0.1", ((EditText) app.view("fldip")).getText().toString());
	}

	@Test
	public void firstSyncImportsTheServersDataAndShowsTheTable() throws Exception {
		login();
		// stack.get(0) is the bottom screen, main, whose lbwait label still holds the sync text
		// while listatavoli is in front.
		assertTrue(((TextView) app.stack.get(0).get().getWindow().getDecorView().findViewWithTag("lbwait")).getText().toString().startsWith("Sincronizzazione tavoli"));
		assertTrue(main._isconnesso && !main._modalita.equals("web"));
		// The sync address is built from the saved IP and port plus the /comandaTavolo path.
		assertEquals("http://127.0.0.1:" + server.port() + "/comandaTavolo", sync._httpaddress(null));
		assertTrue(((TextView) app.view("lbnometavolo")).getText().toString().endsWith("5"));
		assertEquals("1", db._readstring(null, "comanda_facile_scelta_turno"));
		// One query concatenates four counts: 6 dishes, 3 categories, 3 variations and 4 tables,
		// as the server holds them.
		assertEquals("6|3|3|4", q("SELECT (SELECT count(*) FROM piatti) || '|' || (SELECT count(*) FROM categorie) || '|' || (SELECT count(*) FROM variazioni) || '|' || (SELECT count(*) FROM tavoli)"));
		assertEquals("2|Lucia", q("SELECT count(*) || '|' || (SELECT nickname FROM operatori WHERE id_operatore = 2) FROM operatori"));
		// a missing price list takes the base price; tot_variazioni_categoria links counted
		assertEquals("10.5|10.5|10.5|10.5", q("SELECT listino_a || '|' || listino_b || '|' || listino_c || '|' || listino_h FROM piatti WHERE codice = 202"));
		// Dish 101 has its own price on list b, 5.0, while lists a and c keep 4.5; dish 202 above
		// falls back to 10.5 on every list.
		assertEquals("4.5|5.0|4.5", q("SELECT listino_a || '|' || listino_b || '|' || listino_c FROM piatti WHERE codice = 101"));
		// Three category links, two with id_tipo_merce 2; in SQLite, sum over a comparison counts
		// the rows where it is true.
		assertEquals("3|2", q("SELECT count(*) || '|' || sum(id_tipo_merce = 2) FROM variazioni_comande_categorie"));
	}

	@Test
	public void openingTheTableCreatesTheOrderLocallyThenShowsTheGrid() throws Exception {
		login();
		String id = opened();
		// inviato 0 marks an order created on the device and not yet sent.
		assertEquals("0", q("SELECT inviato FROM comande WHERE id_comanda = " + id));
	}

	@Test
	public void controllaOrdineShowsTheOrderTheServerHolds() throws Exception {
		// table 5's order, sent to the server by another device
		http("/comandaTavolo", "password=1234&command=sendComanda&tavolo=5&id_comanda_app=1&numComande=1&id_merce_comanda_app_0=1"
				+ "&id_articolo_0=201&descrizione_0=Spaghetti+al+pomodoro&quantita_0=2&turno_0=1");
		// The order is posted before login, so the first sync already finds it on the server.
		login();
		listatavoli.mostCurrent._cmdcontrolloordine.getObject().performClick();
		// This device never ordered, so the dish can only come from the order the server holds.
		app.until(() -> app.top() instanceof dettaglioordinato);
		String shown = OrderTest.texts(app.view("lstlistacomanda"));
		assertTrue(shown, shown.contains("Spaghetti al pomodoro"));
	}

	/** What the stand-in holds for table 5, asked as another device would. */
	String held() throws Exception {
		// Reads table 5 through getSingolaComandaVisione with the server password, independently
		// of the app's local database.
		return http("/comandaTavolo", "password=1234&command=getSingolaComandaVisione&tavolo=5");
	}

	/** The order list from the grid: "Riepilogo ordine". */
	void orderList() {
		// On the grid this button opens listacomanda; on listacomanda the same button sends, which
		// is why the tests press it twice.
		app.click("cmdlistacomande_basso");
		app.top(listacomanda.class);
	}

	@Test
	public void tickKeepsTheUnsentOrderThenSendsTheOneSentFromTheOrderList() throws Exception {
		login();
		String id = opened();
		// updateStatoTavoli refreshes the tables from the server but keeps the unsent local order of table 5
		db._sqlhandler.ExecNonQuery("UPDATE tavoli SET id_prenotazione = 9");
		listatavoli._updatetavoli_tick();
		// Table 7 back at 0 shows the refresh has been applied.
		app.until(() -> "0".equals(q("SELECT id_prenotazione FROM tavoli WHERE numero_tavolo = '7'")));
		// Table 5 still holds the local order id and the marker 9, so its row was left untouched.
		assertEquals(id + "|9", q("SELECT id_comanda || '|' || id_prenotazione FROM tavoli WHERE numero_tavolo = '5'"));
		// two dishes (the grid shows none here: its stock comes from the vendor's web server), sent from the order list
		listatavoli.mostCurrent._cmdordina.getObject().performClick();
		app.top(grigliapiatti.class);
		// The rows go straight into merce_comande because the grid offers no dishes here.
		db._sqlhandler.ExecNonQuery("INSERT INTO merce_comande (id_comanda, id_articolo, descrizione, quantita, turno) VALUES (" + id + ", 201, 'Spaghetti al pomodoro', 2, 1), (" + id + ", 101, 'Bruschetta', 1, 1)");
		orderList();
		// The second press, now on listacomanda, sends, and the positive answer confirms.
		app.click("cmdlistacomande_basso");
		OrderTest.answer(app, DialogInterface.BUTTON_POSITIVE);
		app.top(listatavoli.class);
		// inviato -1 is an order queued for the next tick: it is not yet on the server, as the
		// check on held shows.
		assertEquals("-1", q("SELECT inviato FROM comande WHERE id_comanda = " + id));
		assertFalse(held().contains("Bruschetta"));
		// the next tick sends it; the server's id comes back
		listatavoli._updatetavoli_tick();
		// The toast appears once the tick has sent the queued order.
		app.until(() -> "Comanda inviata".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(held().contains("Spaghetti al pomodoro") && held().contains("Bruschetta"));
		String srv = q("SELECT id_comanda_lcomm FROM comande WHERE id_comanda = " + id);
		// The server gives the order its own id, stored in id_comanda_lcomm and different from the
		// local id.
		assertFalse(id.equals(srv));
		assertEquals("1", q("SELECT inviato FROM comande WHERE id_comanda = " + id));
		// tavoli now points table 5 at the server's id instead of the local one.
		assertEquals(srv, q("SELECT id_comanda FROM tavoli WHERE numero_tavolo = '5'"));
		listatavoli.mostCurrent._cmdcontrolloordine.getObject().performClick();
		app.until(() -> app.top() instanceof dettaglioordinato);
		String shown = OrderTest.texts(app.view("lstlistacomanda"));
		assertTrue(shown, shown.contains("Spaghetti al pomodoro") && shown.contains("Bruschetta"));
	}

	@Test
	public void anOrderOfAnotherDeviceComesWithATickAndOrdinaOpensIt() throws Exception {
		login();
		http("/comandaTavolo", "password=1234&command=sendComanda&tavolo=5&id_comanda_app=1&numComande=1&id_merce_comanda_app_0=1"
				+ "&id_articolo_0=201&descrizione_0=Spaghetti+al+pomodoro&quantita_0=2&turno_0=1");
		listatavoli._updatetavoli_tick();
		// Waits until the tick has filled _tavoli and table 5's entry has comandaInviata 1, taken
		// from the other device's order.
		app.until(() -> listatavoli.mostCurrent._tavoli.getSize() > 0 && ((listatavoli._typetav) listatavoli.mostCurrent._tavoli.Get("5")).comandaInviata == 1);
		listatavoli.mostCurrent._cmdordina.getObject().performClick();
		app.until(() -> app.top() instanceof grigliapiatti);
		// The server's dish in the order list shows that Ordina opened the existing order, not a
		// new empty one.
		orderList();
		String shown = OrderTest.texts(app.view("lstlistacomanda"));
		assertTrue(shown, shown.contains("Spaghetti al pomodoro"));
	}
}
