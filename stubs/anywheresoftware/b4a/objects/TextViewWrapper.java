package anywheresoftware.b4a.objects;

/* Stand-in for the B4A runtime's text properties shared by Label, Button and EditText. */
public class TextViewWrapper<T extends android.widget.TextView> extends ViewWrapper<T> {
	public String getText() {
		return getObject().getText().toString();
	}

	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}

	/** In points (sp), as B4A gives it. */
	public float getTextSize() {
		return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity;
	}

	public void setTextSize(float size) {
		getObject().setTextSize(size);
	}

	public int getGravity() {
		return getObject().getGravity();
	}

	public void setGravity(int g) {
		getObject().setGravity(g);
	}

	public android.graphics.Typeface getTypeface() {
		return getObject().getTypeface();
	}

	public void setTypeface(android.graphics.Typeface t) {
		getObject().setTypeface(t);
	}

	public void setSingleLine(boolean s) {
		getObject().setSingleLine(s);
	}

	public void setPadding(int[] p) {
		getObject().setPadding(p[0], p[1], p[2], p[3]);
	}
}
