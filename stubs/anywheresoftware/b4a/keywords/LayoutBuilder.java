package anywheresoftware.b4a.keywords;

/*
 * Stand-in for the B4A runtime's LayoutBuilder: inflates res/layout/<name>.xml into the given
 * panel, binds each view (android:tag = designer name) to the module's _<name> field, wires its
 * events to the module's subs and runs designerscripts.LS_<name>.LS_general.
 */
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

@SuppressWarnings("deprecation")
public class LayoutBuilder {
	private static double scaleRate;

	public static class ViewWrapperAndAnchor {
		public final ConcreteViewWrapper vw = new ConcreteViewWrapper();
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** AutoScaleAll: sizes, places and text grow with the screen, by the rate set before. */
	public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
		android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		double f = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / (dm.density * (320 + 480)) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ConcreteViewWrapper w = v.vw;
			w.setLeft((int) (w.getLeft() * f));
			w.setTop((int) (w.getTop() * f));
			w.setWidth((int) (w.getWidth() * f));
			w.setHeight((int) (w.getHeight() * f));
			if (w.getObject() instanceof android.widget.TextView) {
				android.widget.TextView t = (android.widget.TextView) w.getObject();
				t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * f));
			}
		}
	}

	public static LayoutValues loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		android.content.Context c = ba.context;
		// The layout is looked up as an Android XML resource, unlike B4A, which loads the
		// designer's .bal file from the assets.
		int id = c.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", c.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		ViewGroup root = (ViewGroup) android.view.LayoutInflater.from(c).inflate(id, parent, false);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		if (root.getBackground() != null)
			parent.setBackground(root.getBackground());
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			root.removeViewAt(0);
			parent.addView(v);
			bind(v, ba, views);
		}
		int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getLayoutParams() != null ? parent.getLayoutParams().width : 0;
		int height = parent.getHeight() > 0 ? parent.getHeight() : parent.getLayoutParams() != null ? parent.getLayoutParams().height : 0;
		LayoutValues lv = LayoutValues.of(c);
		try {
			Class<?> ls = Class.forName(c.getPackageName() + ".designerscripts.LS_" + name.toLowerCase(BA.cul));
			ls.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class,
					int.class, int.class, float.class).invoke(null, ba, parent, lv, new java.util.HashMap<Object, Object>(), views,
							width, height, lv.Scale);
		} catch (ClassNotFoundException e) {
			// a layout without a designer script keeps its XML places
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
		return lv;
	}

	private static void bind(View v, BA ba, java.util.Map<String, ViewWrapperAndAnchor> views) throws Exception {
		Object tag = v.getTag();
		if (v instanceof android.widget.ScrollView || v instanceof android.widget.HorizontalScrollView) {
			if (((ViewGroup) v).getChildCount() == 0) {
				anywheresoftware.b4a.BALayout inner = new anywheresoftware.b4a.BALayout(ba.context);
				ViewGroup.LayoutParams lp = v.getLayoutParams();
				// the inner panel spans the scroll view across its scrolling direction
				boolean vertical = v instanceof android.widget.ScrollView;
				((ViewGroup) v).addView(inner, new android.widget.FrameLayout.LayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width,
						vertical ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
			}
		} else if (v instanceof ViewGroup && !(v instanceof android.widget.AdapterView) && !(v instanceof android.webkit.WebView)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				bind(g.getChildAt(i), ba, views);
		}
		if (!(tag instanceof String))
			return;
		String name = ((String) tag).toLowerCase(BA.cul);
		ViewWrapperAndAnchor vwa = new ViewWrapperAndAnchor();
		vwa.vw.setObject(v);
		views.put(name, vwa);
		Object module = ba.activity != null && ba.activity.getClass().getName().equals(ba.className) ? ba.activity : null;
		java.lang.reflect.Field f;
		try {
			f = Class.forName(ba.className).getField("_" + name);
		} catch (NoSuchFieldException e) {
			f = null;
		}
		ViewWrapper<?> w;
		if (f != null && ViewWrapper.class.isAssignableFrom(f.getType())) {
			w = (ViewWrapper<?>) f.getType().getDeclaredConstructor().newInstance();
		} else {
			w = new ConcreteViewWrapper();
			f = null;
		}
		w.attach(ba, v, name);
		if (f != null)
			f.set(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : module, w);
	}
}
