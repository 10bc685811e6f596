/*
 * Runs the entry screen's Android lifecycle and passes each step to the BA event runtime, then
 * drives the login flow through static handlers that reach the views through mostCurrent. onCreate
 * waits for the first layout pass. afterFirstLayout then runs the process globals, the globals and
 * activity_create in that order, and only after that the first resume. A scanned code or a stored
 * server address lets the user press Accedi, and confirming the privacy panel starts a chain of
 * HTTP jobs. Each answer in _jobdone posts the next command, so the steps run strictly one after
 * another. The chain ends either by marking the session connected and calling viewStart on
 * listatavoli, or in _errore when a step fails.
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
 * The start: reads the table's QR code (or a local server's settings), asks for the privacy consent,
 * runs the first synchronisation and opens the table screen.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static handler below reads it to reach the views, so those handlers
	 * need a live activity.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout. Each onCreate resets it, so a new
	 * instance waits for its own layout again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has run, and is passed to
	 * activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the modules' process globals run a single time per
     * process, even across several main instances.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event context. The first onCreate creates it and later instances reuse it;
	 * lifecycle events and hooks are raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context built in afterFirstLayout. It stays null until then, and onResume
	 * relies on that to tell a first create from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it and leave a single main alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but neither marks the activity paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
/**
 * Table number of the session. _initform reads it from tavolo_corrente, and _sessione or
 * _sceglitavolo replace it with the server's value.
 */
public static String _tavolocorrente = "";
public static long _idcomandacorrente = 0L;
/**
 * First part of the scanned QR code. A non-empty value is what makes _initform choose web mode.
 */
public static String _codicelocale = "";
public static String _qrcode = "";
/**
 * Holds "web" when a venue code is stored and is empty otherwise; _cmdaccedi_click and
 * _cmdconfermaaccesso_click branch on it.
 */
public static String _modalita = "";
/**
 * True only after the last step of the first synchronisation succeeded; _aggiornastato picks the
 * connected text from it.
 */
public static boolean _isconnesso = false;
/**
 * Set in _sessione, true only when the session's sololettura value equals 1.
 */
public static boolean _sololettura = false;
/**
 * Set in _sessione, true only when the session's lc13 value equals 1.
 */
public static boolean _lc13 = false;
/**
 * Asks main to finish on its next resume. _activity_resume clears it before finishing.
 */
public static boolean _closeapp = false;
public static int _prezziivati = 0;
public static int _vibrateon = 0;
/**
 * Held in a static field so the unzip started in _jobdone outlives that call. Its result comes
 * back under the Archiver event prefix, that is in _archiver_zipresult.
 */
public static b4a.flm.archiverplus.ArchiverPlusZip _archiver = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbstatoconnessione = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmain = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlwait = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbwait = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlaccedi = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdaccedi = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdqrcode = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdconfigurazione = null;
public anywheresoftware.b4a.objects.PanelWrapper _frmprivacy = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbprivacy = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdconfermaaccesso = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdannullaaccesso = null;
public b4a.example.dateutils _dateutils = null;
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
public com.cytaria.comandatavolo.webview _webview = null;
public com.cytaria.comandatavolo.httputils2service _httputils2service = null;
public com.cytaria.comandatavolo.xuiviewsutils _xuiviewsutils = null;
/**
 * Runs every module's process globals once per process. The other activities and the service reach
 * it by reflection.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
        main.processGlobalsRun = true;
        try {
            main._process_globals();
            clog._process_globals();
            db._process_globals();
            dettaglioordinato._process_globals();
            ff._process_globals();
            grigliapiatti._process_globals();
            i18n._process_globals();
            listacomanda._process_globals();
            listanazioni._process_globals();
            listatavoli._process_globals();
            miscfunction._process_globals();
            ordinepronto._process_globals();
            returnrequest._process_globals();
            sync._process_globals();
        } catch (Exception e) {
            // A failure in any module's globals is rethrown unchecked. processGlobalsRun is
            // already true by then, so a later call does not retry.
            throw new RuntimeException(e);
        }
    }
}
/**
 * Passed as the target of the HTTP jobs in _post and _archiver_zipresult, so their completion is
 * raised in _jobdone.
 */
