/*
 * Stacks views down the screen after LayoutBuilder scales them. imageview1 is centered on 30% of
 * the height, and lbsc_titolo sits 20*scale under it. lbsc_copyright is pinned 10*scale above the
 * bottom, 90% wide and centered.
 */
package com.cytaria.comandatavolo.designerscripts;

public class LS_splashscreen{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViews, int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViews);
		// Centers the image vertically on 0.3*height: height 2000 and image height 400 give top
		// 600 - 200 = 400.
		designerViews.get("imageview1").vw.setTop((int)((height*0.3d-designerViews.get("imageview1").vw.getHeight()/2d)));

 designerViews.get("lbsc_titolo").vw.setTop((int)((designerViews.get("imageview1").vw.getHeight()+designerViews.get("imageview1").vw.getTop()+20d*scale)));

 designerViews.get("lbsc_copyright").vw.setTop((int)((height*1d-designerViews.get("lbsc_copyright").vw.getHeight()-10d*scale)));
		designerViews.get("lbsc_copyright").vw.setWidth((int)(width*0.9d));

 designerViews.get("lbsc_copyright").vw.setLeft((int)((width*0.5d-designerViews.get("lbsc_copyright").vw.getWidth()/2d)));
}
}
