/*
 * Splits the screen between header and the web view below it. pnlpagamento is then laid out as a
 * full-screen view that ends hidden, holding a square image, a label under it and a button at 80%
 * of the height. Everything runs after LayoutBuilder has scaled all views, so the header and
 * button sizes read here are the scaled ones.
 */
package com.cytaria.comandatavolo.designerscripts;

public class LS_webview{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViews, int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViews);
		designerViews.get("web").vw.setTop((int)(designerViews.get("header").vw.getHeight()));

 designerViews.get("web").vw.setLeft((int)(0));

 designerViews.get("web").vw.setWidth((int)(width*1d));

 // With the top set to header's height, web fills the rest of the screen: height 1920 and a header
 // of 150 give 1770.
 designerViews.get("web").vw.setHeight((int)(height*1d-designerViews.get("header").vw.getHeight()));

 designerViews.get("lbtitolo").vw.setWidth((int)(width*0.8d));
		designerViews.get("lbtitolo").vw.setLeft((int)((width*1d-designerViews.get("lbtitolo").vw.getWidth())/2d));

 designerViews.get("pnlpagamento").vw.setTop((int)(0));
		designerViews.get("pnlpagamento").vw.setLeft((int)(0));

 designerViews.get("pnlpagamento").vw.setWidth((int)(width*1d));

 designerViews.get("pnlpagamento").vw.setHeight((int)(height*1d));

 designerViews.get("pnlpagamento").vw.setVisible(anywheresoftware.b4a.BA.parseBoolean("false"));

 designerViews.get("imgpagamento").vw.setTop((int)(20d*scale));
		designerViews.get("imgpagamento").vw.setWidth((int)(width*0.8d));

 // Makes the image square from the width just set to 80% of the screen width, so this line must
 // follow that one.
 designerViews.get("imgpagamento").vw.setHeight((int)(designerViews.get("imgpagamento").vw.getWidth()));

 designerViews.get("imgpagamento").vw.setLeft((int)((width*1d-designerViews.get("imgpagamento").vw.getWidth())/2d));

 designerViews.get("cmdpagamenti").vw.setTop((int)(0.8d*height));

 designerViews.get("cmdpagamenti").vw.setLeft((int)((width*1d-designerViews.get("cmdpagamenti").vw.getWidth())/2d));

 // Places the label 20*scale below the image's bottom edge, which depends on the square size
 // computed above.
 designerViews.get("lbpagamento").vw.setTop((int)((designerViews.get("imgpagamento").vw.getTop()+designerViews.get("imgpagamento").vw.getHeight())+20d*scale));
		designerViews.get("lbpagamento").vw.setWidth((int)(width*0.8d));

 designerViews.get("lbpagamento").vw.setLeft((int)((width*1d-designerViews.get("lbpagamento").vw.getWidth())/2d));

 designerViews.get("lbpagamento").vw.setHeight((int)(scale*160d));
}
}
