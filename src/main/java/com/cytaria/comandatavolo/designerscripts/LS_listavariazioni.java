/*
 * Lays out a screen as a vertical stack after scaling: "header", "pnlinfo", "pnlricerca", the
 * upper list, a 20 dp separator, a panel holding the second list, and "pnllistacomande" at the
 * bottom. Each view's top is derived from the previous view's top and height, so the statements
 * must run in this order. The panel "pnlnote" is centred separately, and its inner views are
 * placed relative to its own size.
 */
package com.cytaria.comandatavolo.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_listavariazioni {

	
// Designer script: positions and sizes the views of the "listavariazioni" layout.
public static void LS_general(BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float density) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lbnomecategoria").vw.setLeft((int) (density*10.0));
views.get("pnlricerca").vw.setTop((int) (views.get("pnlinfo").vw.getTop()+views.get("pnlinfo").vw.getHeight()));
views.get("pnlricerca").vw.setHeight((int) (views.get("pnlinfo").vw.getHeight()));
views.get("lstlistavariazioni").vw.setTop((int) (views.get("header").vw.getHeight()+views.get("pnlinfo").vw.getHeight()+views.get("pnlricerca").vw.getHeight()));
views.get("lstlistavariazioni").vw.setLeft((int) (0));
views.get("lstlistavariazioni").vw.setWidth((int) (width*1.0));
// The upper list ends at 70% of the screen height. With a screen height of 1000 and a top of 200,
// it gets 700-200 = 500.
views.get("lstlistavariazioni").vw.setHeight((int) (height*0.7-(views.get("lstlistavariazioni").vw.getTop())));
views.get("imgcoperti").vw.setLeft((int) (views.get("lbnomecategoria").vw.getLeft()));
// Places "lbcoperti" 10 dp to the right of "imgcoperti", which was aligned with "lbnomecategoria"
// just before.
views.get("lbcoperti").vw.setLeft((int) (views.get("imgcoperti").vw.getLeft()+views.get("imgcoperti").vw.getWidth()+(density*10.0)));
views.get("pnlseparatore").vw.setLeft((int) (0));
views.get("pnlseparatore").vw.setTop((int) (views.get("lstlistavariazioni").vw.getTop()+views.get("lstlistavariazioni").vw.getHeight()));
views.get("pnlseparatore").vw.setWidth((int) (width*1.0));
views.get("pnlseparatore").vw.setHeight((int) ((density*20.0)));
views.get("pnllistavariazioniselezionate").vw.setTop((int) (views.get("pnlseparatore").vw.getTop()+views.get("pnlseparatore").vw.getHeight()));
// A first height that reaches the screen bottom; it is recomputed further down once
// "pnllistacomande" has its top.
views.get("pnllistavariazioniselezionate").vw.setHeight((int) (height*1.0-(views.get("pnllistavariazioniselezionate").vw.getTop())));
views.get("lstlistavariazioniselezionate").vw.setTop((int) (0));
views.get("lstlistavariazioniselezionate").vw.setLeft((int) (0));
views.get("lstlistavariazioniselezionate").vw.setWidth((int) (width*1.0));
views.get("lstlistavariazioniselezionate").vw.setHeight((int) (views.get("pnllistavariazioniselezionate").vw.getHeight()));
views.get("pnlnote").vw.setTop((int) (height*.25));
views.get("pnlnote").vw.setWidth((int) (width*0.8));
views.get("pnlnote").vw.setLeft((int) ((width*1.0-views.get("pnlnote").vw.getWidth())/(double)2));
views.get("fldnote").vw.setLeft((int) (density*10.0));
views.get("fldnote").vw.setWidth((int) (views.get("pnlnote").vw.getWidth()-(density*20.0)));
views.get("fldnote").vw.setTop((int) (density*10.0));
// The text field fills "pnlnote" except for the button height and 30 dp of margins. A 400 px
// panel, a 60 px button and density 2 give 400-(60+60) = 280.
views.get("fldnote").vw.setHeight((int) (views.get("pnlnote").vw.getHeight()-(views.get("cmdmodificanote").vw.getHeight()+(density*30.0))));
views.get("cmdmodificanote").vw.setLeft((int) ((views.get("pnlnote").vw.getWidth()-(views.get("cmdmodificanote").vw.getWidth()+(density*10.0)))));
views.get("label2").vw.setLeft((int) ((views.get("pnlnote").vw.getWidth()-views.get("label2").vw.getWidth())/(double)2));
views.get("cmdlistacomande_basso").vw.setHeight((int) (views.get("pnllistacomande").vw.getHeight()/1.2));
views.get("cmdlistacomande_basso").vw.setTop((int) ((views.get("pnllistacomande").vw.getHeight()-views.get("cmdlistacomande_basso").vw.getHeight())/(double)2));
views.get("cmdlistacomande_basso").vw.setWidth((int) (width*0.9));
views.get("cmdlistacomande_basso").vw.setLeft((int) ((width*1.0-views.get("cmdlistacomande_basso").vw.getWidth())/(double)2));
views.get("pnllistacomande").vw.setTop((int) (height*1.0-views.get("pnllistacomande").vw.getHeight()));
// The final height leaves room for "pnllistacomande" at the bottom. A screen height of 1000, a
// separator ending at 720 and a 120 px bottom panel give 160; the inner list is then resized to
// match.
views.get("pnllistavariazioniselezionate").vw.setHeight((int) (height*1.0-(views.get("pnlseparatore").vw.getHeight()+views.get("pnlseparatore").vw.getTop())-(views.get("pnllistacomande").vw.getHeight())));
views.get("lstlistavariazioniselezionate").vw.setHeight((int) (views.get("pnllistavariazioniselezionate").vw.getHeight()));
}
}
