/*
 * Only scales every view in designerViews through LayoutBuilder at a scale rate of 0.3, and then
 * moves or resizes no view by hand.
 */
package com.cytaria.comandatavolo.designerscripts;

public class LS_searchtemplate{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViews, int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViews);
		}
}
