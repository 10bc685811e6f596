package anywheresoftware.b4a.keywords.constants;

/* Stand-in for the B4A runtime's Colors keyword. */
public class Colors {
	/**
	 * Fewer named colors than B4A's Colors keyword.
	 */
	public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Red = 0xFFFF0000, Yellow = 0xFFFFFF00,
			LightGray = 0xFFCDCDCD, Gray = 0xFF888888, Transparent = 0;

	public static int RGB(int r, int g, int b) {
		return android.graphics.Color.rgb(r, g, b);
	}

	public static int ARGB(int a, int r, int g, int b) {
		return android.graphics.Color.argb(a, r, g, b);
	}
}
