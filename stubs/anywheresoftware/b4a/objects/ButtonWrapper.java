package anywheresoftware.b4a.objects;

/* Stand-in for the B4A runtime's Button (android.widget.Button). */
public class ButtonWrapper extends TextViewWrapper<android.widget.Button> {
	public void Initialize(anywheresoftware.b4a.BA ba, String eventName) {
		innerInitialize(ba, eventName, new android.widget.Button(ba.context));
	}
}
