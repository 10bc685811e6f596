/*
 * Places two buttons along the bottom of the screen after scaling. cmdvideo is centered on a
 * quarter of the width and cmdinizia on three quarters. Both have their bottom edge 30*scale above
 * the screen bottom.
 */
package com.cytaria.comandatavolo.designerscripts;

public class LS_startslide{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViews, int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViews);
		// Width 1000 and button width 200 give left 750 - 100 = 650.
		designerViews.get("cmdinizia").vw.setLeft((int)((width*0.75d-designerViews.get("cmdinizia").vw.getWidth()/2d)));

 designerViews.get("cmdinizia").vw.setTop((int)((height*1d-designerViews.get("cmdinizia").vw.getHeight()-30d*scale)));

 designerViews.get("cmdvideo").vw.setLeft((int)((width*0.25d-designerViews.get("cmdvideo").vw.getWidth()/2d)));

 designerViews.get("cmdvideo").vw.setTop((int)((height*1d-designerViews.get("cmdvideo").vw.getHeight()-30d*scale)));
}
}
