/*
 * Builds a pop-up menu as a view tree on top of an activity and removes it again. _initialize sets
 * the default colours and an empty item list. _settitle and _additem change the title colours or
 * append items. _openmenu turns that state into views: a full-screen dim panel that holds a menu
 * panel with an optional title row and one row per item. _closemenu detaches the dim panel, which
 * takes the whole tree with it. Backdrop taps and item taps both call it, and _openmenu calls it
 * first.
 */
package com.cytaria.comandatavolo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * A menu drawn over the activity: a title and a column of items (picture and text). Opening it
 * shows a dimmed backdrop; a tap on an item closes the menu and raises
 * <eventName>_click(tag, eventName) in the module, a tap on the backdrop only closes it.
 */
public class spinnermenu {
public BA ba;
/**
 * Row height in pixels: 50 dip scaled to the screen density. The title row and every item row use
 * it.
 */
public int _altezzamenuitem = 0;
public boolean _isopen = false;
public ActivityWrapper _activity = null;
public Object _module = null;
public String _eventname = "";
public String _titolo = "";
public int _colore = 0;
public int _coloretitolo = 0;
public int _coloretestotitolo = 0;
public int _gravitytitolo = 0;
/**
 * Each entry is {bitmap, text, text colour, back colour, tag}. _openmenu reads these by index 0 to
 * 4, so it must match the order used in _additem.
 */
public java.util.ArrayList<Object[]> _voci = null;
/**
 * The backdrop currently attached, or null when the menu is closed; _closemenu relies on null to
 * skip the removal.
 */
public PanelWrapper _sfondo = null;
public String  _initialize(BA _ba,ActivityWrapper _act,Object _mod,String _title,String _event,int _color,CanvasWrapper.BitmapWrapper _bmp) throws Exception{
ba = _ba;
_activity = _act;
_module = _mod;
_titolo = _title;
_eventname = _event;
_colore = _color;
// Until _settitle is called, the title bar takes the menu colour, with white text centred
// horizontally.
_coloretitolo = _color;
_coloretestotitolo = anywheresoftware.b4a.keywords.Common.Colors.White;
_gravitytitolo = anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL;
_altezzamenuitem = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
// _voci stays null until this runs, so _initialize must be called before _additem or _openmenu.
_voci = new java.util.ArrayList<Object[]>();
return "";
}
public long  _settitle(int _backcolor,int _textcolor,int _gravity,CanvasWrapper.BitmapWrapper _bmp) throws Exception{
_coloretitolo = _backcolor;
_coloretestotitolo = _textcolor;
_gravitytitolo = _gravity;
return 0L;
}
public String  _additem(CanvasWrapper.BitmapWrapper _bmp,String _text,int _textcolor,int _backcolor,String _tag,String _extra) throws Exception{
_voci.add(new Object[]{_bmp,_text,_textcolor,_backcolor,_tag});
return "";
}
/**
 * Shows the menu at left/top with the given width; a height of 0 or less fits the items.
 */
public long  _openmenu(long _left,long _top,long _width,long _height,String _align) throws Exception{
// Running top of the next row inside the menu panel; after the loop it equals the height all rows
// need.
int _y = 0;
// Removing any earlier backdrop first keeps repeated opens from stacking dim panels.
_closemenu();
_sfondo = new PanelWrapper();
_sfondo.Initialize(ba,"spinnerSfondo");
_sfondo.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (120),(int) (0),(int) (0),(int) (0)));
_sfondo.getObject().setOnClickListener(new android.view.View.OnClickListener() {
public void onClick(android.view.View v) {
_closemenu();
}
});
// The backdrop spans the whole activity, so it catches every tap outside the menu panel and closes
// the menu without raising an event.
_activity.AddView(_sfondo.getObject(),0,0,_activity.getWidth(),_activity.getHeight());
PanelWrapper _menu = new PanelWrapper();
_menu.Initialize(ba,"");
_menu.setColor(_colore);
// With an empty title there is no title row and the items start at y 0.
if ((_titolo).equals("") == false) { 
LabelWrapper _lt = new LabelWrapper();
_lt.Initialize(ba,"");
_lt.setText(_titolo);
_lt.setColor(_coloretitolo);
_lt.setTextColor(_coloretestotitolo);
// The horizontal gravity from _settitle is OR-ed with CENTER_VERTICAL, so the text stays
// vertically centred in the row whatever alignment is chosen.
_lt.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(_gravitytitolo,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lt.setTextSize((float) (18));
_menu.AddView(_lt.getObject(),0,0,(int) _width,_altezzamenuitem);
_y = _altezzamenuitem;
};
for (final Object[] _v : _voci) {
PanelWrapper _p = new PanelWrapper();
_p.Initialize(ba,"");
_p.setColor((Integer) _v[3]);
_p.setTag(_v[4]);
_p.getObject().setOnClickListener(new android.view.View.OnClickListener() {
public void onClick(android.view.View v) {
_closemenu();
// The menu is closed before the event is raised, so the handler sees _isopen false and can open it
// again; the handler receives the item's tag and the event name.
ba.raiseEventFromUI(v,_eventname+"_click",_v[4],_eventname);
}
});
// Left edge of the text. With a bitmap it moves past the icon; e.g. at density 2 with 100 px rows,
// the icon sits at x 20, y 25, size 50x50, and the text starts at 20+50+20 = 90.
int _x = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
CanvasWrapper.BitmapWrapper _b = (CanvasWrapper.BitmapWrapper) _v[0];
if (_b != null && _b.IsInitialized()) { 
anywheresoftware.b4a.objects.ImageViewWrapper _img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(ba,"");
_img.setBitmap(_b.getObject());
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_p.AddView(_img.getObject(),_x,_altezzamenuitem/4,_altezzamenuitem/2,_altezzamenuitem/2);
_x = _x+_altezzamenuitem/2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
};
LabelWrapper _l = new LabelWrapper();
_l.Initialize(ba,"");
_l.setText((String) _v[1]);
_l.setTextColor((Integer) _v[2]);
_l.setTextSize((float) (16));
_l.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_p.AddView(_l.getObject(),_x,0,(int) (_width-_x),_altezzamenuitem-1);
// Rows are one pixel shorter than the step of _altezzamenuitem, so a one-pixel strip of the menu
// colour shows between rows.
_menu.AddView(_p.getObject(),0,_y,(int) _width,_altezzamenuitem-1);
_y = _y+_altezzamenuitem;
}
// A height of 0 or less uses _y; e.g. a title plus 3 items with 100 px rows gives 400.
_sfondo.AddView(_menu.getObject(),(int) _left,(int) _top,(int) _width,(int) (_height > 0 ? _height : _y));
_isopen = anywheresoftware.b4a.keywords.Common.True;
return 0L;
}
public String  _closemenu() {
if (_sfondo != null) { 
_sfondo.RemoveView();
_sfondo = null;
};
_isopen = anywheresoftware.b4a.keywords.Common.False;
return "";
}
}
