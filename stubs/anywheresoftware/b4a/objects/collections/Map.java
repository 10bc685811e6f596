package anywheresoftware.b4a.objects.collections;

/*
 * Stand-in for the B4A Map (Collections library), written from this app's callers: a wrapper of a
 * java.util.Map whose own maps are MyMap (callers test GetType(x).contains("$MyMap")).
 */
import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class Map extends AbsObjectWrapper<java.util.Map> {
	public static class MyMap extends java.util.LinkedHashMap<Object, Object> {
	}

	public void Initialize() {
		setObject(new MyMap());
	}

	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}

	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}

	public int getSize() {
		return getObject().size();
	}

	public Object GetKeyAt(int index) {
		return new java.util.ArrayList<Object>(getObject().keySet()).get(index);
	}

	public Object GetValueAt(int index) {
		return new java.util.ArrayList<Object>(getObject().values()).get(index);
	}
}
