package anywheresoftware.b4a.keywords.constants;

/* Stand-in for the B4A runtime's DialogResponse keyword (the values of android's DialogInterface). */
public class DialogResponse {
	public static final int POSITIVE = -1, CANCEL = -3, NEGATIVE = -2;
}