public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Filled on the first key event so subExists is asked once per instance; null means not
	 * checked yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {

		
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds the shared context, loads its event subs and
		// sets the display scale. Later instances reuse that context and only finish the instance
		// kept in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.comandatavolo", "com.cytaria.comandatavolo.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout or a ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features have to be requested before setContentView below, which is why these
		// steps come first.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// The previous instance's context is withdrawn until afterFirstLayout publishes the new
		// one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Views can be sized only once the layout has been measured, so the rest of creation is
        // deferred to WaitForLayout. When the starter helper returns true, the wait is posted here
        // after 5 ms; otherwise the helper has been handed wl and this method does not post it.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then fixes the layout params to
	 * the measured size and runs afterFirstLayout. It does nothing if a pass already ran or if no
	 * instance is current.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending; then nothing
        // is created for this one.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cytaria.comandatavolo", "com.cytaria.comandatavolo.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter starts again for each newly built screen.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode are the SHELL and CREATE events raised and the activity wrapper
        // re-bound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.comandatavolo.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come before the globals, and both come before activity_create, so the UI
        // code always finds its variables set.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started or finished something that replaced this instance; in
		// that case no resume event is raised from here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The menu is invalidated through reflection so it is rebuilt from the items added during
        // activity_create. A failure is only printed.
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
        if (menuItems == null)
            menuItems = new java.util.ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }	
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	      super.onCreateOptionsMenu(menu);
          try {
                // The home button is enabled only when an activity_actionbarhomeclick handler
                // exists. Reflection errors are printed and do not stop the menu.
                if (processBA.subExists("activity_actionbarhomeclick")) {
                    Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
         // A hook returning true has built the menu itself. With no collected items, no menu is
         // shown.
         if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
             return true;
            if (menuItems == null)
               return false;
            for (final B4AMenuItem bmi : menuItems) {
                android.view.MenuItem mi = menu.add(bmi.title);
                if (bmi.drawable != null)
                    mi.setIcon(bmi.drawable);
                if (android.os.Build.VERSION.SDK_INT >= 11) {
					try {
                        // Items flagged addToBar are asked to show in the action bar, on API 11
                        // and later only.
                        if (bmi.addToBar) {
							android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
                // The event name is lowercased with BA.cul, so an item named Save raises
                // save_click.
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            }
            
           return true;
		}	
 @Override
		 public boolean onOptionsItemSelected(android.view.MenuItem item) {
            // Only this item id raises activity_actionbarhomeclick; every other item goes to the
            // base class.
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
		    // The hook's answer is ignored and the menu is always shown.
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
       	 // The event is raised only if a handler for it exists.
       	 if (processBA.subExists("activity_windowfocuschanged"))
       	    processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        } 
	/**
	 * Each menu item gets its own listener. A click raises eventName_click with the item's title
	 * as sender and is always consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

        @Override 
   	 public boolean onKeyDown(final int keyCode, final android.view.KeyEvent event) {
   		 // A hook that returns true consumes the key before activity_keypress is asked.
   		 if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
   			 return true;

		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is consumed at once and its handler runs on a later
			// message pass. Finishing is then left to runDirectly.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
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
        /**
         * A null or true answer from activity_keypress consumes the key. A false answer finishes
         * the activity for back. For other keys a false answer returns false, so onKeyDown passes
         * them on; for example, false for a volume key reaches super.onKeyDown.
         */
        public boolean runDirectly(int keyCode) {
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
		// activity_keyup is checked and cached the same lazy way, and a null or true answer
		// consumes the key.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Storing the new intent makes later getIntent calls return it rather than the launching
		// one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout, or to a replaced instance, raises nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // Only a real pause clears mostCurrent; static handlers then have no activity until
        // onResume sets it again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance is no longer tracked for finishing.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event runs on a later handler pass, and only if this instance is still
        	// current by then.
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
			// The message is dropped if another instance became current or this one was collected.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result first reaches processBA, which passes it to callbacks such as the one
		// registered in _cmdqrcode_click; the hook runs after that.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals event, which _globals handles.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// One activity_permissionresult is raised per permission. A grant code of 0 counts as
		// granted and any other code as refused.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
		    processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public com.cytaria.comandatavolo.listatavoli _listatavoli = null;
/**
 * Loads the layout. On the first create of the process the fonts are set and the database is
 * opened (and upgraded) before the session is read back from the settings.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
mostCurrent._ff._setfont(mostCurrent.activityBA);
mostCurrent._db._initdatabase(mostCurrent.activityBA);
};
// The layout is loaded on every create. The font and translation passes act on the views it
// created, so they must follow it, and _initform fills the form last.
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
mostCurrent._ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._i18n._translatecontrol(mostCurrent.activityBA,mostCurrent._activity);
_initform();
return "";
}
/**
 * Nothing is saved on pause: the session values are written as soon as they change.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * The user left the app from the table screen: main ends too.
 */
public static String  _activity_resume() throws Exception{
if (_closeapp) { 
// The flag is cleared before finishing, so a later main instance does not close at once.
_closeapp = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
};
return "";
}
/**
 * Back to the first form: the session is read again from the settings, the wait and privacy panels
 * are hidden and the status line shows whether the server answered.
 */
public static String  _initform() throws Exception{
_codicelocale = mostCurrent._db._readstring(mostCurrent.activityBA,"codice_locale");
_qrcode = mostCurrent._db._readstring(mostCurrent.activityBA,"qrcode");
_tavolocorrente = mostCurrent._db._readstring(mostCurrent.activityBA,"tavolo_corrente");
// The id is read as a double and cast, so a stored 42.0 becomes 42.
_idcomandacorrente = (long) (mostCurrent._db._readdouble(mostCurrent.activityBA,"id_comanda_corrente"));
// An empty venue code leaves the mode empty. Login then depends on the ip_server value that
// _cmdaccedi_click checks.
if ((_codicelocale).equals("") == false) { 
_modalita = "web";
 }else {
_modalita = "";
};
mostCurrent._pnlwait.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._frmprivacy.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Hiding the wait and privacy panels and showing the access panel drops any half-finished step
// from the screen.
mostCurrent._pnlaccedi.setVisible(anywheresoftware.b4a.keywords.Common.True);
_aggiornastato();
return "";
}
public static String  _aggiornastato() throws Exception{
// Three texts are possible. With table 7: if connected, the translated "Connesso - tavolo 7"; with
// a venue code but no connection, "Non connesso - tavolo 7"; with no venue code, just "Non
// connesso".
if (_isconnesso) { 
mostCurrent._lbstatoconnessione.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Connesso")+" - "+mostCurrent._i18n._l(mostCurrent.activityBA,"tavolo")+" "+_tavolocorrente));
 }else if((_codicelocale).equals("") == false) { 
mostCurrent._lbstatoconnessione.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Non connesso")+" - "+mostCurrent._i18n._l(mostCurrent.activityBA,"tavolo")+" "+_tavolocorrente));
 }else {
mostCurrent._lbstatoconnessione.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Non connesso")));
};
return "";
}
/**
 * Shows the text of the synchronisation in progress (called through miscfunction._aggiornawaitmain).
 */
public static String  _aggiornawait(String _testo) throws Exception{
// Each call shows the panel and brings it to the front, so later steps only change its text;
// _initform hides it again.
mostCurrent._lbwait.setText(BA.ObjectToCharSequence(_testo));
mostCurrent._pnlwait.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlwait.BringToFront();
return "";
}
/**
 * Reads the table's QR code with a scanner app. The code holds "codice_locale;qrcode;tavolo".
 */
public static String  _cmdqrcode_click() throws Exception{
// The scan is started for a scanner app that answers this action, and its answer comes back in the
// callback below. With no data, an empty text is passed on.
android.content.Intent _i = new android.content.Intent("com.google.zxing.client.android.SCAN");
_i.putExtra("SCAN_MODE","QR_CODE_MODE");
try {
processBA.startActivityForResult(new BA.IOnActivityResult() {
public void ResultArrived(int _resultcode, android.content.Intent _data) {
try {
_qrcode_result(_resultcode,_data == null ? "" : String.valueOf(_data.getStringExtra("SCAN_RESULT")));
} catch (Exception e) {
throw new RuntimeException(e);
}
}
},_i);
} catch (android.content.ActivityNotFoundException e) {
// When no installed app handles the action, the user is asked to install one.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Installa un'app per leggere i QR code")),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
}
return "";
}
/**
 * A good code starts a web session for its table; a cancelled or unreadable one changes nothing.
 */
public static String  _qrcode_result(int _resultcode,String _testo) throws Exception{
String[] _q = null;
// For example, "LC01;ab12;7" splits into three parts. Only the whole text is trimmed, not the
// parts. Anything that is not exactly three non-empty parts, or any result other than RESULT_OK,
// gets a toast and leaves the stored session as it was.
_q = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_testo.trim());
if (_resultcode != android.app.Activity.RESULT_OK || _q.length != 3 || (_q[0]).equals("") || (_q[1]).equals("") || (_q[2]).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"QR code non letto")),anywheresoftware.b4a.keywords.Common.True);
return "";
};
mostCurrent._miscfunction._resetcomanda(mostCurrent.activityBA);
mostCurrent._db._writestring(mostCurrent.activityBA,"codice_locale",_q[0]);
mostCurrent._db._writestring(mostCurrent.activityBA,"qrcode",_q[1]);
mostCurrent._db._writestring(mostCurrent.activityBA,"tavolo_corrente",_q[2]);
// The new table is not yet confirmed by the server, so the connected flag drops. _initform then
// reloads the values just written, which turns on web mode.
_isconnesso = anywheresoftware.b4a.keywords.Common.False;
_initform();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Tavolo")+" "+_q[2]+" - "+mostCurrent._i18n._l(mostCurrent.activityBA,"premi Accedi")),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _cmdconfigurazione_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._configurazione.getObject()));
return "";
}
public static String  _cmdaccedi_click() throws Exception{
// Login needs either web mode or a stored ip_server; without either there is no server to ask.
if ((_modalita).equals("web") == false && (mostCurrent._db._readstring(mostCurrent.activityBA,"ip_server")).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Scansiona il QR code del tavolo")),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
};
// The privacy panel has to be confirmed before any request is sent.
mostCurrent._frmprivacy.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._frmprivacy.BringToFront();
return "";
}
public static String  _cmdannullaaccesso_click() throws Exception{
mostCurrent._frmprivacy.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Privacy accepted: the first synchronisation. Web mode asks the server for the table's session,
 * then the menu and the logo; LAN mode asks for the options, dishes, tables, operators and orders.
 * Each answer arrives in _jobdone.
 */
public static String  _cmdconfermaaccesso_click() throws Exception{
mostCurrent._frmprivacy.setVisible(anywheresoftware.b4a.keywords.Common.False);
_aggiornawait(mostCurrent._i18n._l(mostCurrent.activityBA,"Connessione al server..."));
if ((_modalita).equals("web")) { 
_post("loginTavolo");
 }else {
_post("getOpzioni");
};
return "";
}
public static String  _post(String _comando) throws Exception{
// The job is named after the command so _jobdone can dispatch on jobname, and main is its target
// so the answer arrives there. The posted map holds only the command.
com.cytaria.comandatavolo.httpjob _j = new com.cytaria.comandatavolo.httpjob();
anywheresoftware.b4a.objects.collections.Map _m = new anywheresoftware.b4a.objects.collections.Map();
_j._initialize(processBA,_comando,main.getObject());
_m.Initialize();
_m.Put((Object)("command"),(Object)(_comando));
// The address comes from _sync._httpaddress.
mostCurrent._sync._makepost(processBA,_j,mostCurrent._sync._httpaddress(processBA),_m);
return "";
}
/**
 * Ends a first synchronisation that failed: the message is shown on main and the session the
 * server refused is cleared, so nothing is left half written.
 */
public static String  _errore(String _messaggio,boolean _azzera) throws Exception{
// Clearing is requested only when the server rejected the QR code. An unreachable server or a
// wrong password keeps the stored session, so the user can retry.
if (_azzera) { 
mostCurrent._miscfunction._resetcomanda(mostCurrent.activityBA);
};
_isconnesso = anywheresoftware.b4a.keywords.Common.False;
_initform();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,_messaggio)),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
}
public static String  _jobdone(com.cytaria.comandatavolo.httpjob _job) throws Exception{
String _s = "";
// A failed transfer ends the chain here, whatever step it was, and keeps the stored session.
if (_job._success == false) { 
mostCurrent._clog._wlog(mostCurrent.activityBA,"JobDone FAIL: "+_job._jobname+" "+_job._errormessage);
_errore("Server non raggiungibile",anywheresoftware.b4a.keywords.Common.False);
return "";
};
// The logo is handled before the body is read as text because it is saved to a file as it came.
// Its arrival is the last web step.
if ((_job._jobname).equals("getLogo")) { 
_salva(_job,"LogoComandaTavoloApp.jpg");
_isconnesso = anywheresoftware.b4a.keywords.Common.True;
_initform();
// viewStart on listatavoli runs after this handler returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._listatavoli.getObject()),"viewStart");
return "";
};
_s = _job._getstring();
// These answers are checked for every other job, so any step can abort the chain.
if ((_s).equals("LOCALE_NOT_FOUND") || (_s).equals("QRCODE_NOT_FOUND")) { 
_errore("QR code non valido per questo locale",anywheresoftware.b4a.keywords.Common.True);
return "";
};
if ((_s).equals("PASSWORD_ERRATA")) { 
_errore("Password errata",anywheresoftware.b4a.keywords.Common.False);
return "";
};
// Web chain: loginTavolo, getMenu, the unzip, _archiver_zipresult, then getLogo. LAN chain:
// getOpzioni, getListaPiatti, getStatoTavoli, getOperatori, then getListaComande. Each branch
// stores its answer before posting the next command, which fixes the order.
if ((_job._jobname).equals("loginTavolo")) { 
_sessione(_s);
_aggiornawait(mostCurrent._i18n._l(mostCurrent.activityBA,"Scarico il menu..."));
_post("getMenu");
}else if((_job._jobname).equals("getMenu")) { 
_salva(_job,"exportComandaTavoloWeb.xml.zip");
// The old extracted file is deleted first, so the existence check in _archiver_zipresult passes
// only for a file taken from this archive.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"exportComandaTavoloWeb.xml");
_archiver = new b4a.flm.archiverplus.ArchiverPlusZip();
_archiver.DecryptZipWithString("");
// The unzip result is not handled here; it arrives as an Archiver event in _archiver_zipresult.
_archiver.UnZip(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/exportComandaTavoloWeb.xml.zip",anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"Archiver");
}else if((_job._jobname).equals("getOpzioni")) { 
mostCurrent._returnrequest._getopzioni(mostCurrent.activityBA,_json(_s));
_post("getListaPiatti");
}else if((_job._jobname).equals("getListaPiatti")) { 
mostCurrent._returnrequest._getlistapiatti(mostCurrent.activityBA,_json(_s));
_post("getStatoTavoli");
}else if((_job._jobname).equals("getStatoTavoli")) { 
mostCurrent._returnrequest._getstatotavoli(mostCurrent.activityBA,_json(_s));
// The table is chosen right after the table list is stored, before the operators are requested.
_sceglitavolo();
_post("getOperatori");
}else if((_job._jobname).equals("getOperatori")) { 
mostCurrent._returnrequest._insertoperatori(mostCurrent.activityBA,_json(_s));
_post("getListaComande");
}else if((_job._jobname).equals("getListaComande")) { 
mostCurrent._returnrequest._getlistacomande(mostCurrent.activityBA,_json(_s));
_isconnesso = anywheresoftware.b4a.keywords.Common.True;
_initform();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._listatavoli.getObject()),"viewStart");
};
return "";
}
public static anywheresoftware.b4a.objects.collections.Map  _json(String _s) throws Exception{
// Expects a JSON object at the top level and returns it as a Map.
anywheresoftware.b4a.objects.collections.JSONParser _jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_s);
return _jp.NextObject();
}
/**
 * LAN mode: the table kept in the settings if the server has it, else the server's first table.
 */
