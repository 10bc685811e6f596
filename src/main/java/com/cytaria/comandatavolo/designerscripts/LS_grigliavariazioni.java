/*
 * Scales all views, then splits the screen vertically. The variation list runs from below header
 * and pnlinfo down to 70% of the height, a 20-unit separator follows, and a panel holding the
 * selected-variation list fills the rest down to the bottom. A note panel is centred at a quarter
 * of the height, with its text field inset by 10 units and sized around the edit button. Each
 * block reads the position of the block above it, so the order of the statements matters.
 */
package com.cytaria.comandatavolo.designerscripts;

import java.util.Map;

public class LS_grigliavariazioni{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("lbnomecategoria").vw.setLeft((int)((10d)*scale));
// The top is header's height plus pnlinfo's height, treating both as stacked from the top of the
// screen.
views.get("lstlistavariazioni").vw.setTop((int)((views.get("header").vw.getHeight())+(views.get("pnlinfo").vw.getHeight())));
views.get("lstlistavariazioni").vw.setLeft((int)(0d*scale));
views.get("lstlistavariazioni").vw.setWidth((int)((1d)*width));
// This ends the list at 70% of the screen: with height 2000 and the two upper heights totalling
// 300, the height is 1400 - 300 = 1100, so the bottom sits at 1400.
views.get("lstlistavariazioni").vw.setHeight((int)((0.7d)*height-((views.get("header").vw.getHeight())+(views.get("pnlinfo").vw.getHeight()))));
views.get("imgcoperti").vw.setLeft((int)(views.get("lbnomecategoria").vw.getLeft()));
views.get("lbcoperti").vw.setLeft((int)((views.get("imgcoperti").vw.getLeft())+(views.get("imgcoperti").vw.getWidth())+(10d)*scale));
views.get("pnlseparatore").vw.setLeft((int)(0d*scale));
// The separator starts at the list's bottom, which needs the list's top and height from the lines
// above.
views.get("pnlseparatore").vw.setTop((int)((views.get("lstlistavariazioni").vw.getTop())+(views.get("lstlistavariazioni").vw.getHeight())));
views.get("pnlseparatore").vw.setWidth((int)((1d)*width));
views.get("pnlseparatore").vw.setHeight((int)((20d)*scale));
views.get("pnllistavariazioniselezionate").vw.setTop((int)((views.get("pnlseparatore").vw.getTop())+(views.get("pnlseparatore").vw.getHeight())));
// The panel takes whatever height remains below the separator.
views.get("pnllistavariazioniselezionate").vw.setHeight((int)((1d)*height-(views.get("pnllistavariazioniselezionate").vw.getTop())));
views.get("lstlistavariazioniselezionate").vw.setTop((int)(0d));
views.get("lstlistavariazioniselezionate").vw.setLeft((int)(0d*scale));
views.get("lstlistavariazioniselezionate").vw.setWidth((int)((1d)*width));
views.get("lstlistavariazioniselezionate").vw.setHeight((int)((views.get("pnllistavariazioniselezionate").vw.getHeight())));
views.get("pnlnote").vw.setTop((int)((0.25d)*height));
views.get("pnlnote").vw.setWidth((int)((0.8d)*width));
views.get("pnlnote").vw.setLeft((int)((1d*width-(views.get("pnlnote").vw.getWidth()))/2d));
views.get("fldnote").vw.setLeft((int)((10d)*scale));
views.get("fldnote").vw.setWidth((int)((views.get("pnlnote").vw.getWidth())-(20d)*scale));
views.get("fldnote").vw.setTop((int)((10d)*scale));
// This leaves room for cmdmodificanote plus 30 scaled units, 10 of them being the field's top
// inset set just above: panel 600, button 80 and scale 2 give 600 - (80 + 60) = 460.
views.get("fldnote").vw.setHeight((int)((views.get("pnlnote").vw.getHeight())-((views.get("cmdmodificanote").vw.getHeight())+(30d)*scale)));
// The button is right-aligned inside the note panel with a 10-unit margin.
views.get("cmdmodificanote").vw.setLeft((int)((views.get("pnlnote").vw.getWidth())-((views.get("cmdmodificanote").vw.getWidth())+(10d)*scale)));
views.get("label2").vw.setLeft((int)(((views.get("pnlnote").vw.getWidth())-(views.get("label2").vw.getWidth()))/2d));
}
}
