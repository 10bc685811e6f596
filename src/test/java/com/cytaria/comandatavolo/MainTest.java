/*
 * Starts the app on main with native graphics, checks that the QR code button is visible and
 * horizontally centred in main's layout, then draws the whole window into a bitmap and writes it
 * as a PNG under target/screenshots.
 */
package com.cytaria.comandatavolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
	/** The README's start command: main starts, its views stand where LS_main puts them, and a screenshot is written. */
	@Test
	public void start() throws Exception {
		App app = App.start();
		main m = app.top(main.class);
		View root = m.getWindow().getDecorView();
		View cmdqrcode = app.view("cmdqrcode");
		assertTrue(cmdqrcode.getVisibility() == View.VISIBLE);
		int width = m.layout.getWidth();
		// Centring is checked with integer division: a 1000-pixel layout and a 300-pixel button
		// put the left edge at 350.
		assertEquals((width - cmdqrcode.getWidth()) / 2, cmdqrcode.getLeft());
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		java.io.File out = new java.io.File("target/screenshots/main.png");
		// mkdirs creates target/screenshots when it does not exist yet, so the FileOutputStream
		// can open the file.
		out.getParentFile().mkdirs();
		try (java.io.FileOutputStream f = new java.io.FileOutputStream(out)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		System.out.println("screenshot: " + out.getAbsolutePath());
	}
}
