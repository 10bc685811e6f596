package anywheresoftware.b4a.objects;

/* Stand-in for the B4A runtime's Activity object: the activity's root panel. */
public class ActivityWrapper extends ViewWrapper<anywheresoftware.b4a.BALayout> {
	public ActivityWrapper() {
	}

	public ActivityWrapper(anywheresoftware.b4a.BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(anywheresoftware.b4a.BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
		setObject(ba.vg);
	}

	public anywheresoftware.b4a.keywords.LayoutValues LoadLayout(String name, anywheresoftware.b4a.BA ba) throws Exception {
		return anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout(name, ba, getObject());
	}

	/** The activity's size is its root panel's, whose parent (the window's content) is no B4A panel. */
	@Override
	public int getWidth() {
		return getObject().getWidth();
	}

	@Override
	public int getHeight() {
		return getObject().getHeight();
	}

	public void Finish() {
		ba.activity.finish();
	}

	public void AddView(android.view.View v, int left, int top, int width, int height) {
		getObject().addView(v, new anywheresoftware.b4a.BALayout.LayoutParams(left, top, width, height));
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	public anywheresoftware.b4a.BA.IterableList GetAllViewsRecursive() {
		return allViews(getObject());
	}

	static anywheresoftware.b4a.BA.IterableList allViews(android.view.ViewGroup g) {
		final java.util.ArrayList<android.view.View> all = new java.util.ArrayList<android.view.View>();
		collect(g, all);
		return new anywheresoftware.b4a.BA.IterableList() {
			public int getSize() {
				return all.size();
			}

			public Object Get(int index) {
				return all.get(index);
			}
		};
	}

	private static void collect(android.view.ViewGroup g, java.util.ArrayList<android.view.View> all) {
		for (int i = 0; i < g.getChildCount(); i++) {
			android.view.View v = g.getChildAt(i);
			all.add(v);
			if (v instanceof android.view.ViewGroup)
				collect((android.view.ViewGroup) v, all);
		}
	}
}