public static String  _sceglitavolo() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
// The comparison numero_tavolo = ? is 1 for the stored table and 0 for the others, so DESC puts it
// first and the rest follow by ordine. If the stored table is 5 and tables 1 to 9 exist, 5 is
// picked; if the stored table is 12 and missing, the first table by ordine is picked.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor) (mostCurrent._db._sqlhandler.ExecQuery2("SELECT numero_tavolo FROM tavoli ORDER BY numero_tavolo = ? DESC, ordine",new String[]{_tavolocorrente})));
// With no tables, the current table and its setting stay as they were.
if (_rs.NextRow()) { 
_tavolocorrente = _rs.GetString("numero_tavolo");
mostCurrent._db._writestring(mostCurrent.activityBA,"tavolo_corrente",_tavolocorrente);
};
_rs.Close();
return "";
}
/**
 * Writes the job's answer to a file of the internal cache.
 */
public static String  _salva(com.cytaria.comandatavolo.httpjob _job,String _file) throws Exception{
// Append is off, so an earlier copy of the file is replaced.
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_file,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
return "";
}
/**
 * The table's session as the server holds it: company, table row, default covers and options.
 */
public static String  _sessione(String _s) throws Exception{
anywheresoftware.b4a.objects.collections.Map _dati = null;
// The answer must hold an object under dati; the table, the covers and the flags are read from it.
_dati = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_json(_s).Get((Object)("dati"))));
_tavolocorrente = BA.ObjectToString(_dati.Get((Object)("tavolo")));
mostCurrent._db._writestring(mostCurrent.activityBA,"ragione_sociale",BA.ObjectToString(_dati.Get((Object)("ragione_sociale"))));
mostCurrent._db._writestring(mostCurrent.activityBA,"tavolo_corrente",_tavolocorrente);
mostCurrent._db._writestring(mostCurrent.activityBA,"coperti_tavolo",BA.ObjectToString(_dati.Get((Object)("coperti_tavolo"))));
// Delete then insert leaves exactly one row for this table, with its covers set to 0.
mostCurrent._db._execute2(mostCurrent.activityBA,"DELETE FROM tavoli WHERE numero_tavolo = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_tavolocorrente)}));
mostCurrent._db._execute2(mostCurrent.activityBA,"INSERT INTO tavoli (numero_tavolo, sala, nome_sala, coperti) VALUES (?, ?, ?, 0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_tavolocorrente),_dati.Get((Object)("sala")),_dati.Get((Object)("nome_sala"))}));
_sololettura = BA.ObjectToLongNumber(_dati.Get((Object)("sololettura"))) == 1;
_lc13 = BA.ObjectToLongNumber(_dati.Get((Object)("lc13"))) == 1;
return "";
}
/**
 * The menu is unzipped: it is imported, then the logo is fetched.
 */
public static String  _archiver_zipresult(int _result,String _explanation) throws Exception{
// A non-zero result, or no extracted file, ends the login with "Menu non ricevuto" and keeps the
// session.
if (_result != 0 || anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"exportComandaTavoloWeb.xml") == false) { 
_errore("Menu non ricevuto",anywheresoftware.b4a.keywords.Common.False);
return "";
};
// The menu is imported before the logo is requested.
mostCurrent._returnrequest._importamenu_comandatavoloweb(mostCurrent.activityBA);
_aggiornawait(mostCurrent._i18n._l(mostCurrent.activityBA,"Scarico il logo..."));
com.cytaria.comandatavolo.httpjob _j = new com.cytaria.comandatavolo.httpjob();
_j._initialize(processBA,"getLogo",main.getObject());
// The download address ends with the venue code, and the answer comes back to _jobdone as getLogo.
_j._download("https://rpc.ordering.example/comandaTavoloWeb/getLogo.php?"+_codicelocale);
return "";
}
/**
 * No per-activity variables are declared, so the globals event does nothing.
 */
public static String  _globals() throws Exception{
return "";
}
/**
 * The session starts empty and disconnected in each process. initializeProcessGlobals runs this
 * once, and it sets _vibrateon to 1.
 */
public static String  _process_globals() throws Exception{
_tavolocorrente = "";
_idcomandacorrente = 0L;
_codicelocale = "";
_qrcode = "";
_modalita = "";
_isconnesso = false;
_sololettura = false;
_lc13 = false;
_closeapp = false;
_prezziivati = 0;
_vibrateon = 1;
return "";
}
}
