package com.simplysoftware.base64convert;

/*
 * Stand-in for the base64convert B4A class library, written from this app's caller
 * (returnrequest.java): _v5 turns base64 image text (a JPEG) into a bitmap wrapper.
 */
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class base64convert {
	public String _initialize(BA ba) {
		return "";
	}

	/** The wrapper holds null when the text does not decode to an image. */
	public CanvasWrapper.BitmapWrapper _v5(String base64) {
		byte[] data = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.setObject(BitmapFactory.decodeByteArray(data, 0, data.length));
		return b;
	}
}
