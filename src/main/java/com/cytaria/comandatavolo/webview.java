/*
 * Android activity that shows either an HTML text or a web page under a title label, driven
 * through the BA runtime. onCreate builds the process-wide processBA once and installs a BALayout.
 * WaitForLayout then polls until the layout has a size, and afterFirstLayout builds activityBA,
 * runs the globals subs and raises activity_create and activity_resume. Later lifecycle, menu and
 * key callbacks are forwarded to processBA hooks and events. The static field mostCurrent holds
 * the live instance, and the static subs act through it, so _viewhtml and _viewurl need a created,
 * unpaused activity.
 */
package com.cytaria.comandatavolo;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

/**
 * Shows a web page or an HTML text, with its title and a back button.
 */
public class webview extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. WaitForLayout,
	 * ResumeMessage and every static sub read it, so it is null between a pause and the next
	 * resume.
	 */
	public static webview mostCurrent;
	/**
	 * Static so WaitForLayout can stop polling once the first layout is handled; onCreate resets
	 * it to false for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag; cleared right after the first create in
	 * the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Together with includeTitle, decides the window flags applied in onCreate before any content
	 * is set.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to a paused instance that was not finishing, so a later onCreate can finish
     * it without keeping it alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
public b4a.example.dateutils _dateutils = null;
public com.cytaria.comandatavolo.main _main = null;
public com.cytaria.comandatavolo.dettagliocliente _dettagliocliente = null;
public com.cytaria.comandatavolo.clog _clog = null;
public com.cytaria.comandatavolo.configurazione _configurazione = null;
public com.cytaria.comandatavolo.db _db = null;
public com.cytaria.comandatavolo.dettaglioordinato _dettaglioordinato = null;
public com.cytaria.comandatavolo.ff _ff = null;
public com.cytaria.comandatavolo.grigliapiatti _grigliapiatti = null;
public com.cytaria.comandatavolo.i18n _i18n = null;
public com.cytaria.comandatavolo.inviamessaggio _inviamessaggio = null;
public com.cytaria.comandatavolo.listacomanda _listacomanda = null;
public com.cytaria.comandatavolo.listanazioni _listanazioni = null;
public com.cytaria.comandatavolo.listavariazioni _listavariazioni = null;
public com.cytaria.comandatavolo.miscfunction _miscfunction = null;
public com.cytaria.comandatavolo.ordinepronto _ordinepronto = null;
public com.cytaria.comandatavolo.returnrequest _returnrequest = null;
public com.cytaria.comandatavolo.slidingpanels _slidingpanels = null;
public com.cytaria.comandatavolo.starter _starter = null;
public com.cytaria.comandatavolo.startslide _startslide = null;
public com.cytaria.comandatavolo.sync _sync = null;
public com.cytaria.comandatavolo.test _test = null;
public com.cytaria.comandatavolo.testmodule _testmodule = null;
public com.cytaria.comandatavolo.httputils2service _httputils2service = null;
public com.cytaria.comandatavolo.xuiviewsutils _xuiviewsutils = null;
public static void initializeProcessGlobals() {
             try {
                // Finds the main module by package name and calls its initializeProcessGlobals by
                // reflection; any failure is rethrown unchecked and aborts the first layout.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
public static Class<?> getObject() {
		return webview.class;
	}
	/**
	 * Filled lazily on the first key event; null means the sub lookup has not happened yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {

		
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA and loads its subs; later
		// creations reuse it and finish a leftover instance instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.comandatavolo", "com.cytaria.comandatavolo.webview");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (webview).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout or a ResumeMessage clears it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must come before setContentView, otherwise Android throws, so these
		// window settings precede the layout.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Drops the previous activity BA link until afterFirstLayout sets a new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout poll is posted here only when startFromActivity returns true; otherwise
        // wl is left with the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a width, then pins its measured size and
	 * runs afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params so the size stays fixed
			// from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current while polling; only the current one goes on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cytaria.comandatavolo", "com.cytaria.comandatavolo.webview");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.comandatavolo.webview", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals, then module globals, then activity_create, so _lbtitolo and _web exist
        // before the layout is loaded into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (webview) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced this instance, so it is checked again before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (webview) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection only on API 11 and up; failures are
        // printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	@Override
    public void addMenuItem(B4AMenuItem item) {
        // Created lazily; items keep their order of addition, which is the order they appear in
        // the menu.
        if (menuItems == null)
            menuItems = new java.util.ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }	
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	      super.onCreateOptionsMenu(menu);
          try {
                // The home button is enabled only when an activity_actionbarhomeclick sub exists.
                if (processBA.subExists("activity_actionbarhomeclick")) {
                    Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
         // A hook returning true takes over menu creation entirely.
         if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
             return true;
            // Returning false shows no menu when no items were added.
            if (menuItems == null)
               return false;
            for (final B4AMenuItem bmi : menuItems) {
                android.view.MenuItem mi = menu.add(bmi.title);
                if (bmi.drawable != null)
                    mi.setIcon(bmi.drawable);
                if (android.os.Build.VERSION.SDK_INT >= 11) {
					try {
                        // Items flagged addToBar are passed to setShowAsAction by reflection on
                        // API 11 and up.
                        if (bmi.addToBar) {
							android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
                // The event name is lowercased with BA.cul, so an item with event "Mnu1" raises
                // "mnu1_click".
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            }
            
           return true;
		}	
 @Override
		 public boolean onOptionsItemSelected(android.view.MenuItem item) {
            // This fixed item id raises activity_actionbarhomeclick and consumes the selection;
            // any other id goes to the superclass.
            if (item.getItemId() == 16908332) {
                processBA.raiseEvent(null, "activity_actionbarhomeclick");
                return true;
            }
            else
                return super.onOptionsItemSelected(item); 
        }
        @Override
        public boolean onPrepareOptionsMenu(android.view.Menu menu) {
            super.onPrepareOptionsMenu(menu);
		    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
		    return true;
        }
		
		@Override
		protected void onStart() {
			super.onStart();
            processBA.runHook("onstart", this, null);
		}
		@Override
		protected void onStop() {
		    super.onStop();
            processBA.runHook("onstop", this, null);
		}
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
           super.onWindowFocusChanged(hasFocus);
       	 if (processBA.subExists("activity_windowfocuschanged"))
       	    processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        } 
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Raised from the UI thread with the item title as sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

        @Override 
   	 public boolean onKeyDown(final int keyCode, final android.view.KeyEvent event) {
   		 if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
   			 return true;

		// The lookup result is cached, so the sub is searched for only once per instance.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up the back key is consumed at once and the keypress sub runs later
			// from the handler; its result then decides whether to finish.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the sub synchronously; a false result falls through to the
				// superclass.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null or true result consumes the key. False on back finishes the activity and
            // still consumes it; false on any other key returns false.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
        }
        
    }
	@Override 
   	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
   		 if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
   			 return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: null or true consumes the key, false passes it to the
			// superclass.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the starting one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before that skips the
        // events.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, activity_pause is still raised, but processBA is not marked paused
        // and mostCurrent is kept.
        if (!dontPause) {
            BA.LogInfo("** Activity (webview) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        else {
            BA.LogInfo("** Activity (webview) Pause event (activity is not paused). **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered for a later onCreate to finish.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     private static class ResumeMessage implements Runnable {
    	 private final WeakReference<Activity> activity;
    	 public ResumeMessage(Activity activity) {
    		 this.activity = new WeakReference<Activity>(activity);
    	 }
		public void run() {
			// Dropped when another instance became current or this one paused before the message
			// ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (webview) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA receives the full result first; the hook gets only the two codes, not the data
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// One activity_permissionresult per permission: two permissions with results 0 and -1 give
		// (p0, true) and (p1, false).
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
		    processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

/**
 * Created by _globals, then used by _viewhtml and _viewurl through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public com.cytaria.comandatavolo.listatavoli _listatavoli = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbtitolo = null;
public anywheresoftware.b4a.objects.WebViewWrapper _web = null;
/**
 * Loads the layout; the page comes with viewHtml or viewUrl, called once the screen is up.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Runs only after afterFirstLayout has set mostCurrent and activityBA.
mostCurrent._activity.LoadLayout("webview",mostCurrent.activityBA);
return "";
}
/**
 * Empty sub; like every sub here it returns an empty string.
 */
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Back to the screen that opened the page.
 */
public static String  _cmdback_click() throws Exception{
// Finishing triggers onPause with isFinishing true, so this instance is not kept in previousOne.
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// New wrappers are made on every create, replacing any from a prior instance.
mostCurrent._lbtitolo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._web = new anywheresoftware.b4a.objects.WebViewWrapper();
return "";
}
/**
 * Shows an HTML text (the ingredients and allergens of a dish).
 */
public static String  _viewhtml(String _html) throws Exception{
// The title is always this fixed text, whatever the HTML holds.
mostCurrent._lbtitolo.setText(BA.ObjectToCharSequence("Ingredienti"));
mostCurrent._web.LoadHtml(_html);
return "";
}
/**
 * Loads a page (the privacy page, the PayPal payment page) with its title in the header.
 */
public static String  _viewurl(String _url,String _titolo) throws Exception{
// Sets the title first, then starts loading the page at the given URL.
mostCurrent._lbtitolo.setText(BA.ObjectToCharSequence(_titolo));
mostCurrent._web.LoadUrl(_url);
return "";
}
}
