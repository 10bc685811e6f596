package anywheresoftware.b4a.objects;

/* Stand-in for the B4A runtime's ImageView. Gravity FILL stretches the bitmap, others keep it whole. */
public class ImageViewWrapper extends ViewWrapper<android.widget.ImageView> {
	public void Initialize(anywheresoftware.b4a.BA ba, String eventName) {
		innerInitialize(ba, eventName, new android.widget.ImageView(ba.context));
		getObject().setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
	}

	public void setBitmap(android.graphics.Bitmap b) {
		getObject().setImageBitmap(b);
	}

	public android.graphics.Bitmap getBitmap() {
		android.graphics.drawable.Drawable d = getObject().getDrawable();
		return d instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap() : null;
	}

	public void setGravity(int g) {
		getObject().setScaleType(g == android.view.Gravity.FILL ? android.widget.ImageView.ScaleType.FIT_XY
				: android.widget.ImageView.ScaleType.FIT_CENTER);
	}
}
