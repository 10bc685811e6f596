/*
 * Tests listatavoli for table 5 after a QR login, with the server set to pay at the end. It covers
 * the status line and greyed buttons as pre_conto and pagato change, calling staff, the bill by
 * receipt, invoice or PayPal, the settings menu, help, leaving, staff messages and the order-ready
 * notification. order writes an order into the local tables and sends it with
 * sync._inviacomandaweb, so tests start from a sent order without the grid. sql and value edit and
 * read those tables, resume pauses and resumes the front screen so it rereads them, and staff and
 * held act on and read the server's side for QR5. Media players created during a test are
 * collected so sounds can be counted.
 */
package com.cytaria.comandatavolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;

/**
 * The table screen's jobs, from main's QR code and first synchronisation against the stand-in:
 * button states, calling the waiter, the bill (receipt, invoice, PayPal), the settings menu, help,
 * leaving, staff messages and the order-ready notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class TableTest extends WithServer {
	/**
	 * Filled in creation order by the listener set in players; JUnit makes a new instance per
	 * test, so each test starts with an empty list.
	 */
	final ArrayList<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void players() throws Exception {
		// Every data source gets 1000 ms of media with no preparation delay, so players can be
		// prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
	}


	/** The staff side of the stand-in, for table 5. */
	void staff(String action) throws Exception {
		// Each admin action must answer OK.
		assertEquals("OK", http("/admin?codice_locale=LOC1&qrcode=QR5&action=" + action, null));
	}

	standin.Held held() {
		return standin.Held.table(server, "QR5");
	}

	/** Table 5 of a restaurant that is paid at the end (sending an order opens no payment page). */
	listatavoli table() throws Exception {
		// The pay mode is set before login so the session reads it.
		assertEquals("OK", http("/admin?action=paymode&mode=FINE", null));
		app = SessionTest.login("LOC1;QR5;5");
		return app.top(listatavoli.class);
	}

	/** Two bruschette sent as the ordering screens send them; the answer reaches the table screen. */
	void order() {
		// processBA is listatavoli's BA, passed as context to the database and sync calls.
		anywheresoftware.b4a.BA ba = listatavoli.processBA;
		try {
			// Order 1 with 2 covers and two Bruschette is written and linked to table 5 before
			// sending, as the ordering screens leave it.
			db._execute(ba, "INSERT INTO comande (id_comanda, coperti) VALUES (1, 2)");
			db._execute(ba, "UPDATE tavoli SET id_comanda = 1 WHERE numero_tavolo = '5'");
			db._execute(ba, "INSERT INTO merce_comande (id_comanda, id_articolo, descrizione, quantita, turno) VALUES (1, 101, 'Bruschetta', 2, 1)");
			sync._inviacomandaweb(ba, 1, "");
		} catch (Exception e) {
			// Checked exceptions are wrapped, so order needs no throws clause.
			throw new RuntimeException(e);
		}
		app.until(() -> "Comanda inviata".equals(ShadowToast.getTextOfLatestToast()));
	}

	static String value(String sql) {
		// Reads the first column of the first row; the cursor is closed after the read.
		android.database.Cursor c = (android.database.Cursor) db._sqlhandler.ExecQuery(sql);
		c.moveToFirst();
		String v = c.getString(0);
		c.close();
		return v;
	}

	static void sql(String sql) throws Exception {
		db._execute(listatavoli.processBA, sql);
	}

	void tap(ViewWrapper<?> w) {
		w.getObject().performClick();
		app.pump();
	}

	String text(String view) {
		return ((TextView) app.view(view)).getText().toString();
	}

	String status() {
		return text("lbultimasincronizzazione");
	}

	boolean shows(String text) {
		app.pump();
		// pump first, so text that pending work would show or hide is settled before the search.
		return find(app.top().getWindow().getDecorView(), text);
	}

	/**
	 * Only shown TextViews count, so text in hidden panels never matches.
	 */
	static boolean find(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text))
			return true;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				if (find(((android.view.ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	/**
	 * Grey means disabled and with a plain LightGray ColorDrawable background; a disabled button
	 * with another background does not count.
	 */
	static boolean grey(ViewWrapper<?> w) {
		return !w.getEnabled() && w.getObject().getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) w.getObject().getBackground()).getColor() == Colors.LightGray;
	}

	/** The message box on screen, with message. */
	static boolean showing(String message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a missing message into "null", so a dialog without a message never
		// matches.
		return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
	}

	void answer(String message, int button) {
		app.pump();
		// Fails with the expected message when that dialog is not the latest one showing.
		assertTrue("dialog: " + message, showing(message));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		app.pump();
	}

	/** The screen in front is left and shown again (it reads the table anew on resume). */
	void resume() {
		// The last controller on the stack is the screen in front.
		ActivityController<?> c = app.stack.get(app.stack.size() - 1);
		c.pause().resume();
		app.pump();
	}

	@Test
	public void buttonsAndStatusLineFollowTheOrder() throws Exception {
		listatavoli l = table();
		// Before any order, the status line asks for the first one.
		assertEquals("Devi fare ancora il primo ordine!", status());
		order();
		assertTrue(status(), status().startsWith("Ultimo ordine inviato: "));
		assertTrue(l._cmdordina.getEnabled() && l._cmdchiediconto.getEnabled() && l._cmdchiama.getEnabled());

		// pre_conto 1 means the bill was asked: asking again and ordering are greyed.
		sql("UPDATE comande SET pre_conto = 1 WHERE id_comanda = 1");
		resume();
		assertEquals("Richiesto il conto", status());
		assertTrue(grey(l._cmdchiediconto) && grey(l._cmdordina));

		// PAYPAL_NO means payment is due: Ordina greys while the bill button stays enabled and a
		// Paga l'ordine label shows.
		sql("UPDATE comande SET pre_conto = 0, pagato = 'PAYPAL_NO' WHERE id_comanda = 1");
		resume();
		assertEquals("Devi pagare l'ordine!", status());
		assertTrue(grey(l._cmdordina) && l._cmdchiediconto.getEnabled() && shows("Paga l'ordine"));

		// PAYPAL_SI means paid: of the three buttons, only calling staff stays enabled.
		sql("UPDATE comande SET pagato = 'PAYPAL_SI' WHERE id_comanda = 1");
		resume();
		assertEquals("L'ordine è stato pagato, grazie!", status());
		assertTrue(grey(l._cmdordina) && grey(l._cmdchiediconto) && l._cmdchiama.getEnabled());
	}

	/** Table 9 is read-only: its menu can be looked at, nothing can be sent. */
	@Test
	public void aReadOnlyTableOnlyShowsTheMenu() throws Exception {
		app = SessionTest.login("LOC1;QR9;9");
		listatavoli l = app.top(listatavoli.class);
		assertEquals("Non si possono inviare ordini da questo dispositivo", status());
		assertTrue(shows("Menù") && grey(l._cmdchiediconto) && grey(l._cmdcontrolloordine) && grey(l._cmdchiama));
		OrderTest.ordina(app);
		// each dish keeps its price; the total stays in the header
		assertEquals("€ 4,50|ALLERGENI|Bruschetta|€ 9,00|ALLERGENI|Tagliere di salumi", OrderTest.texts(app.view("lstlistapiatti")));
		// The grid's lbprezzo wrapper holds the same view found by name, the header total.
		assertSame(app.view("lbprezzo"), grigliapiatti.mostCurrent._lbprezzo.getObject());
	}

	@Test
	public void callingTheWaiterSendsAMessageOnlyOnYes() throws Exception {
		listatavoli l = table();
		tap(l._cmdchiama);
		// No sends nothing, so the one call on the server comes from the Yes below.
		answer("Vuoi chiamare qualcuno del personale?", DialogInterface.BUTTON_NEGATIVE);
		tap(l._cmdchiama);
		answer("Vuoi chiamare qualcuno del personale?", DialogInterface.BUTTON_POSITIVE);
		app.until(() -> "Messaggio inviato".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, held().calls());
	}

	@Test
	public void theBillWithAReceipt() throws Exception {
		listatavoli l = table();
		order();
		tap(l._cmdchiediconto);
		// The bill dialog also offers PayPal and Annulla besides the receipt and invoice entries
		// clicked by name.
		assertTrue(shows("Vuoi chiedere il conto?") && shows("PayPal") && shows("Annulla"));
		app.click("scontrino");
		app.until(() -> "La richiesta del conto è stata inviata".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(held().billRequested());
		// A receipt request leaves the invoice flag false.
		assertFalse(held().invoice());
		assertEquals("1", value("SELECT pre_conto FROM comande WHERE id_comanda = 1"));
		assertEquals("Richiesto il conto", status());
		assertTrue(grey(l._cmdchiediconto) && grey(l._cmdordina));
	}

	/** Someone else at the table (same QR code) asked for the bill first. */
	@Test
	public void aBillAlreadyAskedIsNotAskedAgain() throws Exception {
		listatavoli l = table();
		order();
		// The bill is asked through the server's web endpoint first, as another device with the
		// same QR code would.
		assertEquals("{\"dati\":{\"stato\":\"OK\"}}",
				http("/comandaTavoloWeb/comandaTavoloWeb.php", "command=stampaPreconto&codice_locale=LOC1&qrcode=QR5&tavolo=5&fattura=false"));
		tap(l._cmdchiediconto);
		app.click("scontrino");
		app.until(() -> showing("Preconto gia' richiesto, attendi il cameriere"));
		// The refused request leaves pre_conto at 0 locally.
		assertEquals("0", value("SELECT pre_conto FROM comande WHERE id_comanda = 1"));
	}

	@Test
	public void theBillWithAnInvoice() throws Exception {
		listatavoli l = table();
		order();
		tap(l._cmdchiediconto);
		app.click("fattura");
		app.top(dettagliocliente.class);
		// Reached from the bill, the save button reads Chiedi il conto; reached from settings, it
		// reads Salva.
		assertEquals("Chiedi il conto", text("cmdsalva"));
		String[][] form = { { "fldragionesociale", "Orologi Rossi SA" }, { "fldpartitaiva", "CHE-123.456.789" }, { "fldindirizzo", "Via Nassa 5" },
				{ "fldcap", "6900" }, { "fldcitta", "Lugano" }, { "fldprovincia", "TI" }, { "fldemail", "conti@rossi.example" },
				{ "fldcodicesdi", "0000000" }, { "fldpec", "rossi@pec.example" } };
		for (String[] f : form)
			((EditText) app.view(f[0])).setText(f[1]);
		Spinner nazione = (Spinner) app.view("spnazione");
		assertEquals("Italia", nazione.getSelectedItem());
		// Position 10 of the country spinner is Svizzera, sent to the server as nazione ch.
		nazione.setSelection(10);
		assertEquals("Svizzera", nazione.getSelectedItem());
		app.click("cmdsalva");
		app.until(() -> "La richiesta del conto è stata inviata".equals(ShadowToast.getTextOfLatestToast()));
		app.top(listatavoli.class);
		assertEquals("1", value("SELECT pre_conto FROM comande WHERE id_comanda = 1"));
		assertTrue(held().billRequested() && held().invoice());
		assertEquals("ch", held().billing().get("nazione"));
		// codice_fiscale was left blank and is sent as an empty value.
		assertEquals("", held().billing().get("codice_fiscale"));
		assertEquals("Orologi Rossi SA", held().billing().get("ragione_sociale_cliente"));
		assertEquals("rossi@pec.example", held().billing().get("pec"));
		// The billing data are also kept in the settings under cliente_ keys.
		assertEquals("0000000", db._readstring(null, "cliente_codice_sdi"));
	}

	@Test
	public void payPalOpensThePaymentPageUntilTheOrderIsPaid() throws Exception {
		listatavoli l = table();
		order();
		tap(l._cmdchiediconto);
		app.click("paypal");
		app.until(() -> app.top() instanceof webview);
		assertEquals("Pagamento", text("lbtitolo"));
		String url = shadowOf((WebView) app.view("web")).getLastLoadedUrl();
		// The payment URL carries the restaurant's PayPal account and, in custom, the server's id
		// of the order.
		assertTrue(url, url.startsWith("https://www.paypal.com/cgi-bin/webscr?cmd=_xclick&business=paypal@merchant.example&"));
		assertTrue(url, url.contains("&custom=" + held().serverId() + "&"));
		app.click("cmdback");
		app.top(listatavoli.class);

		// After staff mark the order paid, choosing PayPal reports it as paid and stores PAYPAL_SI
		// locally.
		staff("paid");
		tap(l._cmdchiediconto);
		app.click("paypal");
		app.until(() -> showing("L'ordine è già stato pagato!"));
		app.top(listatavoli.class);
		assertEquals("PAYPAL_SI", value("SELECT pagato FROM comande WHERE id_comanda = 1"));
		assertEquals("L'ordine è stato pagato, grazie!", status());
		assertTrue(grey(l._cmdchiediconto));
	}

	/** A restaurant without a PayPal account: no PayPal entry; Annulla only clears pagato. */
	@Test
	public void withoutPayPalAndAnnulla() throws Exception {
		listatavoli l = table();
		order();
		// An empty account_paypal hides the PayPal entry.
		db._writestring(listatavoli.processBA, "account_paypal", "");
		sql("UPDATE comande SET pagato = 'PAYPAL_NO' WHERE id_comanda = 1");
		tap(l._cmdchiediconto);
		assertTrue(shows("Si, con scontrino"));
		assertFalse(shows("PayPal"));
		app.click("annulla");
		assertFalse(shows("Si, con scontrino"));
		assertEquals("", value("SELECT pagato FROM comande WHERE id_comanda = 1"));
		// Gives any request Annulla might have started time to reach the server before checking
		// that no bill was asked.
		Thread.sleep(300);
		app.pump();
		assertFalse(held().billRequested());
		app.top(listatavoli.class);
	}

	@Test
	public void theSettingsMenuKeepsTheBillingDataAndShowsThePrivacyPage() throws Exception {
		table();
		app.click("cmdconfigurazione");
		app.click("datiFatturazione");
		app.top(dettagliocliente.class);
		assertEquals("Salva", text("cmdsalva"));
		((EditText) app.view("fldragionesociale")).setText("Bianchi Srl");
		((EditText) app.view("fldpartitaiva")).setText("01234567890");
		app.click("cmdsalva");
		app.top(listatavoli.class);
		assertEquals("Dati di fatturazione salvati", ShadowToast.getTextOfLatestToast());
		assertEquals("Bianchi Srl", db._readstring(null, "cliente_ragione_sociale_cliente"));
		// Without a country chosen, nazione is stored as it, matching the spinner's default
		// Italia.
		assertEquals("it", db._readstring(null, "cliente_nazione"));
		assertFalse(held().billRequested());

		app.click("cmdconfigurazione");
		app.click("datiFatturazione");
		app.top(dettagliocliente.class);
		// The saved VAT number is loaded back into the form.
		assertEquals("01234567890", text("fldpartitaiva"));
		app.click("cmdannulla");
		app.top(listatavoli.class);

		app.click("cmdconfigurazione");
		app.click("privacy");
		webview w = app.top(webview.class);
		assertEquals("Privacy", text("lbtitolo"));
		assertEquals("https://www.vendor.example/privacy-comanda-facile-tavolo/", shadowOf((WebView) app.view("web")).getLastLoadedUrl());
		View title = app.view("lbtitolo");
		// The title takes 80 percent of the layout width, truncated to int, and is centred: a
		// 1000-pixel layout gives 800 wide at left 100.
		assertEquals((int) (w.layout.getWidth() * 0.8), title.getWidth());
		assertEquals((w.layout.getWidth() - title.getWidth()) / 2, title.getLeft());
		app.click("cmdback");
		app.top(listatavoli.class);
	}

	@Test
	public void helpOpensTheVideoInTheBrowser() throws Exception {
		table();
		app.view("cmdhelp").performClick();
		// Help starts an ACTION_VIEW intent with the video's address, recorded by the
		// application's shadow.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://www.youtube.com/watch?v=-zzZuBriHcM", i.getDataString());
	}

	@Test
	public void backAsksThenLeavesTheApp() throws Exception {
		table();
		app.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer("Uscire da Comanda Facile Tavolo?", DialogInterface.BUTTON_NEGATIVE);
		app.top(listatavoli.class);
		app.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer("Uscire da Comanda Facile Tavolo?", DialogInterface.BUTTON_POSITIVE);
		// Yes finishes every screen, so the app's stack is empty.
		assertTrue(app.stack.isEmpty());
		assertFalse(main._closeapp);
	}

	/** Five seconds pass: the table screen's timer asks the server for the table's state. */
	void tick() {
		// idleFor moves the main looper's clock on five seconds, so the table screen's timer
		// fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		app.pump();
	}

	@Test
	public void staffMessagesAreShownOneAtATime() throws Exception {
		table();
		staff("message&testo=Il+conto+arriva");
		staff("message&testo=Offriamo+il+caffe");
		tick();
		app.until(() -> showing("Il conto arriva"));
		Vibrator v = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// A message vibrates for 550 ms and starts exactly one sound.
		assertEquals(550, shadowOf(v).getMilliseconds());
		assertEquals(1, players.size());
		assertTrue(players.get(0).isReallyPlaying());
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		tick();	// the answer still holds the first message: it waits while one is shown
		// The sleep and pump give the second tick's answer time to be handled; the same dialog and
		// a single player show the second message was held back.
		Thread.sleep(300);
		app.pump();
		assertEquals(first, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, players.size());
		answer("Il conto arriva", DialogInterface.BUTTON_POSITIVE);
		// Answering marks the first message read on the server in the background, so held is
		// polled for up to five seconds until one unread message is left.
		long end = System.currentTimeMillis() + 5000;
		while (held().unread().size() != 1 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertEquals("[Offriamo il caffe]", held().unread().toString());
		tick();
		app.until(() -> showing("Offriamo il caffe"));
		answer("Offriamo il caffe", DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void theOrderReadyNotificationOpensTheTableScreen() throws Exception {
		table();
		order();
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		app.until(() -> shadowOf(am).peekNextScheduledAlarm() != null);	// not ready: asked again later
		android.app.Service s = app.services.get(ordinepronto.class);
		// No foreground notification while the order is not ready.
		assertNull(shadowOf(s).getLastForegroundNotification());

		staff("ready");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		// Fires the scheduled alarm by hand, running the next check after staff marked the order
		// ready.
		alarm.operation.send();
		app.until(() -> shadowOf(s).getLastForegroundNotification() != null);
		Notification n = shadowOf(s).getLastForegroundNotification();
		assertEquals("IL TUO ORDINE E' PRONTO!", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		// FLAG_INSISTENT makes the notification's sound repeat until the user responds.
		assertTrue((n.flags & Notification.FLAG_INSISTENT) != 0);
		// Tapping the notification opens listatavoli.
		assertEquals(listatavoli.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// No further alarm is scheduled once the order is ready.
		assertNull(shadowOf(am).peekNextScheduledAlarm());
	}
}
