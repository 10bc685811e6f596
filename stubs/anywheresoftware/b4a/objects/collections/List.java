package anywheresoftware.b4a.objects.collections;

/*
 * Stand-in for the B4A List (Collections library), written from this app's callers: a wrapper of a
 * java.util.List (an ArrayList when created here) that For Each loops walk as an IterableList.
 */
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class List extends AbsObjectWrapper<java.util.List> implements BA.IterableList {
	public void Initialize() {
		setObject(new java.util.ArrayList<Object>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}
}
