package anywheresoftware.b4a.objects;

/* Stand-in for the B4A runtime's EditText: text, and the TextChanged / EnterPressed events. */
public class EditTextWrapper extends TextViewWrapper<android.widget.EditText> {
	public void Initialize(anywheresoftware.b4a.BA ba, String eventName) {
		innerInitialize(ba, eventName, new android.widget.EditText(ba.context));
	}

	@Override
	public void attach(final anywheresoftware.b4a.BA ba, android.view.View v, String eventName) {
		super.attach(ba, v, eventName);
		final String e = this.eventName;
		final android.widget.EditText t = (android.widget.EditText) v;
		if (ba.subExists(e + "_textchanged"))
			t.addTextChangedListener(new android.text.TextWatcher() {
				String old = "";

				public void beforeTextChanged(CharSequence s, int a, int b, int c) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int a, int b, int c) {
				}

				public void afterTextChanged(android.text.Editable s) {
					ba.raiseEvent(t, e + "_textchanged", old, s.toString());
				}
			});
		if (ba.subExists(e + "_enterpressed"))
			t.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
				public boolean onEditorAction(android.widget.TextView view, int action, android.view.KeyEvent ev) {
					ba.raiseEvent(t, e + "_enterpressed");
					return true;
				}
			});
	}

	public void setHint(String h) {
		getObject().setHint(h);
	}

	public void setInputType(int t) {
		getObject().setInputType(t);
	}

	public int getInputType() {
		return getObject().getInputType();
	}
}
