/*
 * Sets the scale rate to 0.3 and scales every view in the map proportionally; no view is then
 * moved or resized on its own.
 */
package com.cytaria.comandatavolo.designerscripts;

import java.util.Map;

public class LS_dettagliocliente{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
