/*
 * Holds one wrapped object; getObject here returns null when unset, where B4A's throws instead.
 */
package anywheresoftware.b4a;

/*
 * Stand-in for the B4A runtime's base of every object wrapper: holds the wrapped Android object.
 */
public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public T getObjectOrNull() {
		return object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	@SuppressWarnings("unchecked")
	public static <W extends ObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object object) {
		((ObjectWrapper<Object>) wrapper).setObject(object);
		return wrapper;
	}

	@Override
	public String toString() {
		return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ObjectWrapper)
			o = ((ObjectWrapper<?>) o).getObject();
		return object == null ? o == null : object.equals(o);
	}

	@Override
	public int hashCode() {
		return object == null ? 0 : object.hashCode();
	}
}
