package com.cytaria.comandatavolo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as the system would: starts main, then launches each activity and
 * service the app starts, keeps the back stack, resumes the activity below one that finishes, and
 * runs the main looper while HTTP answers come back from other threads.
 */
public class App {
	final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final HashMap<Class<?>, Service> services = new HashMap<>();

	public static App start() {
		if (System.getProperty("log") != null)
			org.robolectric.shadows.ShadowLog.stream = System.out;
		newProcess();
		App a = new App();
		a.stack.add(Robolectric.buildActivity(main.class).setup());
		a.pump();
		return a;
	}

	/**
	 * Robolectric keeps the app's classes loaded from one test to the next: each activity and service
	 * of the manifest gets back the statics a new process starts with (no process BA, first create),
	 * and the runtime forgets the previous test's application and pending calls.
	 */
	static void newProcess() {
		try {
			android.content.pm.PackageInfo p = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
					RuntimeEnvironment.getApplication().getPackageName(),
					android.content.pm.PackageManager.GET_ACTIVITIES | android.content.pm.PackageManager.GET_SERVICES);
			ArrayList<android.content.pm.ComponentInfo> all = new ArrayList<>(java.util.Arrays.asList(p.activities));
			all.addAll(java.util.Arrays.asList(p.services));
			for (android.content.pm.ComponentInfo c : all)
				for (java.lang.reflect.Field f : Class.forName(c.name).getDeclaredFields()) {
					if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) || java.lang.reflect.Modifier.isFinal(f.getModifiers()))
						continue;
					f.setAccessible(true);
					switch (f.getName()) {
					case "processBA": case "mostCurrent": case "previousOne": f.set(null, null); break;
					case "isFirst": f.set(null, true); break;
					case "afterFirstLayout": case "processGlobalsRun": f.set(null, false); break;
					}
				}
			anywheresoftware.b4a.BA.applicationContext = null;
			java.lang.reflect.Field pending = anywheresoftware.b4a.BA.class.getDeclaredField("pending");
			pending.setAccessible(true);
			((java.util.Map<?, ?>) pending.get(null)).clear();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T top(Class<T> cls) {
		pump();
		Activity a = top();
		if (!cls.isInstance(a))
			throw new AssertionError("in front: " + a.getClass().getSimpleName() + ", expected " + cls.getSimpleName());
		return (T) a;
	}

	/** Runs everything queued on the main thread, then starts and finishes what the app asked for. */
	public void pump() {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!step())
				return;
		}
	}

	private boolean step() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (i != null) {
			try {
				Class<?> c = Class.forName(i.getComponent().getClassName());
				Service s = services.get(c);
				if (s == null)
					services.put(c, s = (Service) Robolectric.buildService((Class<Service>) c, i).create().get());
				s.onStartCommand(i, 0, 1);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			return true;
		}
		i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (i != null && i.getComponent() != null) {
			String name = i.getComponent().getClassName();
			ActivityController<? extends Activity> old = null;
			for (ActivityController<? extends Activity> c : stack)
				if (c.get().getClass().getName().equals(name) && (i.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0)
					old = c;
			if (old != null && old == stack.get(stack.size() - 1))
				return true;
			stack.get(stack.size() - 1).pause().stop();
			if (old != null) {
				stack.remove(old);
				stack.add(old);
				old.restart().resume();
			} else {
				try {
					stack.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), i).setup());
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
			}
			return true;
		}
		for (int k = stack.size() - 1; k >= 0; k--) {
			ActivityController<? extends Activity> c = stack.get(k);
			if (c.get().isFinishing()) {
				boolean wasTop = k == stack.size() - 1;
				if (wasTop)
					c.pause();
				c.stop().destroy();
				stack.remove(k);
				if (wasTop && !stack.isEmpty())
					stack.get(stack.size() - 1).restart().resume();
				return true;
			}
		}
		return false;
	}

	/** Pumps until cond holds (an HTTP answer has been handled), failing after 10 s. */
	public void until(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			pump();
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out, in front: " + top().getClass().getSimpleName() + " of " + stack.size());
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The view of the activity in front whose designer name (tag) is name. */
	public View view(String name) {
		pump();
		View v = top().getWindow().getDecorView().findViewWithTag(name);
		if (v == null)
			throw new AssertionError("no view " + name + " on " + top().getClass().getSimpleName());
		return v;
	}

	public void click(String name) {
		view(name).performClick();
		pump();
	}
}
