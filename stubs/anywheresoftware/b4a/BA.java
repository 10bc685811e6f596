/*
 * Maps each public method whose name starts with an underscore to its lower-cased name
 * (loadHtSubs) and raises events by reflection on those static methods. raiseEvent2 runs on the
 * process BA: a matching Wait For entry is removed and resumed first; otherwise the sub is invoked
 * with surplus arguments cut off, and an activity's events are dropped while it is paused.
 * callSubDelayed posts the call at once when the module is running and in front; otherwise it
 * queues the call in pending under the class name, and setActivityPaused(false) later posts that
 * queue to the main-looper handler.
 */
package anywheresoftware.b4a;

/*
 * Stand-in for the B4A runtime's BA class, written from this app's callers: it holds a module's
 * context and raises its events by reflection on the module's lower-case "_sub" methods.
 */
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	/** Calls (CallSubDelayed) waiting for an activity or service of the given class to come up. */
	static final HashMap<String, ArrayList<Runnable>> pending = new HashMap<String, ArrayList<Runnable>>();

	public final Context context;
	public final BALayout vg;
	public final android.app.Activity activity;
	public final BA processBA;
	public final String className;
	public final SharedProcessBA sharedProcessBA;
	public android.app.Service service;
	public HashMap<String, Method> htSubs;
	Object sender;
	Exception lastException;
	private final ArrayList<Object[]> waiting = new ArrayList<Object[]>();
	private final HashMap<Integer, IOnActivityResult> results = new HashMap<Integer, IOnActivityResult>();
	private static int requestCode = 1;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		public boolean isActivityPaused = true;
	}

	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent intent);
	}

	/** A sub that waits (Wait For) for an event and is resumed with the event's arguments. */
	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** The For Each loops of the generated code walk any Iterable through this type. */
	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		// Each new BA takes the current application (a later Robolectric test has a new one).
		applicationContext = context.getApplicationContext();
		this.context = context;
		this.vg = vg;
		this.activity = context instanceof android.app.Activity ? (android.app.Activity) context : null;
		this.processBA = processBA;
		this.className = className;
		if (processBA == null) {
			sharedProcessBA = new SharedProcessBA();
		} else {
			sharedProcessBA = processBA.sharedProcessBA;
			htSubs = processBA.htSubs;
		}
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public BA processBA() {
		return processBA == null ? this : processBA;
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public void setActivityPaused(boolean value) {
		sharedProcessBA.isActivityPaused = value;
		if (!value)
			runPending(className);
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.isActivityPaused;
	}

	static void runPending(String className) {
		ArrayList<Runnable> l = pending.remove(className);
		if (l != null)
			for (Runnable r : l)
				handler.post(r);
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		BA pba = processBA();
		if (pba != this)
			return pba.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissing, params);
		event = event.toLowerCase(cul);
		for (int i = 0; i < waiting.size(); i++) {
			Object[] w = waiting.get(i);
			if (w[0].equals(event) && (w[1] == null || w[1] == sender)) {
				waiting.remove(i);
				final ResumableSub rs = (ResumableSub) w[2];
				try {
					rs.resume(this, params);
				} catch (Exception e) {
					throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
				}
				return null;
			}
		}
		Method m = htSubs == null ? null : htSubs.get(event);
		if (m == null) {
			if (throwErrorIfMissing)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		// An activity's events wait for no one: while it is paused they are dropped, as B4A does.
		if (!allowDuringPause && isActivityPaused() && service == null && sharedProcessBA.activityBA != null) {
			LogInfo("ignoring event: " + event);
			return null;
		}
		Object oldSender = this.sender;
		this.sender = sender;
		try {
			Object[] args = params == null ? new Object[0] : params;
			if (args.length > m.getParameterTypes().length) {
				Object[] a = new Object[m.getParameterTypes().length];
				System.arraycopy(args, 0, a, 0, a.length);
				args = a;
			}
			return m.invoke(null, args);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			this.sender = oldSender;
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrorIfMissing, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, false, params);
			}
		});
	}

	/** Wait For: the next raise of event (from sender, when given) resumes rs instead of a sub. */
	public void waitFor(String event, Object sender, ResumableSub rs) {
		waiting.add(new Object[] { event.toLowerCase(cul), sender, rs });
	}

	public Object getSender() {
		return sender;
	}

	public void setLastException(Exception e) {
		processBA().lastException = e;
	}

	public Exception getLastException() {
		return processBA().lastException;
	}

	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		BA pba = processBA();
		BA aba = pba.sharedProcessBA.activityBA == null ? null : pba.sharedProcessBA.activityBA.get();
		int code = requestCode++;
		pba.results.put(code, callback);
		(aba != null ? aba.activity : activity).startActivityForResult(intent, code);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult r = results.remove(requestCode);
		if (r != null)
			r.ResultArrived(resultCode, data);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String msg) {
		android.util.Log.i("B4A", msg);
	}

	public static void Log(String msg) {
		android.util.Log.i("B4A", msg);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		return Long.parseLong(String.valueOf(o));
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o));
	}

	public static boolean parseBoolean(String s) {
		if (s.equalsIgnoreCase("true"))
			return true;
		if (s.equalsIgnoreCase("false"))
			return false;
		throw new RuntimeException("Cannot parse: " + s + " as boolean");
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15)
			return String.valueOf((long) d);
		String s = String.valueOf(d);
		if (s.contains("E"))
			s = new java.math.BigDecimal(d).stripTrailingZeros().toPlainString();
		return s;
	}

	public static String NumberToString(float f) {
		return NumberToString(Double.parseDouble(Float.toString(f)));
	}

	public static String NumberToString(int i) {
		return String.valueOf(i);
	}

	public static String NumberToString(long l) {
		return String.valueOf(l);
	}

	public static String NumberToString(Number n) {
		return NumberToString(n.doubleValue());
	}

	/** Select Case: the index of the first value equal to test, or -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		if (test instanceof Number) {
			double d = ((Number) test).doubleValue();
			for (int i = 0; i < values.length; i++)
				if (values[i] instanceof Number && ((Number) values[i]).doubleValue() == d)
					return i;
			return -1;
		}
		for (int i = 0; i < values.length; i++)
			if (test != null && test.equals(values[i]))
				return i;
		return -1;
	}

	public static String TypeToString(Object o, boolean clazz) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				if (sb.length() > 1)
					sb.append(", ");
				sb.append(f.getName()).append("=").append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append("]").toString();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object getEnumFromString(Class cls, String value) {
		return Enum.valueOf(cls, value);
	}

	/** The module a CallSub names: its class, its name as a string ("Main"), or a class module instance. */
	public static Class<?> moduleClass(Object component) {
		if (component instanceof Class)
			return (Class<?>) component;
		if (component instanceof String) {
			try {
				return Class.forName(applicationContext.getPackageName() + "." + ((String) component).toLowerCase(cul));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		return component.getClass();
	}

	/** The process BA of an activity or service module, or null while it has never been created. */
	public static BA processBAOf(Class<?> cls) {
		try {
			return (BA) cls.getField("processBA").get(null);
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean isRunning(Class<?> cls) {
		try {
			java.lang.reflect.Field f = cls.getDeclaredField("mostCurrent");
			f.setAccessible(true);
			return f.get(null) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * CallSubDelayed: the sub runs from the message queue once its activity or service is in front.
	 * An activity that is not in front is started (brought to front) when start is set; otherwise, as
	 * for a job's result, it gets the call when it next resumes.
	 */
	public static void callSubDelayed(Object component, final String sub, boolean start, final Object... args) {
		final Class<?> cls = moduleClass(component);
		final boolean isService = android.app.Service.class.isAssignableFrom(cls);
		BA pba = processBAOf(cls);
		Runnable call = new Runnable() {
			public void run() {
				BA target = processBAOf(cls);
				if (!isService && (target.isActivityPaused() || !isRunning(cls))) {
					queue(cls.getName(), this);
					return;
				}
				target.raiseEvent2(null, true, sub, true, args);
			}
		};
		if (pba != null && isRunning(cls) && (isService || !pba.isActivityPaused())) {
			handler.post(call);
			return;
		}
		queue(cls.getName(), call);
		if (!start)
			return;
		Intent i = new Intent(applicationContext, cls);
		if (isService) {
			applicationContext.startService(i);
		} else {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			applicationContext.startActivity(i);
		}
	}

	static void queue(String className, Runnable r) {
		ArrayList<Runnable> l = pending.get(className);
		if (l == null)
			pending.put(className, l = new ArrayList<Runnable>());
		l.add(r);
	}
}
