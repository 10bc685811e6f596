package anywheresoftware.b4a.agraham.reflection;

/*
 * Stand-in for agraham's Reflection library, written from this app's callers (miscfunction.java):
 * static fields by class name, and methods run on Target through java.lang.reflect.
 */
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	public android.content.Context GetContext(BA ba) {
		return ba.context;
	}

	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}

	public Object RunMethod(String method) throws Exception {
		return invoke(method, new Class<?>[0], new Object[0]);
	}

	/** One argument whose type is named by a full class name, e.g. "java.lang.String". */
	public Object RunMethod2(String method, String arg, String argType) throws Exception {
		return invoke(method, new Class<?>[] { Class.forName(argType) }, new Object[] { arg });
	}

	private Object invoke(String name, Class<?>[] types, Object[] args) throws Exception {
		Method m = Target.getClass().getMethod(name, types);
		m.setAccessible(true);
		return m.invoke(Target, args);
	}
}
