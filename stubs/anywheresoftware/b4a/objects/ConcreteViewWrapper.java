package anywheresoftware.b4a.objects;

/* Stand-in for the B4A runtime's generic View wrapper (any android.view.View). */
public class ConcreteViewWrapper extends ViewWrapper<android.view.View> {
}
