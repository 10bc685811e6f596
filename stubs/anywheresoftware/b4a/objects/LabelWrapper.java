package anywheresoftware.b4a.objects;

/* Stand-in for the B4A runtime's Label (android.widget.TextView). */
public class LabelWrapper extends TextViewWrapper<android.widget.TextView> {
	public void Initialize(anywheresoftware.b4a.BA ba, String eventName) {
		innerInitialize(ba, eventName, new android.widget.TextView(ba.context));
	}
}
