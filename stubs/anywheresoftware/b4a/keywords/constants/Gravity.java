package anywheresoftware.b4a.keywords.constants;

/* Stand-in for the B4A runtime's Gravity keyword. */
public class Gravity {
	public static final int CENTER = android.view.Gravity.CENTER, CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL,
			CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL, FILL = android.view.Gravity.FILL,
			LEFT = android.view.Gravity.LEFT, RIGHT = android.view.Gravity.RIGHT, TOP = android.view.Gravity.TOP,
			BOTTOM = android.view.Gravity.BOTTOM, FILL_HORIZONTAL = android.view.Gravity.FILL_HORIZONTAL,
			FILL_VERTICAL = android.view.Gravity.FILL_VERTICAL;
}
