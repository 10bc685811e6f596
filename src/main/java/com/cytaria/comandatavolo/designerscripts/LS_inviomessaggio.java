/*
 * Scales all views and places a 20-unit separator 10 units below spzona. The message list is
 * fitted between the separator and label2. label1 and spzona are then centred horizontally, and
 * the other views are indented by 10 units.
 */
package com.cytaria.comandatavolo.designerscripts;

import java.util.Map;

public class LS_inviomessaggio{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("lbnomecategoria").vw.setLeft((int)((10d)*scale));
views.get("pnlseparatore").vw.setLeft((int)(0d*scale));
// The separator's top depends only on spzona's top and height, so centring spzona at the end does
// not shift it.
views.get("pnlseparatore").vw.setTop((int)((views.get("spzona").vw.getTop())+(views.get("spzona").vw.getHeight())+(10d)*scale));
views.get("pnlseparatore").vw.setWidth((int)((1d)*width));
views.get("pnlseparatore").vw.setHeight((int)((20d)*scale));
views.get("lstlistamessaggi").vw.setTop((int)((views.get("pnlseparatore").vw.getTop())+(views.get("pnlseparatore").vw.getHeight())+(10d)*scale));
views.get("lstlistamessaggi").vw.setLeft((int)(0d*scale));
views.get("lstlistamessaggi").vw.setWidth((int)((1d)*width));
// The height runs from the separator's bottom to label2's top, minus 20 units; because the list
// already starts 10 units below the separator, this leaves 10 units above label2. With separator
// bottom 400, label2 top 1500 and scale 2, the height is 1500 - 400 - 40 = 1060.
views.get("lstlistamessaggi").vw.setHeight((int)((views.get("label2").vw.getTop())-((views.get("pnlseparatore").vw.getTop())+(views.get("pnlseparatore").vw.getHeight()))-((20d)*scale)));
views.get("imgcoperti").vw.setLeft((int)(views.get("lbnomecategoria").vw.getLeft()));
views.get("lbcoperti").vw.setLeft((int)((views.get("imgcoperti").vw.getLeft())+(views.get("imgcoperti").vw.getWidth())+(10d)*scale));
views.get("fldmessaggio").vw.setLeft((int)((10d)*scale));
views.get("label1").vw.setLeft((int)((1d*width-(views.get("label1").vw.getWidth()))/2d));
views.get("spzona").vw.setLeft((int)((1d*width-(views.get("spzona").vw.getWidth()))/2d));
}
}
