package com.cytaria.comandatavolo;

import anywheresoftware.b4a.BA;

/**
 * Translations. The app's texts are Italian; _l returns a text unchanged unless the assets hold a
 * translation file for the device's language, i18n_<language>.txt, with lines "italian text=translation".
 */
public class i18n {
private static i18n mostCurrent = new i18n();
public static java.util.HashMap<String,String> _traduzioni = null;
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public static String  _l(BA _ba,String _testo) throws Exception{
if (_traduzioni == null) {
_traduzioni = new java.util.HashMap<String,String>();
String _file = "i18n_"+java.util.Locale.getDefault().getLanguage()+".txt";
if (!java.util.Locale.getDefault().getLanguage().equals("it") && anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_file)) {
for (String _riga : anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_file).split("\n")) {
int _p = _riga.indexOf("=");
if (_p > 0) _traduzioni.put(_riga.substring(0,_p),_riga.substring(_p+1));
}
}
}
String _t = _traduzioni.get(_testo);
return _t == null ? _testo : _t;
}
/**
 * Applies _l to the text of every label, button and edit text of the activity.
 */
public static String  _translatecontrol(BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _act) throws Exception{
BA.IterableList _views = _act.GetAllViewsRecursive();
for (int _i = 0; _i < _views.getSize(); _i++) {
Object _v = _views.Get(_i);
if (_v instanceof android.widget.TextView) {
android.widget.TextView _tv = (android.widget.TextView) _v;
_tv.setText(_l(_ba,_tv.getText().toString()));
}
}
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
