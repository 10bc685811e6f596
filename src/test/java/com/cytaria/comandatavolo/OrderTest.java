/*
 * Walks the ordering flow from a scanned QR code: the covers panel, the menu grid with search and
 * categories, variations and notes, the order list's edits, the payment choice on sending, and the
 * order detail. Static helpers here are shared with LanTest and TableTest: find walks a view tree
 * depth first, texts joins all TextView texts, dishButton finds a dish row's button from its
 * title, and one and count read single values from the app's database. open and ordina chain
 * SessionTest.login, Ordina and a wait for the grid's dishes, and openWithCovers adds the covers
 * step. Results are checked on screen, in the local comande, merce_comande and
 * merce_comande_variazioni tables, and in the XML that serverOrder fetches.
 */
package com.cytaria.comandatavolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.Predicate;

/** Ordering: open the table, the menu grid, variations, the order list, sending it, the order detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class OrderTest extends WithServer {

	/** The order as the stand-in holds it (its XML). */
	String serverOrder() throws Exception {
		// Asks the server's web endpoint for table 5's order by restaurant code and QR code; with
		// nothing sent it answers NO_DOWNLOAD, as paymentChoiceBranches checks.
		return http("/comandaTavoloWeb/comandaTavoloWeb.php", "command=downloadComanda_web&codice_locale=LOC1&qrcode=QR5&stato=2");
	}

	/**
	 * Depth-first and pre-order: the view is tested before its children, the first match in child
	 * order is returned, and null means no view in the tree matched.
	 */
	static View find(View v, Predicate<View> p) {
		if (p.test(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = find(((ViewGroup) v).getChildAt(i), p);
				if (r != null)
					return r;
			}
		return null;
	}

	static String texts(View root) {
		ArrayList<String> l = new ArrayList<>();
		// The predicate always returns false, so find visits the whole tree and the predicate only
		// collects texts in tree order; Buttons are TextViews, so their labels are included.
		find(root, v -> { if (v instanceof TextView) l.add(((TextView) v).getText().toString()); return false; });
		return String.join("|", l);
	}

	/** The button of a dish row in the grid whose text starts with prefix (ORDINA / TERMINATO / ALLERGENI). */
	static Button dishButton(App app, String dish, String prefix) {
		// Buttons are excluded because they are TextViews too, and only the dish title must match.
		View title = find(app.view("lstlistapiatti"), v -> v instanceof TextView && !(v instanceof Button) && ((TextView) v).getText().toString().equals(dish));
		// The search stays within the title's parent, the dish row, so each dish gets its own
		// button; a dish that is not shown leaves title null and this line throws.
		return (Button) find((View) title.getParent(), v -> v instanceof Button && ((Button) v).getText().toString().startsWith(prefix));
	}

	static void tap(App app, String dish) {
		View b = dishButton(app, dish, "ORDINA");
		b.performClick();
		app.pump();
	}

	static void answer(App app, int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		app.pump();
	}

	static String dialogText() {
		return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * The cursor is closed by try-with-resources; the result is the first column of the first row
	 * as text, or null when there is no row.
	 */
	static String one(String sql) {
		try (android.database.Cursor c = (android.database.Cursor) db._sqlhandler.ExecQuery(sql)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	static long count(String sql) {
		String r = one(sql);
		// Parsed as a double so numeric text such as 16.0 is accepted and truncated to 16; a
		// missing row counts as 0.
		return r == null ? 0 : (long) Double.parseDouble(r);
	}

	static String text(App app, String name) {
		return ((TextView) app.view(name)).getText().toString();
	}

	/** The HTML the webview in front shows. */
	static String html(App app) {
		// Returns the data of the last loadDataWithBaseURL call on the web view, not a loaded URL.
		return org.robolectric.Shadows.shadowOf((android.webkit.WebView) app.view("web")).getLastLoadDataWithBaseURL().data;
	}

	/** Logs in, presses Ordina and waits for the grid with its dishes (after the stock download). */
	static App open(String qr) {
		App app = SessionTest.login(qr);
		return ordina(app);
	}

	static App ordina(App app) {
		((listatavoli) app.top()).mostCurrent._cmdordina.getObject().performClick();
		// The dishes arrive after the stock download, so the wait is for a non-empty _piatti and
		// not just for the grid to be in front.
		app.until(() -> app.top() instanceof grigliapiatti && grigliapiatti.mostCurrent._piatti.IsInitialized() && grigliapiatti.mostCurrent._piatti.getSize() > 0);
		return app;
	}

	/** A new order opens on the covers panel with the table's default covers; they are confirmed as 5. */
	static App openWithCovers() {
		App app = open("LOC1;QR5;5");
		// A new order on table 5 presets 4 covers; one plus press and the confirm make 5, shown in
		// lbcoperti.
		assertTrue(app.view("pnlcoperti").getVisibility() == View.VISIBLE);
		assertEquals("4", ((TextView) app.view("fldcoperti")).getText().toString());
		app.click("imgpiucoperto");
		app.click("cmdaddcoperto");
		assertEquals("5", ((TextView) app.view("lbcoperti")).getText().toString());
		return app;
	}

	@Test
	public void menuGridAddsMergesRefusesSoldOutAndShowsIngredients() throws Exception {
		app = openWithCovers();
		// The static id of the order the grid is editing, read before any tap.
		long id = grigliapiatti._idcomanda;
		tap(app, "Bruschetta");
		assertEquals("Aggiunto Bruschetta", ShadowToast.getTextOfLatestToast());
		tap(app, "Bruschetta");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("2 porzioni di Bruschetta"));
		// The second tap raised the quantity of the existing row instead of adding one, so the
		// order still has a single row.
		assertEquals(1, count("SELECT COUNT(*) FROM merce_comande WHERE id_comanda = " + id));
		// The button label embeds the order total as miscfunction._calcolatotalecomanda formats
		// it.
		assertEquals("RIEPILOGO ORDINE (" + miscfunction._calcolatotalecomanda(null, id) + ")", ((Button) app.view("cmdlistacomande_basso")).getText().toString());
		// search: only the sold-out Lasagne (stock 0) shows, and its tap adds nothing
		((TextView) app.view("fldricerca")).setText("Lasagne");
		// pump lets the text change filter the list before the sold-out button is looked up.
		app.pump();
		dishButton(app, "Lasagne", "TERMINATO").performClick();
		app.pump();
		// Still one row: pressing TERMINATO on a dish with stock 0 added nothing.
		assertEquals(1, count("SELECT COUNT(*) FROM merce_comande WHERE id_comanda = " + id));
		// While the search is active, Bruschetta is filtered out of the grid.
		assertEquals(null, find(app.view("lstlistapiatti"), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("Bruschetta")));
		app.click("cmdcancellaricerca");
		// table 5's session has no lc13: a long press on a dish's picture opens nothing
		find(app.view("lstlistapiatti"), v -> "101".equals(v.getTag()) && !(v instanceof TextView)).performLongClick();
		// The grid stays in front after the long press.
		app.top(grigliapiatti.class);
		// ingredients and allergens go to webview as HTML
		dishButton(app, "Bruschetta", "ALLERGENI").performClick();
		app.pump();
		app.top(webview.class);
		app.top().finish();
		app.pump();
		// back with an unsent order asks first
		app.click("cmdtavolo");
		assertTrue(dialogText().contains("non e' stata ancora inviato"));
		// Yes goes back to the tables and keeps the order, as the count of 1 shows.
		answer(app, DialogInterface.BUTTON_POSITIVE);
		app.top(listatavoli.class);
		assertEquals(1, count("SELECT COUNT(*) FROM comande WHERE id_comanda = " + id));
	}

	@Test
	public void anEmptyOrderIsDiscardedOnBack() throws Exception {
		app = open("LOC1;QR5;5");
		long id = grigliapiatti._idcomanda;
		// Cancelling the covers leaves an order with no dishes, so going back deletes both its
		// comande row and table 5's link to it.
		app.click("cmdannullacoperto");
		app.click("cmdtavolo");
		app.top(listatavoli.class);
		assertEquals(0, count("SELECT COUNT(*) FROM comande WHERE id_comanda = " + id));
		assertEquals(0, count("SELECT COUNT(*) FROM tavoli WHERE id_comanda = " + id));
	}

	@Test
	public void variationsAndNoteThenOrderListEditsSendAndDetail() throws Exception {
		app = openWithCovers();
		long id = grigliapiatti._idcomanda;
		tap(app, "Bruschetta");
		// the quantity panel primed by the tap adds a row of its own, then asks for variations
		((TextView) app.view("fldquantita")).setText("2");
		// The quantity panel adds a second Bruschetta row of 2 instead of merging, then asks about
		// variations.
		app.click("cmdaddquantita");
		assertTrue(dialogText().contains("variazione"));
		answer(app, DialogInterface.BUTTON_POSITIVE);
		app.top(listavariazioni.class);
		// The variations list opens on the dish's category, Antipasti.
		assertEquals("Antipasti", ((TextView) app.view("lbnomecategoria")).getText().toString());
		// Variation rows are matched by how their text starts.
		find(app.view("lstlistavariazioni"), v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("senza aglio")).performClick();
		app.pump();
		find(app.view("lstlistavariazioni"), v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("Note")).performClick();
		app.pump();
		((TextView) app.view("fldnote")).setText("ben cotta");
		app.click("cmdmodificanote");
		// The selected list holds the variation and then the note's text.
		assertEquals("senza aglio|ben cotta", texts(app.view("lstlistavariazioniselezionate")));
		app.click("cmdlistacomande_basso");
		app.top(grigliapiatti.class);
		// a tap merges into the row without variations, never into the one with them
		tap(app, "Bruschetta");
		// Two portions: the tap raised the row without variations from 1 to 2, leaving the row
		// with variations alone.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("2 porzioni di Bruschetta"));
		app.click("cmdlistacomande_basso");
		app.top(listacomanda.class);
		// The row without variations is the one whose id is absent from merce_comande_variazioni.
		long plain = count("SELECT id_merce_comanda FROM merce_comande WHERE id_articolo = 101 AND quantita = 2 AND id_merce_comanda NOT IN (SELECT id_merce_comanda FROM merce_comande_variazioni)");
		ViewGroup row = (ViewGroup) app.view("piatto_" + plain);
		// Child 3 of a row is the plus icon and child 4 the minus, so the quantity goes from 2 to
		// 3 and back to 2.
		row.getChildAt(3).performClick();	// plus
		app.pump();
		assertEquals(3, count("SELECT quantita FROM merce_comande WHERE id_merce_comanda = " + plain));
		((ViewGroup) app.view("piatto_" + plain)).getChildAt(4).performClick();	// minus
		app.pump();
		assertEquals(2, count("SELECT quantita FROM merce_comande WHERE id_merce_comanda = " + plain));
		// send: payment choice (PayPal account, SUBITO) -> ALTRI PAGAMENTI
		app.click("cmdlistacomande_basso");
		assertTrue(dialogText().contains("Come vuoi pagare"));
		// The negative button picks other payments: pagato becomes PAYPAL_NO and, since payment is
		// due now, a webview opens after sending.
		answer(app, DialogInterface.BUTTON_NEGATIVE);
		app.until(() -> "Comanda inviata".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("PAYPAL_NO", one("SELECT pagato FROM comande WHERE id_comanda = " + id));
		assertEquals(1, count("SELECT inviato FROM comande WHERE id_comanda = " + id));
		app.top(webview.class);	// the PayPal page, payment being due now
		app.top().finish();
		app.top(listatavoli.class);
		String xml = serverOrder();
		// idComandaApp carries the local id and is followed by the 5 confirmed covers.
		assertTrue(xml, xml.contains("<idComandaApp>" + id + "</idComandaApp><coperti>5</coperti>"));
		// Two dish rows and two variations, indexed from 0 in the XML.
		assertTrue(xml, xml.contains("<numComande>2</numComande>") && xml.contains("<numVariazioni>2</numVariazioni>"));
		assertTrue(xml, xml.contains("<descrizione_0>Bruschetta</descrizione_0><quantita_0>2</quantita_0>")
				&& xml.contains("<descrizione_1>Bruschetta</descrizione_1><quantita_1>2</quantita_1>"));
		assertTrue(xml, xml.contains("<var_descrizione_0>senza aglio</var_descrizione_0>") && xml.contains("<var_descrizione_1>ben cotta</var_descrizione_1>"));
		// Controlla ordine shows it, and the menu's stock (20 Bruschetta) reflects it
		((listatavoli) app.top()).mostCurrent._cmdcontrolloordine.getObject().performClick();
		app.until(() -> app.top() instanceof dettaglioordinato);
		String shown = texts(app.view("lstlistacomanda"));
		assertTrue(shown, shown.contains("Bruschetta") && shown.contains("senza aglio") && shown.contains("ben cotta"));
		View list = app.view("pnllistacomanda");
		// The order list panel reaches the bottom of its parent.
		assertEquals(((View) list.getParent()).getHeight(), list.getBottom());
		// lbprezzo shows the same total string as the grid's button label.
		assertEquals(miscfunction._calcolatotalecomanda(null, id), ((TextView) app.view("lbprezzo")).getText().toString());
		app.click("cmdtavolo");
		ordina(app);
		// Stock was 20; the two sent rows of 2 Bruschette leave 16 once ordina reloads the grid.
		assertEquals(16, count("SELECT giacenza FROM piatti WHERE codice = 101"));
	}

	/** The trash icon of a one-portion row asks first; Si deletes the row. */
	@Test
	public void deletingADishAsksFirst() throws Exception {
		app = openWithCovers();
		tap(app, "Bruschetta");
		app.click("cmdlistacomande_basso");
		app.top(listacomanda.class);
		long id = count("SELECT id_merce_comanda FROM merce_comande WHERE id_articolo = 101");
		((ViewGroup) app.view("piatto_" + id)).getChildAt(4).performClick();	// the trash icon, in the minus icon's place
		app.pump();
		assertTrue(dialogText().contains("Cancellare il piatto 'Bruschetta'"));
		answer(app, DialogInterface.BUTTON_POSITIVE);
		// Yes deletes the row itself instead of setting its quantity to 0.
		assertEquals(0, count("SELECT COUNT(*) FROM merce_comande WHERE id_merce_comanda = " + id));
	}

	@Test
	public void paymentChoiceBranches() throws Exception {
		app = openWithCovers();
		long id = grigliapiatti._idcomanda;
		tap(app, "Bruschetta");
		app.click("cmdlistacomande_basso");
		// The first press opens listacomanda and the second asks how to pay.
		app.click("cmdlistacomande_basso");
		answer(app, DialogInterface.BUTTON_NEUTRAL);	// ANNULLA: nothing sent, the list stays
		app.top(listacomanda.class);
		// NO_DOWNLOAD shows that nothing reached the server.
		assertEquals("NO_DOWNLOAD", serverOrder());
		app.click("cmdlistacomande_basso");
		answer(app, DialogInterface.BUTTON_POSITIVE);	// CONTANTI
		app.until(() -> "Comanda inviata".equals(ShadowToast.getTextOfLatestToast()));
		// Cash leaves pagato as an empty string, unlike the PAYPAL_NO of the other choice.
		assertEquals("", one("SELECT pagato FROM comande WHERE id_comanda = " + id));
		assertTrue(serverOrder().contains("<descrizione_0>Bruschetta</descrizione_0>"));
	}

	@Test
	public void withoutImmediatePaymentSendingAsksToConfirm() throws Exception {
		// Pay-at-end mode is set before login, so sending asks a plain confirmation instead of the
		// payment choice.
		http("/admin?action=paymode&mode=FINE", null);
		app = openWithCovers();
		tap(app, "Tagliere di salumi");
		app.click("cmdlistacomande_basso");
		app.click("cmdlistacomande_basso");
		assertTrue(dialogText().contains("Inviare l'ordine?"));
		answer(app, DialogInterface.BUTTON_POSITIVE);
		app.until(() -> "Comanda inviata".equals(ShadowToast.getTextOfLatestToast()));
		app.top(listatavoli.class);
		assertTrue(serverOrder().contains("<descrizione_0>Tagliere di salumi</descrizione_0>"));
	}

	@Test
	public void closedAndResetOrdersOnOpeningTheTable() throws Exception {
		app = openWithCovers();
		tap(app, "Bruschetta");
		app.click("cmdlistacomande_basso");
		app.click("cmdlistacomande_basso");
		answer(app, DialogInterface.BUTTON_POSITIVE);
		app.until(() -> "Comanda inviata".equals(ShadowToast.getTextOfLatestToast()));
		// Finishes screens one by one until listatavoli is in front, whatever the send left open.
		while (!(app.top() instanceof listatavoli)) {
			app.top().finish();
			app.pump();
		}
		// With the order closed on the server, Ordina opens the read-only detail with a notice
		// instead of the grid.
		http("/admin?action=close&qrcode=QR5", null);
		((listatavoli) app.top()).mostCurrent._cmdordina.getObject().performClick();
		app.until(() -> app.top() instanceof dettaglioordinato);
		assertTrue(dialogText().contains("chiuso, non si puo' piu' modificare"));
		app.click("cmdtavolo");
		// After a reset the QR code no longer opens a session: Ordina goes back to main and clears
		// the stored qrcode.
		http("/admin?action=reset&qrcode=QR5", null);
		((listatavoli) app.top()).mostCurrent._cmdordina.getObject().performClick();
		app.until(() -> app.top() instanceof main);
		assertTrue(dialogText().contains("Usare un altro QRCode"));
		assertEquals("", db._readstring(null, "qrcode"));
	}

	/** The categories bar and menu change the dishes shown; categoria_tutti starts on all dishes, a menu without categories on favourites. */
	@Test
	public void categoriesAllDishesAndFavourites() throws Exception {
		app = open("LOC1;QR5;5");
		app.click("cmdannullacoperto");
		// Antipasti is where the grid starts; the click that follows goes to the parent of the
		// Primi label, the category row.
		assertEquals("Antipasti", text(app, "lbnomecategoria"));
		((View) find(app.view("lstlistacategorie"), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("Primi")).getParent()).performClick();
		assertEquals("Primi", text(app, "lbnomecategoria"));
		String shown = texts(app.view("lstlistapiatti"));
		assertTrue(shown, shown.contains("Lasagne") && !shown.contains("Bruschetta"));
		app.click("cmdcategorie");
		// The categories menu entry named cambioCategoria_3 selects Bevande.
		app.click("cambioCategoria_3");
		assertEquals("Bevande", text(app, "lbnomecategoria"));
		shown = texts(app.view("lstlistapiatti"));
		assertTrue(shown, shown.contains("Vino rosso") && !shown.contains("Lasagne"));
		app.click("cmdtavolo");
		// With categoria_tutti at 1, the next opening starts on Tutti, showing dishes of every
		// category.
		db._writestring(null, "categoria_tutti", "1");
		ordina(app);
		assertEquals("Tutti", text(app, "lbnomecategoria"));
		shown = texts(app.view("lstlistapiatti"));
		assertTrue(shown, shown.contains("Bruschetta") && shown.contains("Lasagne") && shown.contains("Vino rosso"));
		app.click("cmdannullacoperto");
		app.click("cmdtavolo");
		db._writestring(null, "categoria_tutti", "0");
		// With the categories deleted, the grid falls back to Preferiti, which holds Bruschetta
		// and Spaghetti but not Lasagne.
		db._execute(null, "DELETE FROM categorie");
		ordina(app);
		assertEquals("Preferiti", text(app, "lbnomecategoria"));
		shown = texts(app.view("lstlistapiatti"));
		assertTrue(shown, shown.contains("Bruschetta") && shown.contains("Spaghetti al pomodoro") && !shown.contains("Lasagne"));
	}

	/** On table 8, whose session has lc13, a long press on a dish opens its ingredients. */
	@Test
	public void longPressOnADishShowsIngredientsWithLc13() throws Exception {
		// Unlike table 5 in menuGridAddsMergesRefusesSoldOutAndShowsIngredients, the same long
		// press here opens webview.
		app = open("LOC1;QR8;8");
		app.click("cmdannullacoperto");
		View pic = find(app.view("lstlistapiatti"), v -> "101".equals(v.getTag()) && !(v instanceof TextView));
		pic.performLongClick();
		app.top(webview.class);
		assertTrue(html(app).contains("Pane, pomodoro, aglio, olio"));
	}

	/** A row of the order list opens its options (turn change, ingredients); covers and variations are edited from the list too. */
	@Test
	public void orderListMenuCoversAndVariations() throws Exception {
		app = open("LOC1;QR8;8");	// lc13
		// Table 8's default covers plus one make 3, as fldcoperti shows later.
		app.click("imgpiucoperto");
		app.click("cmdaddcoperto");
		long id = grigliapiatti._idcomanda;
		tap(app, "Bruschetta");
		app.click("cmdlistacomande_basso");
		app.top(listacomanda.class);
		// The order has a single row, so count returns its id.
		long row = count("SELECT id_merce_comanda FROM merce_comande WHERE id_comanda = " + id);
		app.click("piatto_" + row);
		// The menu entry cambioTurno_4 moves the row to turn 4.
		app.click("cambioTurno_4");
		assertEquals(4, count("SELECT turno FROM merce_comande WHERE id_merce_comanda = " + row));
		app.click("piatto_" + row);
		app.click("ingredienti");
		app.top(webview.class);
		assertTrue(html(app).contains("Pane, pomodoro, aglio, olio"));
		app.top().finish();
		app.top(listacomanda.class);
		app.click("lbcoperti");
		assertEquals("3", text(app, "fldcoperti"));
		app.click("imgpiucoperto");
		app.click("cmdaddcoperto");
		assertEquals(4, count("SELECT coperti FROM comande WHERE id_comanda = " + id));
		assertEquals("4 persone", text(app, "lbcoperti"));
		((ViewGroup) app.view("piatto_" + row)).getChildAt(5).performClick();	// variations icon
		app.top(listavariazioni.class);
		find(app.view("lstlistavariazioni"), v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("senza aglio")).performClick();
		// On listavariazioni this button returns to the order list.
		app.click("cmdlistacomande_basso");
		app.top(listacomanda.class);
		assertEquals("senza aglio", one("SELECT descrizione FROM merce_comande_variazioni WHERE id_merce_comanda = " + row));
		assertTrue(texts(app.view("lstlistacomanda")).contains("senza aglio"));
		// a tap on the variation's row asks, then deletes it
		app.click("variazioni_" + one("SELECT id FROM merce_comande_variazioni WHERE id_merce_comanda = " + row));
		assertTrue(dialogText().contains("Cancellare questa variazione?"));
		answer(app, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, count("SELECT COUNT(*) FROM merce_comande_variazioni WHERE id_merce_comanda = " + row));
	}
}
