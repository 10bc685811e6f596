/*
 * Scales all views, then stacks the list panel under pnlinfo down to the screen bottom with the
 * list filling it. It centres pnlcoperti horizontally at a quarter of the height and right-aligns
 * the add button inside it. The list's height reads the panel's height set just before it, so the
 * panel lines must run first.
 */
package com.cytaria.comandatavolo.designerscripts;

import java.util.Map;

public class LS_dettaglioordinato{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Placed just below the bottom of pnlinfo, and reaches the bottom of the screen.
views.get("pnllistacomanda").vw.setTop((int)((views.get("pnlinfo").vw.getTop())+(views.get("pnlinfo").vw.getHeight())));
views.get("pnllistacomanda").vw.setLeft((int)(0d*scale));
views.get("pnllistacomanda").vw.setWidth((int)((1d)*width));
// The height is the screen height minus the panel's top: with height 1920 and top 400 it becomes
// 1520.
views.get("pnllistacomanda").vw.setHeight((int)((1d)*height-(views.get("pnllistacomanda").vw.getTop())));
views.get("lstlistacomanda").vw.setTop((int)(0d));
views.get("lstlistacomanda").vw.setLeft((int)(0d*scale));
views.get("lstlistacomanda").vw.setWidth((int)((1d)*width));
// Fills the panel.
views.get("lstlistacomanda").vw.setHeight((int)((views.get("pnllistacomanda").vw.getHeight())));
views.get("pnlcoperti").vw.setTop((int)((0.25d)*height));
views.get("pnlcoperti").vw.setLeft((int)((1d*width-(views.get("pnlcoperti").vw.getWidth()))/2d));
// This keeps a 10-unit right margin and is computed from the panel's width, not the screen's:
// panel 600, button 100 and scale 2 give 600 - (100 + 20) = 480.
views.get("cmdaddcoperto").vw.setLeft((int)((views.get("pnlcoperti").vw.getWidth())-((views.get("cmdaddcoperto").vw.getWidth())+(10d)*scale)));
views.get("lbnomecategoria").vw.setLeft((int)((50d)*scale));
views.get("cmdtavolo").vw.setLeft((int)((5d)*scale));
}
}
