package anywheresoftware.b4a.objects;

/* Stand-in for the B4A runtime's HorizontalScrollView around one inner panel. */
public class HorizontalScrollViewWrapper extends ViewWrapper<android.widget.HorizontalScrollView> {
	public PanelWrapper getPanel() {
		PanelWrapper p = new PanelWrapper();
		p.setObject((android.view.ViewGroup) getObject().getChildAt(0));
		return p;
	}
}
