/*
 * Loads three Raleway typefaces from the assets into shared static wrappers and applies the
 * regular one across an activity's text views. process_globals creates empty wrappers, and setfont
 * fills them from the font files. fontcontrol then walks every view of the given activity, nested
 * ones included, and sets the regular typeface on each Button, EditText and other TextView.
 * setfont has to run before fontcontrol, since the wrappers hold no typeface until then.
 */
package com.cytaria.comandatavolo;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

public class ff {
private static ff mostCurrent = new ff();
/**
 * Static so every caller shares the same loaded typefaces.
 */
public static TypefaceWrapper _myfontregular = null;
public static TypefaceWrapper _myfontmedium = null;
public static TypefaceWrapper _myfontbold = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.cytaria.comandatavolo.main _main = null;
public com.cytaria.comandatavolo.dettagliocliente _dettagliocliente = null;
public com.cytaria.comandatavolo.clog _clog = null;
public com.cytaria.comandatavolo.configurazione _configurazione = null;
public com.cytaria.comandatavolo.db _db = null;
public com.cytaria.comandatavolo.dettaglioordinato _dettaglioordinato = null;
public com.cytaria.comandatavolo.grigliapiatti _grigliapiatti = null;
public com.cytaria.comandatavolo.i18n _i18n = null;
public com.cytaria.comandatavolo.inviamessaggio _inviamessaggio = null;
public com.cytaria.comandatavolo.listacomanda _listacomanda = null;
public com.cytaria.comandatavolo.listanazioni _listanazioni = null;
public com.cytaria.comandatavolo.listatavoli _listatavoli = null;
public com.cytaria.comandatavolo.listavariazioni _listavariazioni = null;
public com.cytaria.comandatavolo.miscfunction _miscfunction = null;
public com.cytaria.comandatavolo.ordinepronto _ordinepronto = null;
public com.cytaria.comandatavolo.returnrequest _returnrequest = null;
public com.cytaria.comandatavolo.slidingpanels _slidingpanels = null;
public com.cytaria.comandatavolo.starter _starter = null;
public com.cytaria.comandatavolo.startslide _startslide = null;
public com.cytaria.comandatavolo.sync _sync = null;
public com.cytaria.comandatavolo.test _test = null;
public com.cytaria.comandatavolo.testmodule _testmodule = null;
public com.cytaria.comandatavolo.webview _webview = null;
public com.cytaria.comandatavolo.httputils2service _httputils2service = null;
public com.cytaria.comandatavolo.xuiviewsutils _xuiviewsutils = null;
/**
 * Code modules have no instance object to hand out, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * GetAllViewsRecursive flattens the activity's view tree, so views inside panels are reached too.
 * One ConcreteViewWrapper is reused for every view through setObject. Each match is rewrapped in
 * the wrapper for its own type before the typeface is set. Views that are not TextViews, such as
 * images or panels, are left unchanged.
 */
public static String  _fontcontrol(BA _ba, ActivityWrapper _act) throws Exception{
ConcreteViewWrapper _v = null;
ButtonWrapper _btn = null;
EditTextWrapper _edttext = null;
LabelWrapper _lbl = null;
BA.IterableList views;
int index;
int count;
_v = new ConcreteViewWrapper();
views = _act.GetAllViewsRecursive();
index = 0;
count = views.getSize();
for (; index < count; index++){
_v.setObject((android.view.View)(views.Get(index)));
// Buttons and edit texts are TextViews too, so they are matched first.
if (_v.getObjectOrNull() instanceof android.widget.Button) { 
_btn = new ButtonWrapper();
_btn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (android.widget.Button)(_v.getObject()));
_btn.setTypeface((android.graphics.Typeface)(_myfontregular.getObject()));
 }else if(_v.getObjectOrNull() instanceof android.widget.EditText) { 
_edttext = new EditTextWrapper();
_edttext = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (android.widget.EditText)(_v.getObject()));
_edttext.setTypeface((android.graphics.Typeface)(_myfontregular.getObject()));
 }else if(_v.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new LabelWrapper();
_lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (android.widget.TextView)(_v.getObject()));
_lbl.setTypeface((android.graphics.Typeface)(_myfontregular.getObject()));
 };
 }
;
return "";
}
/**
 * Only makes empty wrappers; they hold no typeface until setfont runs.
 */
public static String  _process_globals() throws Exception{
_myfontregular = new TypefaceWrapper();
_myfontmedium = new TypefaceWrapper();
_myfontbold = new TypefaceWrapper();
return "";
}
/**
 * The bold wrapper loads the semiBold file, so bold here means semi-bold weight. LoadFromAssets
 * looks up these exact names, so asset file names and their case must match.
 */
public static String  _setfont(BA _ba) throws Exception{
_myfontregular = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("raleway-regular.ttf"));
_myfontbold = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("raleway-semiBold.ttf"));
_myfontmedium = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("raleway-medium.ttf"));
return "";
}
}
