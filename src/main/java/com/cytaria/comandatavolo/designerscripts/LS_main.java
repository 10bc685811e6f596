/*
 * Places and sizes the views of one layout from the screen's width, height and scale, after
 * LayoutBuilder.scaleAll has scaled every entry in designerViews at rate 0.3. Each view is looked
 * up by key, so every key used here must be in the map, or the lookup returns null and the call
 * throws. Later steps read sizes set by earlier ones, so the order matters: pnlwait before lbwait,
 * imgmain before pnlaccedi, and frmprivacy and lbprivacy before label1 and the two buttons.
 * frmprivacy is hidden as the last step.
 */
package com.cytaria.comandatavolo.designerscripts;

public class LS_main{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViews, int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViews);
		designerViews.get("lbstatoconnessione").vw.setLeft((int)(0));

 // The bottom edge sits 27*scale above the screen bottom: height 1920, view height 60 and scale 3
 // give top 1920 - (60 + 81) = 1779.
 designerViews.get("lbstatoconnessione").vw.setTop((int)((height*1d-(designerViews.get("lbstatoconnessione").vw.getHeight()+27d*scale))));
		designerViews.get("imgmain").vw.setHeight((int)(height*0.39d));

 designerViews.get("pnlwait").vw.setWidth((int)(width*0.85d));

 // Centers pnlwait horizontally, and the int cast truncates: width 1080 gives pnlwait width 918
 // and left (1080 - 918) / 2 = 81.
 designerViews.get("pnlwait").vw.setLeft((int)((width*1d-designerViews.get("pnlwait").vw.getWidth())/2d));

 // Uses the pnlwait width set just above: with scale 3 this is 918 - 60 = 858, and the 10*scale
 // left inset below leaves equal 30-pixel margins.
 designerViews.get("lbwait").vw.setWidth((int)(designerViews.get("pnlwait").vw.getWidth()-20d*scale));

 designerViews.get("lbwait").vw.setLeft((int)(10d*scale));

 designerViews.get("imgmain").vw.setLeft((int)((width*1d-designerViews.get("imgmain").vw.getWidth())/2d));

 designerViews.get("pnlaccedi").vw.setLeft((int)(0));

 // Reads imgmain's height after it was set to 39% of the screen height, so pnlaccedi starts right
 // under the image.
 designerViews.get("pnlaccedi").vw.setTop((int)((designerViews.get("imgmain").vw.getTop()+designerViews.get("imgmain").vw.getHeight())));
 designerViews.get("pnlaccedi").vw.setWidth((int)(width*1d));
		designerViews.get("pnlaccedi").vw.setLeft((int)(0));

 designerViews.get("cmdaccedi").vw.setLeft((int)((width*1d-designerViews.get("cmdaccedi").vw.getWidth())/2d));

		designerViews.get("cmdqrcode").vw.setLeft((int)((width*1d-designerViews.get("cmdqrcode").vw.getWidth())/2d));

 designerViews.get("label2").vw.setWidth((int)(width*0.9d));

 designerViews.get("label2").vw.setLeft((int)((width*1d-designerViews.get("label2").vw.getWidth())/2d));
		designerViews.get("cmdconfigurazione").vw.setLeft((int)(10d*scale));

 designerViews.get("frmprivacy").vw.setTop((int)(10d*scale));
		designerViews.get("frmprivacy").vw.setWidth((int)(width*0.9d));

 designerViews.get("frmprivacy").vw.setHeight((int)(height*0.9d));

 designerViews.get("frmprivacy").vw.setLeft((int)((width*1d-designerViews.get("frmprivacy").vw.getWidth())/2d));
		designerViews.get("lbprivacy").vw.setLeft((int)(10d*scale));

 designerViews.get("lbprivacy").vw.setWidth((int)(designerViews.get("frmprivacy").vw.getWidth()-designerViews.get("lbprivacy").vw.getLeft()*2d));

 designerViews.get("lbprivacy").vw.setHeight((int)(designerViews.get("frmprivacy").vw.getHeight()-designerViews.get("cmdannullaaccesso").vw.getHeight()-80d*scale));
		designerViews.get("label1").vw.setLeft(designerViews.get("lbprivacy").vw.getLeft());
		designerViews.get("label1").vw.setWidth(designerViews.get("lbprivacy").vw.getWidth());
		designerViews.get("cmdannullaaccesso").vw.setLeft(designerViews.get("lbprivacy").vw.getLeft());
		// With the lbprivacy height set above, cmdannullaaccesso's bottom edge lands 10*scale
		// short of frmprivacy's height, counted from zero.
		designerViews.get("cmdannullaaccesso").vw.setTop((int)(designerViews.get("lbprivacy").vw.getHeight()+70d*scale));

 designerViews.get("cmdconfermaaccesso").vw.setLeft((int)((designerViews.get("frmprivacy").vw.getWidth()-designerViews.get("cmdconfermaaccesso").vw.getWidth())*1d-10d*scale));
		designerViews.get("cmdconfermaaccesso").vw.setTop(designerViews.get("cmdannullaaccesso").vw.getTop());
 designerViews.get("frmprivacy").vw.setVisible(anywheresoftware.b4a.BA.parseBoolean("false"));
}
}
