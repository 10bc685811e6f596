/*
 * Logs in by QR code: scan answers main's scanner request with a result carrying SCAN_RESULT, and
 * login adds Accedi, the privacy confirmation and the wait for listatavoli. OrderTest and
 * TableTest reuse both helpers. The tests check what the first sync brings for a known code, and
 * that an unknown code keeps main with a dialog and no restaurant code stored.
 */
package com.cytaria.comandatavolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.keywords.Common;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class SessionTest extends WithServer {

	/** Scans a QR code at main: the scanner app answers the activity-for-result intent. */
	static void scan(App app, String text) {
		app.click("cmdqrcode");
		Activity m = app.top();
		// No scanner runs: the intent main started for a result is taken from the shadow and
		// answered with RESULT_OK, as a scanner would answer.
		Intent request = shadowOf(m).getNextStartedActivityForResult().intent;
		shadowOf(m).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
		// pump lets main handle the result before Accedi is pressed.
		app.pump();
	}

	/** QR code of a seeded table, privacy accepted: the table screen with the table, the menu and the logo. */
	static App login(String qr) {
		App app = App.start();
		scan(app, qr);
		app.click("cmdaccedi");
		app.click("cmdconfermaaccesso");
		app.until(() -> app.top() instanceof listatavoli);
		return app;
	}

	@Test
	public void qrCodeAndFirstSyncOpenTheTableScreen() throws Exception {
		App app = login("LOC1;QR5;5");
		app.top(listatavoli.class);
		assertTrue(((TextView) app.view("lbnometavolo")).getText().toString().contains("5"));
		assertEquals("Trattoria Da Mario", ((TextView) app.view("lbnomeazienda")).getText().toString());
		// The logo file in the internal cache shows the sync downloaded it.
		assertTrue(Common.File.Exists(Common.File.getDirInternalCache(), "LogoComandaTavoloApp.jpg"));
		// A positive cover price shows the restaurant's settings were stored.
		assertTrue(db._readdouble(null, "comanda_facile_costo_coperti") > 0);
	}

	@Test
	public void anUnknownQrCodeIsRefusedOnMain() throws Exception {
		App app = App.start();
		scan(app, "LOC1;NOPE;9");
		app.click("cmdaccedi");
		app.click("cmdconfermaaccesso");
		app.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		app.top(main.class);
		// codice_locale stays empty, so nothing of the refused session was stored.
		assertEquals("", db._readstring(null, "codice_locale"));
	}
}
