/*
 * Holds two layout scripts for one screen, one named for a 450x720 variant and one general. Both
 * put "lstlistatavoli" below "header" at full width, reaching down to the screen bottom. Only the
 * general one calls scaleAll and also places "pnlhelpsala" and the labels and button inside it.
 */
package com.cytaria.comandatavolo.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_listatavolislide {

	
// Designer script for the 450x720 variant; views are not rescaled here.
public static void LS_450x720_1(BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float density) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("lstlistatavoli").vw.setTop((int) (views.get("header").vw.getHeight()));
views.get("lstlistatavoli").vw.setLeft((int) (0));
// List height is screen height minus header height, for example 720-60 = 660, so the list ends at
// the screen bottom.
views.get("lstlistatavoli").vw.setHeight((int) (height*1.0-views.get("header").vw.getHeight()));
views.get("lstlistatavoli").vw.setWidth((int) (width*1.0));
}
// Designer script: positions and sizes the views of the "listatavolislide" layout.
public static void LS_general(BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float density) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lbnomesala").vw.setWidth((int) (width*1.0));
// Because the width was just set to the full screen width, this left works out to 0.
views.get("lbnomesala").vw.setLeft((int) ((width*1.0-views.get("lbnomesala").vw.getWidth())/(double)2));
views.get("lstlistatavoli").vw.setTop((int) (views.get("header").vw.getHeight()));
views.get("lstlistatavoli").vw.setLeft((int) (0));
views.get("lstlistatavoli").vw.setWidth((int) (width*1.0));
views.get("lstlistatavoli").vw.setHeight((int) (height*1.0-views.get("header").vw.getHeight()));
views.get("pnlhelpsala").vw.setTop((int) (density*50.0));
views.get("pnlhelpsala").vw.setLeft((int) (0));
// Reads the top set just above, so the panel runs from 50 dp down to the screen bottom.
views.get("pnlhelpsala").vw.setHeight((int) (height*1.0-views.get("pnlhelpsala").vw.getTop()));
views.get("pnlhelpsala").vw.setWidth((int) (width*1.0));
views.get("lbhelpsala").vw.setWidth((int) (width*0.9));
views.get("lbhelpsala").vw.setLeft((int) ((width*0.5)-(views.get("lbhelpsala").vw.getWidth()/(double)2)));
views.get("lbhelpsala").vw.setTop((int) (density*10.0));
views.get("cmdhelpsala").vw.setLeft((int) ((width*0.5)-(views.get("cmdhelpsala").vw.getWidth()/(double)2)));
// Places the button 20 dp above the bottom of "pnlhelpsala", using the panel height computed
// earlier. A 600 px panel, an 80 px button and density 2 give top 600-80-40 = 480.
views.get("cmdhelpsala").vw.setTop((int) ((views.get("pnlhelpsala").vw.getHeight()-views.get("cmdhelpsala").vw.getHeight())-(density*20.0)));
views.get("lbhelptavolo").vw.setTop((int) (density*10.0));
views.get("lbhelptavolo").vw.setWidth((int) (width*0.9));
views.get("lbhelptavolo").vw.setLeft((int) ((width*0.5)-(views.get("lbhelptavolo").vw.getWidth()/(double)2)));
}
}
