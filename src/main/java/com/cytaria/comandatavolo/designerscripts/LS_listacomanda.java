/*
 * Lays out one screen by reading and writing the positions and sizes of views looked up by key in
 * the views map, after scaleAll has scaled them. Later steps read values that earlier steps wrote,
 * so statement order matters. For example, the height of "pnllistacomanda" subtracts the height of
 * "cmdlistacomande_basso", which is set a few lines earlier.
 */
package com.cytaria.comandatavolo.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_listacomanda {

	
// Designer script: positions and sizes the views of the "listacomanda" layout.
public static void LS_general(BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float density) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("cmdinviacomanda").vw.setVisible(BA.parseBoolean("false"));
// The button takes 1/1.2 of the bottom panel's height and is then centred vertically inside it. A
// 120 px panel gives a 100 px button with top (120-100)/2 = 10.
views.get("cmdlistacomande_basso").vw.setHeight((int) (views.get("pnllistacomande").vw.getHeight()/1.2));
views.get("cmdlistacomande_basso").vw.setTop((int) ((views.get("pnllistacomande").vw.getHeight()-views.get("cmdlistacomande_basso").vw.getHeight())/(double)2));
views.get("cmdlistacomande_basso").vw.setWidth((int) (width*0.9));
views.get("cmdlistacomande_basso").vw.setLeft((int) ((width*1.0-views.get("cmdlistacomande_basso").vw.getWidth())/(double)2));
views.get("pnllistacomande").vw.setTop((int) (height*1.0-views.get("pnllistacomande").vw.getHeight()));
views.get("pnllistacomanda").vw.setTop(views.get("pnlinfo").vw.getHeight()+views.get("pnlinfo").vw.getTop());
views.get("pnllistacomanda").vw.setLeft((int) (0*density));
views.get("pnllistacomanda").vw.setWidth((int) (width*1.0));
// The panel fills the space left after "header", "pnlinfo" and the bottom button. With a screen
// height of 1000 and those views at 100, 80 and 100, the panel gets 1000-(100+80+100) = 720.
views.get("pnllistacomanda").vw.setHeight((int) (height*1.0-(views.get("header").vw.getHeight()+views.get("pnlinfo").vw.getHeight()+views.get("cmdlistacomande_basso").vw.getHeight())));
views.get("lstlistacomanda").vw.setTop((int) (0));
views.get("lstlistacomanda").vw.setLeft((int) (0*density));
views.get("lstlistacomanda").vw.setWidth((int) (width*1.0));
views.get("lstlistacomanda").vw.setHeight((int) (views.get("lstlistacomanda").vw.getHeight()));
views.get("pnlcoperti").vw.setTop((int) (height*.25));
views.get("pnlcoperti").vw.setLeft((int) ((width*1.0-views.get("pnlcoperti").vw.getWidth())/(double)2));
views.get("cmdaddcoperto").vw.setLeft((int) ((views.get("pnlcoperti").vw.getWidth()-(views.get("cmdaddcoperto").vw.getWidth()+(density*10.0)))));
views.get("lbnomecategoria").vw.setLeft((int) (density*50.0));
views.get("cmdtavolo").vw.setLeft((int) (density*5.0));
}
}
