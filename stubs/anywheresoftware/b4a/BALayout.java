package anywheresoftware.b4a;

/*
 * Stand-in for the B4A runtime's panel: a ViewGroup whose children sit at absolute positions
 * (left, top, width, height), as B4A panels and layouts place them.
 */
@SuppressWarnings("deprecation")
public class BALayout extends android.widget.AbsoluteLayout {
	private static float deviceScale = 1;

	public BALayout(android.content.Context context) {
		super(context);
	}

	public BALayout(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setDeviceScale(float scale) {
		deviceScale = scale;
	}

	public static class LayoutParams extends android.widget.AbsoluteLayout.LayoutParams {
		public LayoutParams(int left, int top, int width, int height) {
			super(width, height, left, top);
		}
	}
}
