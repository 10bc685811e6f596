/*
 * Scales all views and hides cmdlistacomande and pnlinfo, then builds a vertical stack. The stack
 * runs header, search panel, a 100-unit category list, the dish list filling the free space, and
 * pnllistacomande pinned to the screen bottom with a centred button inside it. Two overlay panels
 * are centred horizontally at a quarter of the screen height. Many positions read sizes set
 * earlier in the method, so statement order decides the result.
 */
package com.cytaria.comandatavolo.designerscripts;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_grigliapiatti{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("lbnomecategoria").vw.setLeft((int)((10d)*scale));
views.get("cmdlistacomande").vw.setVisible((BA.parseBoolean("false")));
// cmdtavolo takes the left of the button hidden just above; hiding changes only visibility, so
// that left can still be read.
views.get("cmdtavolo").vw.setLeft((int)(views.get("cmdlistacomande").vw.getLeft()));
views.get("pnlinfo").vw.setVisible((BA.parseBoolean("false")));
views.get("imgcoperti").vw.setLeft((int)((10d)*scale));
views.get("lbcoperti").vw.setLeft((int)((views.get("imgcoperti").vw.getLeft())+(views.get("imgcoperti").vw.getWidth())+(10d)*scale));
views.get("pnlquantita").vw.setTop((int)((0.25d)*height));
views.get("pnlquantita").vw.setLeft((int)((1d*width-(views.get("pnlquantita").vw.getWidth()))/2d));
views.get("cmdaddquantita").vw.setLeft((int)((views.get("pnlquantita").vw.getWidth())-((views.get("cmdaddquantita").vw.getWidth())+(10d)*scale)));
views.get("pnlricerca").vw.setTop((int)((views.get("header").vw.getTop())+(views.get("header").vw.getHeight())));
// pnlinfo is hidden but keeps its size, and the search panel reuses that height.
views.get("pnlricerca").vw.setHeight((int)((views.get("pnlinfo").vw.getHeight())));
views.get("lstlistacategorie").vw.setTop((int)((views.get("pnlricerca").vw.getTop())+(views.get("pnlricerca").vw.getHeight())));
views.get("lstlistacategorie").vw.setHeight((int)((100d)*scale));
// This pins the panel's bottom to the screen bottom, and it must come before the dish list, whose
// height subtracts this panel's height.
views.get("pnllistacomande").vw.setTop((int)((1d)*height-(views.get("pnllistacomande").vw.getHeight())));
// The button height is the panel height divided by 1.2, and the next line centres it vertically: a
// 120-pixel panel gives a 100-pixel button with top (120 - 100) / 2 = 10.
views.get("cmdlistacomande_basso").vw.setHeight((int)((views.get("pnllistacomande").vw.getHeight())/1.2));
views.get("cmdlistacomande_basso").vw.setTop((int)(((views.get("pnllistacomande").vw.getHeight())-(views.get("cmdlistacomande_basso").vw.getHeight()))/2d));
views.get("cmdlistacomande_basso").vw.setWidth((int)(width*0.90));
views.get("cmdlistacomande_basso").vw.setLeft((int)((1d*width-(views.get("cmdlistacomande_basso").vw.getWidth()))/2d));
// The top adds the three heights above it instead of reading the category list's bottom, so it
// lines up with that list only when header's top is 0.
views.get("lstlistapiatti").vw.setTop((int)((views.get("header").vw.getHeight())+(views.get("pnlricerca").vw.getHeight())+(views.get("lstlistacategorie").vw.getHeight())));
views.get("lstlistapiatti").vw.setLeft((int)(0d*scale));
views.get("lstlistapiatti").vw.setWidth((int)((1d)*width));
// The list fills the gap down to the bottom panel: height 1920, top 500 and a 150-pixel bottom
// panel give 1270.
views.get("lstlistapiatti").vw.setHeight((int)((1d)*height-((views.get("lstlistapiatti").vw.getTop())+(views.get("pnllistacomande").vw.getHeight()))));
views.get("pnlcoperti").vw.setTop((int)((0.25d)*height));
views.get("pnlcoperti").vw.setLeft((int)((1d*width-(views.get("pnlcoperti").vw.getWidth()))/2d));
// The button is centred within pnlcoperti's width.
views.get("cmdaddcoperto").vw.setLeft((int)(((views.get("pnlcoperti").vw.getWidth())-(views.get("cmdaddcoperto").vw.getWidth()))/2d));
}
}
