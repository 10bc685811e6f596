package anywheresoftware.b4a.keywords;

/* Stand-in for the B4A runtime's StringBuilder type. */
public class StringBuilderWrapper extends anywheresoftware.b4a.AbsObjectWrapper<StringBuilder> {
	public void Initialize() {
		setObject(new StringBuilder());
	}

	public StringBuilderWrapper Append(String s) {
		getObject().append(s);
		return this;
	}

	public int getLength() {
		return getObject().length();
	}

	public String ToString() {
		return getObject().toString();
	}

	@Override
	public String toString() {
		return getObject().toString();
	}
}
