/*
 * Stretches the view under key filtroslide3 over the whole screen, from 0,0 to width by height,
 * after LayoutBuilder has scaled all views at rate 0.3. That key must be in the map, or the lookup
 * gives null and the calls throw.
 */
package com.cytaria.comandatavolo.designerscripts;

public class LS_slide_3{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViews, int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViews);
		designerViews.get("filtroslide3").vw.setTop((int)(0));
		designerViews.get("filtroslide3").vw.setLeft((int)(0));

 designerViews.get("filtroslide3").vw.setHeight((int)(height*1d));

 designerViews.get("filtroslide3").vw.setWidth((int)(width*1d));
}
}
