package anywheresoftware.b4a.objects;

/* Stand-in for the B4A runtime's Panel: a BALayout holding views at absolute places. */
public class PanelWrapper extends ViewWrapper<android.view.ViewGroup> {
	public void Initialize(anywheresoftware.b4a.BA ba, String eventName) {
		innerInitialize(ba, eventName, new anywheresoftware.b4a.BALayout(ba.context));
	}

	public void AddView(android.view.View v, int left, int top, int width, int height) {
		getObject().addView(v, new anywheresoftware.b4a.BALayout.LayoutParams(left, top, width, height));
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	public anywheresoftware.b4a.BA.IterableList GetAllViewsRecursive() {
		return ActivityWrapper.allViews(getObject());
	}

	public anywheresoftware.b4a.keywords.LayoutValues LoadLayout(String name, anywheresoftware.b4a.BA ba) throws Exception {
		return anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout(name, ba, getObject());
	}
}
