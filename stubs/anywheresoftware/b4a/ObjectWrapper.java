package anywheresoftware.b4a;

/* Stand-in for the B4A runtime: a type that wraps one Android object. */
public interface ObjectWrapper<T> {
	T getObject();

	void setObject(T object);
}
