package anywheresoftware.b4a.keywords;

/* Stand-in for the B4A runtime's LayoutValues: the screen size in pixels and its scale. */
public class LayoutValues {
	public int Width, Height;
	public float Scale;

	public static LayoutValues of(android.content.Context c) {
		android.util.DisplayMetrics dm = c.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	@Override
	public String toString() {
		return Width + " x " + Height + ", scale = " + Scale;
	}
}
