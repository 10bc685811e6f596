package anywheresoftware.b4a.objects;

/* Stand-in for the B4A runtime's ScrollView: a vertical ScrollView around one inner panel. */
public class ScrollViewWrapper extends ViewWrapper<android.widget.ScrollView> {
	public PanelWrapper getPanel() {
		PanelWrapper p = new PanelWrapper();
		p.setObject((android.view.ViewGroup) getObject().getChildAt(0));
		return p;
	}
}
