/*
 * Applies the same scale-then-position pattern to another screen. The panel "pnllistacomande" is
 * pinned to the screen bottom with a wide centred button inside it. The panel "pnllistaore" fills
 * the gap between "header" and that button.
 */
package com.cytaria.comandatavolo.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_listaore {

	
// Designer script: positions and sizes the views of the "listaore" layout.
public static void LS_general(BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float density) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("cmdinviacomanda").vw.setVisible(BA.parseBoolean("false"));
views.get("cmdlistaore_basso").vw.setHeight((int) (views.get("pnllistacomande").vw.getHeight()/1.2));
views.get("cmdlistaore_basso").vw.setTop((int) ((views.get("pnllistacomande").vw.getHeight()-views.get("cmdlistaore_basso").vw.getHeight())/(double)2));
views.get("cmdlistaore_basso").vw.setWidth((int) (width*0.9));
// Centres the button horizontally. A screen width of 1000 gives a 900 px button with left
// (1000-900)/2 = 50.
views.get("cmdlistaore_basso").vw.setLeft((int) ((width*1.0-views.get("cmdlistaore_basso").vw.getWidth())/(double)2));
views.get("pnllistacomande").vw.setTop((int) (height*1.0-views.get("pnllistacomande").vw.getHeight()));
views.get("pnllistaore").vw.setTop((int) (views.get("header").vw.getHeight()));
views.get("pnllistaore").vw.setLeft((int) (0*density));
views.get("pnllistaore").vw.setWidth((int) (width*1.0));
// The height subtracts the header and the bottom button, not the whole bottom panel, so it depends
// on the button height set above.
views.get("pnllistaore").vw.setHeight((int) (height*1.0-(views.get("header").vw.getHeight()+views.get("cmdlistaore_basso").vw.getHeight())));
views.get("lstlistaore").vw.setTop((int) (0));
views.get("lstlistaore").vw.setLeft((int) (0*density));
views.get("lstlistaore").vw.setWidth((int) (width*1.0));
views.get("lstlistaore").vw.setHeight((int) (views.get("lstlistaore").vw.getHeight()));
views.get("lbnomecategoria").vw.setLeft((int) (density*50.0));
views.get("cmdtavolo").vw.setLeft((int) (density*5.0));
}
}
