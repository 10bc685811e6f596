package anywheresoftware.b4a;

/* Stand-in for the B4A runtime's Msgbox helper: keeps the open dialogs so a pause can dismiss them. */
public class Msgbox {
	public static boolean isDismissing;
	private static final java.util.ArrayList<android.app.Dialog> open = new java.util.ArrayList<android.app.Dialog>();

	public static void register(android.app.Dialog d) {
		open.add(d);
	}

	public static void dismiss(boolean onlyNonModal) {
		for (android.app.Dialog d : open) {
			if (d.isShowing()) {
				isDismissing = true;
				d.dismiss();
			}
		}
		open.clear();
	}
}
