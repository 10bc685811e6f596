package anywheresoftware.b4a.objects.drawable;

/* Stand-in for the B4A runtime's Canvas and Bitmap types (text measuring and bitmaps). */
public class CanvasWrapper {
	private android.graphics.Canvas canvas;

	public void Initialize(android.view.View v) {
		canvas = new android.graphics.Canvas();
	}

	public void Initialize2(android.graphics.Bitmap b) {
		canvas = new android.graphics.Canvas(b);
	}

	/** The width in pixels of text drawn with the typeface at size (in sp). */
	public float MeasureStringWidth(String text, android.graphics.Typeface typeface, float size) {
		android.graphics.Paint p = new android.graphics.Paint();
		p.setTypeface(typeface);
		p.setTextSize(size * anywheresoftware.b4a.BA.applicationContext.getResources().getDisplayMetrics().scaledDensity);
		return p.measureText(text);
	}

	public static class BitmapWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.graphics.Bitmap> {
		public void InitializeMutable(int width, int height) {
			setObject(android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888));
		}

		public void Initialize3(android.graphics.Bitmap b) {
			setObject(b);
		}

		public void WriteToStream(java.io.OutputStream out, int quality, Object format) {
			getObject().compress((android.graphics.Bitmap.CompressFormat) format, quality, out);
		}

		/** The bitmap's density relative to the screen's (1 for a bitmap loaded at screen density). */
		public float getScale() {
			return getObject().getDensity() / (float) android.util.DisplayMetrics.DENSITY_DEFAULT
					/ anywheresoftware.b4a.BA.applicationContext.getResources().getDisplayMetrics().density;
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}
}
