package anywheresoftware.b4a.objects.drawable;

/* Stand-in for the B4A runtime's ColorDrawable: a solid colour with rounded corners and a border. */
public class ColorDrawable extends anywheresoftware.b4a.AbsObjectWrapper<android.graphics.drawable.GradientDrawable> {
	public void Initialize(int color, int cornerRadius) {
		android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(cornerRadius);
		setObject(d);
	}

	public void Initialize2(int color, int cornerRadius, int borderWidth, int borderColor) {
		Initialize(color, cornerRadius);
		getObject().setStroke(borderWidth, borderColor);
	}
}
