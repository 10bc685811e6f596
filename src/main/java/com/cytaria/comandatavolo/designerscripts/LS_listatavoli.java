/*
 * Positions views after scaling. Two labels get 90% width and are centred, two views are hidden,
 * "pnlcoperti" is centred a quarter of the way down, and "lbultimasincronizzazione" is pinned to
 * the bottom edge.
 */
package com.cytaria.comandatavolo.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_listatavoli {

	
// Designer script: positions and sizes the views of the "listatavoli" layout.
public static void LS_general(BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float density) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lbnometavolo").vw.setWidth((int) (width*0.9));
views.get("lbnometavolo").vw.setLeft((int) ((width*1.0-views.get("lbnometavolo").vw.getWidth())/(double)2));
views.get("lbnomeazienda").vw.setWidth((int) (width*0.9));
views.get("lbnomeazienda").vw.setLeft((int) ((width*1.0-views.get("lbnomeazienda").vw.getWidth())/(double)2));
views.get("cmdhelp").vw.setVisible(BA.parseBoolean("false"));
views.get("imglogo").vw.setVisible(BA.parseBoolean("false"));
views.get("pnlcoperti").vw.setTop((int) (height*.25));
views.get("pnlcoperti").vw.setLeft((int) ((width*1.0-views.get("pnlcoperti").vw.getWidth())/(double)2));
// Right-aligns the button inside "pnlcoperti" with a 10 dp margin. A 300 px panel, a 60 px button
// and density 2 give left 300-(60+20) = 220.
views.get("cmdaddcoperto").vw.setLeft((int) ((views.get("pnlcoperti").vw.getWidth()-(views.get("cmdaddcoperto").vw.getWidth()+(density*10.0)))));
views.get("cmdconfigurazione").vw.setLeft((int) ((density*10.0)));
views.get("lbultimasincronizzazione").vw.setHeight((int) (density*30.0));
// Uses the 30 dp height set just before, so the label's bottom meets the screen bottom.
views.get("lbultimasincronizzazione").vw.setTop((int) (height*1.0-views.get("lbultimasincronizzazione").vw.getHeight()));
}
}
