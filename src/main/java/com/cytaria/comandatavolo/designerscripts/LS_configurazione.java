/*
 * Sets the scale rate, scales every view in the map, and then places the views one by one. The
 * three labels and three input fields get a left margin of 20 scaled units, and the fields are
 * widened to 80% of the screen. Each panel is laid exactly over one field, and the two buttons and
 * the wait panel are centred horizontally. Several statements read sizes set by earlier ones, so
 * the order of the steps matters.
 */
package com.cytaria.comandatavolo.designerscripts;

import java.util.Map;

public class LS_configurazione{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
// scaleAll runs after the rate is set and before every explicit placement, so later getWidth and
// getHeight calls read the scaled sizes.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("label1").vw.setLeft((int)((20d)*scale));
// With width 1080 the field becomes 864 pixels wide; the int cast drops any fraction.
views.get("fldip").vw.setWidth((int)((0.8d)*width));
views.get("fldip").vw.setLeft((int)((20d)*scale));
views.get("label2").vw.setLeft((int)((20d)*scale));
views.get("fldport").vw.setWidth((int)((0.8d)*width));
views.get("fldport").vw.setLeft((int)((20d)*scale));
views.get("label3").vw.setLeft((int)((20d)*scale));
views.get("fldpassword").vw.setWidth((int)((0.8d)*width));
views.get("fldpassword").vw.setLeft((int)((20d)*scale));
// The panel copies the field's bounds only after the field's width and left were set above; moving
// these lines earlier would copy the field's unplaced bounds.
views.get("panel1").vw.setTop((int)((views.get("fldip").vw.getTop())));
views.get("panel1").vw.setLeft((int)((views.get("fldip").vw.getLeft())));
views.get("panel1").vw.setHeight((int)((views.get("fldip").vw.getHeight())));
views.get("panel1").vw.setWidth((int)((views.get("fldip").vw.getWidth())));
views.get("panel2").vw.setTop((int)((views.get("fldport").vw.getTop())));
views.get("panel2").vw.setLeft((int)((views.get("fldport").vw.getLeft())));
views.get("panel2").vw.setHeight((int)((views.get("fldport").vw.getHeight())));
views.get("panel2").vw.setWidth((int)((views.get("fldport").vw.getWidth())));
views.get("panel3").vw.setTop((int)((views.get("fldpassword").vw.getTop())));
views.get("panel3").vw.setLeft((int)((views.get("fldpassword").vw.getLeft())));
views.get("panel3").vw.setHeight((int)((views.get("fldpassword").vw.getHeight())));
views.get("panel3").vw.setWidth((int)((views.get("fldpassword").vw.getWidth())));
// Centring uses left = (width - own width) / 2, so a 400-pixel button on a 1080-pixel screen
// starts at 340.
views.get("cmdsalva").vw.setLeft((int)((1d*width-(views.get("cmdsalva").vw.getWidth()))/2d));
views.get("cmdtest").vw.setLeft((int)((1d*width-(views.get("cmdtest").vw.getWidth()))/2d));
views.get("pnlwait").vw.setWidth((int)((0.85d)*width));
views.get("pnlwait").vw.setLeft((int)((1d*width-(views.get("pnlwait").vw.getWidth()))/2d));
// The width is the wait panel's width minus 20 scaled units, and the left is 10 units, which
// leaves a 10-unit margin on each side inside the panel.
views.get("lbwait").vw.setWidth((int)((views.get("pnlwait").vw.getWidth())-(20d)*scale));
views.get("lbwait").vw.setLeft((int)((10d)*scale));
}
}
