package anywheresoftware.b4a.keywords.constants;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/* Stand-in for the B4A runtime's Typeface keyword: a wrapped android.graphics.Typeface. */
public class TypefaceWrapper extends AbsObjectWrapper<android.graphics.Typeface> {
	public static android.graphics.Typeface LoadFromAssets(String file) {
		return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), file);
	}
}
