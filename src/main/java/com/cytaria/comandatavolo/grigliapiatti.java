/*
 * Shows the dishes of one table order and lets the waiter add them to it. It draws either a
 * three-column photo grid or a one-dish-per-row list from a local SQL database, with a horizontal
 * strip and a slide-out menu for choosing the category. The Activity half hosts the BA runtime: it
 * waits for the first layout pass, builds the activity BA, then raises globals, activity_create
 * and activity_resume into the static handlers below, which reach the views through mostCurrent.
 * Another module opens the screen by calling viewStart with an order id; that starts a stock
 * download whose JobDone, unzip and import steps end in initListaPiatti, which draws the dishes
 * and settles the covers count. Taps on a dish insert or increment merce_comande rows for the
 * order and mark it unsent, and leaving with back checks that flag.
 */
package com.cytaria.comandatavolo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one live instance is tracked, in mostCurrent, and every static handler below dereferences
 * it, so they rely on it being set between afterFirstLayout and the pause that clears it.
 */
public class grigliapiatti extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, cleared in onPause unless dontPause is set; ResumeMessage,
	 * WaitForLayout and afterFirstLayout compare against it to drop work meant for a replaced
	 * instance.
	 */
	public static grigliapiatti mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a non-zero width, and reset to false in each
	 * onCreate so a new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised, then passed as its
	 * firstTime argument; activity_create uses it to reset the exit and first-load flags only
	 * once.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built in onCreate only while still null and reused by later instances;
	 * event raising, hooks and handler lookups all go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so two instances of this screen do not stay alive. Being weak, a collected instance is
     * simply skipped.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
/**
 * Category whose dishes are shown: a real id_categoria, or -200 for favourites and -300 for all
 * dishes, the same pseudo-ids leggiCategorie puts into _arcategorie.
 */
public static long _categoriaselezionata = 0L;
public static int _colorecategoria = 0;
/**
 * Default dish tile colour, used when a dish's colore column is "-1" and as the colour a grid tile
 * animates back to after a tap.
 */
public static int _colorepiatto = 0;
/**
 * Covers for the current order, re-read from comande on each list build and changed by the plus
 * and minus buttons before cmdAddCoperto writes it back.
 */
public static long _coperti = 0L;
/**
 * Checked on resume: when true the activity finishes instead of reloading dishes, and it is reset
 * first so the next resume behaves normally.
 */
public static boolean _escidallavista = false;
/**
 * Order being edited; 0 means none, and resume only reloads the dishes when it is positive. Every
 * merce_comande insert and update in this file is scoped by it.
 */
public static long _idcomanda = 0L;
/**
 * True between the first activity_create and the first resume, so that resume skips the reload
 * which initListaPiatti performs after the stock sync.
 */
public static boolean _primocaricamento = false;
public anywheresoftware.b4a.objects.ScrollViewWrapper _lstlistapiatti = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnomecategoria = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdlistacomande = null;
/**
 * Category id as Long to display name, used to title the list; keys must be Long to match the
 * boxed _categoriaselezionata passed to Get.
 */
public anywheresoftware.b4a.objects.collections.Map _arcategorie = null;
public com.cytaria.comandatavolo.spinnermenu _menucategorie = null;
public com.cytaria.comandatavolo.spinnermenu _menuturno = null;
/**
 * Dish code as Long to _typepiatto, rebuilt on every list build; the tap handlers look up the
 * tapped dish here by the view tag.
 */
public anywheresoftware.b4a.objects.collections.Map _piatti = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbprezzo = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmenoquantita = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fldquantita = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpiuquantita = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdaddquantita = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdannullaquantita = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlquantita = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbackmenu = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbcoperti = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fldricerca = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdricerca = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdcancellaricerca = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdcategorie = null;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _lstlistacategorie = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdlistacomande_basso = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllistacomande = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmenocoperto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdannullacoperto = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fldcoperti = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpiucoperto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdaddcoperto = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcoperti = null;
public b4a.flm.archiverplus.ArchiverPlusZip _unzip = null;
public b4a.example.dateutils _dateutils = null;
public com.cytaria.comandatavolo.main _main = null;
public com.cytaria.comandatavolo.dettagliocliente _dettagliocliente = null;
public com.cytaria.comandatavolo.clog _clog = null;
public com.cytaria.comandatavolo.configurazione _configurazione = null;
public com.cytaria.comandatavolo.db _db = null;
public com.cytaria.comandatavolo.dettaglioordinato _dettaglioordinato = null;
public com.cytaria.comandatavolo.ff _ff = null;
public com.cytaria.comandatavolo.i18n _i18n = null;
public com.cytaria.comandatavolo.inviamessaggio _inviamessaggio = null;
public com.cytaria.comandatavolo.listacomanda _listacomanda = null;
public com.cytaria.comandatavolo.listanazioni _listanazioni = null;
public com.cytaria.comandatavolo.listatavoli _listatavoli = null;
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
 * Looks up the main module by name through reflection and runs its process-globals initializer;
 * any failure is rethrown unchecked, so creation stops instead of running with unset globals.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
public static Class<?> getObject() {
		return grigliapiatti.class;
	}

private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= 18) {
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
	/**
	 * Runs activity_keypress either inline through runDirectly or later as a posted Runnable, with
	 * the key code carried in kc.
	 */
	private class HandleKeyDelayed implements Runnable {
		public int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null result counts as consumed, like true. False with back finishes the activity here;
		 * false with any other key returns false so onKeyDown passes it to the platform. In this
		 * screen activity_keypress returns true for back, so the exit decision rests with
		 * cmdTavolo_Click.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, 
					"activity_keypress", false, keyCode);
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls see the newest intent rather than the one that
        // created the activity.
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (grigliapiatti) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (grigliapiatti) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Saved only when the screen is paused without finishing, so the next onCreate can finish
        // this stale instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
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
     @Override
	  protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         // Forwarded to the process BA so results reach code that started an activity through it;
         // hooks receive only the two codes, not the data intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	 }
    private static void initializeGlobals() {
		// Raises the globals event, which runs _globals below to create fresh view wrappers and
		// maps for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
            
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
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;

        for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item is placed on the bar
				        // when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lower-cased with the runtime's culture, matching the lower-case
            // event names used throughout this file; a click raises "<name>_click" with the item
            // title as sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // 16908332 is android.R.id.home, the id the action bar's home button reports.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item);
}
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
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
	    super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
	    
	}
 @Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
 }
	private static class ResumeMessage implements Runnable {
		/**
		 * Held weakly so a posted message does not keep a destroyed activity alive.
		 */
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		/**
		 * Runs later on the handler and gives up if mostCurrent is no longer the instance that
		 * posted it; otherwise it marks the process running and raises activity_resume on that
		 * instance.
		 */
		public void run() {
			grigliapiatti current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (grigliapiatti) Resume **");
            if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.comandatavolo", "com.cytaria.comandatavolo.grigliapiatti");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (grigliapiatti).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted after 5 ms only when the starter helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		/**
		 * Polls every 5 ms until the root layout has a width, since view sizes are zero before the
		 * first layout pass. It then pins the layout params to the measured size, sets the flag so
		 * a stray second post does nothing, and hands over to afterFirstLayout on the current
		 * instance.
		 */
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
        // Runs once per instance after layout. It creates the activity BA and the activity
        // wrapper, resets view ids, runs process and activity globals, raises activity_create with
        // isFirst and then, if still current, activity_resume directly, which is why onResume
        // skipped its own resume while activityBA was null. The options menu is invalidated so
        // items added during create appear.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cytaria.comandatavolo", "com.cytaria.comandatavolo.grigliapiatti");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the CREATE event hands the new BA objects, density and instance to the
        // runtime, SHELL is raised only on the first creation, and the wrapper is reinitialized
        // for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.comandatavolo.grigliapiatti", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (grigliapiatti) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (grigliapiatti) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Loads the layout file and applies the app fonts to the views through ff. The flags are reset
 * only on the first creation in the process, so a recreated activity keeps _escidallavista and
 * _primocaricamento as they were.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("grigliaPiatti",mostCurrent.activityBA);
mostCurrent._ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
_escidallavista = anywheresoftware.b4a.keywords.Common.False;
_primocaricamento = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Back is consumed and handed to cmdTavolo_Click, which decides whether to leave; any other key
 * returns false so the platform handles it.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_cmdtavolo_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _activity_resume() throws Exception{
// Example: after viewStart on a new instance, _primocaricamento is true, so the first resume only
// clears it and the dishes come from initListaPiatti; returning from the order summary later,
// _idcomanda is positive and the flag false, so the list is rebuilt and the totals refreshed.
if (_escidallavista==anywheresoftware.b4a.keywords.Common.True) { 
_escidallavista = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 }else {
if (_idcomanda>0L && anywheresoftware.b4a.keywords.Common.Not(_primocaricamento)) { 
_leggipiatti();
 };
_primocaricamento = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _aprimenucategorie() throws Exception{
// Toggles the category menu: closes it when open, otherwise hides the soft keyboard left by the
// search field and builds and opens it.
if (mostCurrent._menucategorie._isopen) { 
mostCurrent._menucategorie._closemenu();
 }else {
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
_showcategorie();
 };
return "";
}
/**
 * Raised when the asynchronous unzip started in JobDone ends, through the "Archiver" event prefix.
 * Result 0 means success: the extracted stock file is imported and initListaPiatti is queued with
 * CallSubDelayed so it runs after this event returns. On a non-zero result only the message is
 * logged, and initListaPiatti is not called from this path.
 */
public static String  _archiver_zipresult(int _result,String _msg) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_result==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59764868","Decompressione fatta: exportComandaTavoloWeb_giacenze.xml",0);
// JobDone deletes any earlier extract before unzipping, so this check passes only for a file the
// new archive produced.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"exportComandaTavoloWeb_giacenze.xml")) { 
mostCurrent._returnrequest._importa_comandatavoloweb_giacenze(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,grigliapiatti.getObject(),"initListaPiatti");
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("59764881","ERR: "+_msg,0);
 };
return "";
}
public static String  _archiver_zipprogression(int _progressandid,String _currentfilename,float _perc) throws Exception{
return "";
}
public static String  _bnttavolo_click() throws Exception{
// Tile tap in grid mode; read-only sessions ignore it. The tile tag holds the dish code as a
// string, converted to a long both for the _piatti lookup and for inseriscipiatto with turn 1. The
// tile then flashes green back to the default dish colour, and when a photo file for the dish
// exists the photo is set again as its background.
anywheresoftware.b4a.objects.PanelWrapper _b = null;
com.cytaria.comandatavolo.grigliapiatti._typepiatto _piatto = null;
if (mostCurrent._main._sololettura) { 
if (true) return "";};
_b = new anywheresoftware.b4a.objects.PanelWrapper();
_b.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_piatto = (com.cytaria.comandatavolo.grigliapiatti._typepiatto)(mostCurrent._piatti.Get((Object)(BA.ObjectToLongNumber(_b.getTag()))));
_inseriscipiatto((long)(BA.ObjectToLongNumber(_b.getTag())),_piatto.descrizione,(int) (1));
mostCurrent._miscfunction._vibrate(mostCurrent.activityBA);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgPiatto_"+BA.NumberToString(_piatto.idPiatto)+".jpg")) { 
_b.SetColorAnimated((int) (350),anywheresoftware.b4a.keywords.Common.Colors.RGB(106,204,112),_colorepiatto);
_b.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgPiatto_"+BA.NumberToString(_piatto.idPiatto)+".jpg",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.True).getObject())).setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
 }else {
_b.SetColorAnimated((int) (350),anywheresoftware.b4a.keywords.Common.Colors.RGB(106,204,112),_colorepiatto);
 };
return "";
}
public static String  _bnttavolo_longclick() throws Exception{
// Long press shows the dish's ingredient page in the webview module, only when main._lc13 is true
// and getIngredienti returns a non-empty string; the read-only flag is not checked here.
anywheresoftware.b4a.objects.PanelWrapper _b = null;
com.cytaria.comandatavolo.grigliapiatti._typepiatto _piatto = null;
String _ingrediente = "";
_b = new anywheresoftware.b4a.objects.PanelWrapper();
_b.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._lc13)) { 
if (true) return "";};
_piatto = (com.cytaria.comandatavolo.grigliapiatti._typepiatto)(mostCurrent._piatti.Get((Object)(BA.ObjectToLongNumber(_b.getTag()))));
_ingrediente = mostCurrent._miscfunction._getingredienti(mostCurrent.activityBA,BA.ObjectToLongNumber(_b.getTag()));
if ((_ingrediente).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._webview.getObject(),"viewHtml",(Object)(_ingrediente));
 };
return "";
}
public static String  _btncategoria_click() throws Exception{
// Category tile in the strip; its tag is the id_categoria string. The search field is cleared
// before reloading because leggiPiatti gives a non-empty search precedence over the selected
// category.
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_categoriaselezionata = BA.ObjectToLongNumber(_pnl.getTag());
mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
_leggipiatti();
return "";
}
public static String  _btordina_click() throws Exception{
// The ORDINA button in list mode. Its tag is the dish code, or -100 for a dish marked TERMINATO,
// which the check below rejects before the lookup.
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
com.cytaria.comandatavolo.grigliapiatti._typepiatto _piatto = null;
int _colorepartenza = 0;
if (mostCurrent._main._sololettura) { 
if (true) return "";};
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// sold-out items carry a negative tag
if (BA.ObjectToLongNumber(_lb.getTag())<=0) { 
if (true) return "";};
_piatto = (com.cytaria.comandatavolo.grigliapiatti._typepiatto)(mostCurrent._piatti.Get((Object)(BA.ObjectToLongNumber(_lb.getTag()))));
_inseriscipiatto((long)(BA.ObjectToLongNumber(_lb.getTag())),_piatto.descrizione,(int) (1));
mostCurrent._miscfunction._vibrate(mostCurrent.activityBA);
_colorepartenza = anywheresoftware.b4a.keywords.Common.Colors.RGB(106,204,112);
_lb.SetColorAnimated((int) (350),_colorepartenza,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (215),(int) (0)));
return "";
}
/**
 * Writes the running total from calcolaTotaleComanda into the bottom summary button; called after
 * each change to the order's rows or covers.
 */
public static String  _calcolatotali() throws Exception{
mostCurrent._cmdlistacomande_basso.setText(BA.ObjectToCharSequence("RIEPILOGO ORDINE ("+mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)+")"));
return "";
}
public static String  _cmdaddcoperto_click() throws Exception{
// Accepts a comma as decimal separator and treats a blank field as 0. Example: "2,5" becomes "2.5"
// and 2.5 is written; text that still does not parse throws from parseDouble before any update.
// After saving, the overlays close and the rebuilt list re-reads coperti into _coperti.
String _q = "";
_q = mostCurrent._fldcoperti.getText().replace(",",".");
if (_q.trim().equals("")) { 
_q = "0";};
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET coperti = "+BA.NumberToString(Double.parseDouble(_q.trim()))+" WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_hideallmenu();
_leggipiatti();
return "";
}
public static void  _cmdaddquantita_click() throws Exception{
// Starts the resumable sub with a null parent; each parent.x access in it reaches a static member,
// which Java resolves without dereferencing the reference, so the null does not throw.
ResumableSub_cmdAddQuantita_Click rsub = new ResumableSub_cmdAddQuantita_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for a sub that waits on a dialog. Each case sets the next state and breaks back
 * into the loop; returning after WaitFor parks the object until msgbox_result resumes it with the
 * button code in result[0]. States: 0 inserts and queries variations, 1 tests for any, 3 asks, 9
 * receives the answer, 4 and 6 open the variation editor on yes, 8 closes the overlays, -1 is
 * done.
 */
public static class ResumableSub_cmdAddQuantita_Click extends BA.ResumableSub {
public ResumableSub_cmdAddQuantita_Click(com.cytaria.comandatavolo.grigliapiatti parent) {
this.parent = parent;
}
com.cytaria.comandatavolo.grigliapiatti parent;
long _quantita = 0L;
long _turno = 0L;
String[] _data = null;
long _idarticolo = 0L;
String _nomepiatto = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _var = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
long _idmercecomanda = 0L;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The quantity field and the panel tag are filled by inseriscipiatto when it creates a new row.
// Single quotes in the dish name are doubled so the SQL literal stays intact.
_quantita = (long)(Double.parseDouble(parent.mostCurrent._fldquantita.getText()));
_turno = 1L;
// the panel tag holds "idarticolo|nomepiatto"
_data = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(parent.mostCurrent._pnlquantita.getTag()));
_idarticolo = (long)(Double.parseDouble(_data[(int) (0)]));
_nomepiatto = _data[(int) (1)];
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"INSERT INTO merce_comande(id_comanda,id_articolo, quantita, descrizione, turno)  VALUES("+BA.NumberToString(parent._idcomanda)+","+BA.NumberToString(_idarticolo)+","+BA.NumberToString(_quantita)+",'"+_nomepiatto.replace("'","''")+"',"+BA.NumberToString(_turno)+")");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._i18n._l(parent.mostCurrent.activityBA,"Aggiunto ")+_nomepiatto+" x "+BA.NumberToString(_quantita)),anywheresoftware.b4a.keywords.Common.False);
_var = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Only whether the selected category has any variation matters; the rows themselves are not read.
_var = parent.mostCurrent._db._doquery(parent.mostCurrent.activityBA,"SELECT var.*  FROM variazioni_comande_categorie AS vcc , variazioni as var  WHERE  vcc.id_variazione = var.id_variazione   AND id_tipo_merce = "+BA.NumberToString(parent._categoriaselezionata)+" ORDER BY descrizione ASC ");
if (true) break;

case 1:
this.state = 8;
if (_var.NextRow()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_res = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The highest id_merce_comanda is taken as the row just inserted, which holds only while nothing
// else inserts into merce_comande between the two statements.
_res = parent.mostCurrent._db._doquery(parent.mostCurrent.activityBA,"SELECT MAX(id_merce_comanda) as maxID FROM merce_comande ");
_res.NextRow();
_idmercecomanda = _res.GetLong("maxID");
// Si is the positive button and No the cancel button; the last argument makes the dialog
// non-cancelable.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Vuoi inserire qualche variazione?"),BA.ObjectToCharSequence(""),"Si","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 4;
_result = (Integer) result[0];
if (true) break;

case 4:
this.state = 7;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Opens the variation editor for the new row with the current category, queued so it runs once
// this sub has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(parent.mostCurrent._listavariazioni.getObject()),"viewStart",(Object)(parent._categoriaselezionata),(Object)(_idmercecomanda));
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = -1;
// Reached whether or not variations exist or were chosen, so the overlays close on every path
// through the sub.
_hideallmenu();
if (true) break;

            }
        }
    }
}
public static String  _cmdannullacoperto_click() throws Exception{
_hideallmenu();
return "";
}
public static String  _cmdannullaquantita_click() throws Exception{
_hideallmenu();
return "";
}
public static String  _cmdcancellaricerca_click() throws Exception{
// Clears the search, drops the keyboard and shows the selected category again.
mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
_leggipiatti();
return "";
}
public static String  _cmdcategorie_click() throws Exception{
_aprimenucategorie();
return "";
}
/**
 * Bottom summary button: flashes green to gold, clears the exit flag so coming back reloads
 * instead of closing, and opens the order summary for this order.
 */
public static String  _cmdlistacomande_basso_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
int _colorepartenza = 0;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_colorepartenza = anywheresoftware.b4a.keywords.Common.Colors.RGB(106,204,112);
_lb.SetColorAnimated((int) (350),_colorepartenza,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (215),(int) (0)));
_escidallavista = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,"listaComanda","viewStart",(Object)(_idcomanda));
return "";
}
public static String  _cmdlistacomande_click() throws Exception{
// Same as the bottom button, without the animation.
_escidallavista = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,"listaComanda","viewStart",(Object)(_idcomanda));
return "";
}
public static void  _cmdtavolo_click() throws Exception{
ResumableSub_cmdTavolo_Click rsub = new ResumableSub_cmdTavolo_Click(null);
rsub.resume(processBA, null);
}
/**
 * Decides how leaving works. State 0 joins the order with its rows. With no rows, state 3 deletes
 * the empty order, frees its table and finishes. Otherwise inviato decides: 0 means unsent
 * changes, so state 6 asks Esci or Continua and finishes only on Esci; any other value finishes
 * directly in state 12.
 */
public static class ResumableSub_cmdTavolo_Click extends BA.ResumableSub {
public ResumableSub_cmdTavolo_Click(com.cytaria.comandatavolo.grigliapiatti parent) {
this.parent = parent;
}
com.cytaria.comandatavolo.grigliapiatti parent;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = parent.mostCurrent._db._doquery(parent.mostCurrent.activityBA,"SELECT inviato FROM comande, merce_comande WHERE comande.id_comanda = merce_comande.id_comanda  AND comande.id_comanda = "+BA.NumberToString(parent._idcomanda));
if (true) break;

case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(_rs.NextRow())) { 
this.state = 3;
}if (true) break;

case 3:
// an order without items is discarded and the table freed
this.state = 4;
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"DELETE FROM comande WHERE id_comanda = "+BA.NumberToString(parent._idcomanda));
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"UPDATE tavoli SET id_comanda = 0 WHERE id_comanda = "+BA.NumberToString(parent._idcomanda));
parent.mostCurrent._activity.Finish();
if (true) return ;

case 4:
this.state = 13;
// inviato belongs to comande, so every joined row carries the same value and reading the first row
// is enough.
if (_rs.GetLong("inviato")==0) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
// Esci is the positive button and Continua the negative one; choosing Continua leaves the user on
// this screen.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("L'ordine non e' stata ancora inviato, uscire comunque?"),BA.ObjectToCharSequence(""),"Esci","","Continua",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 14;
return;
case 14:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 10;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._activity.Finish();
if (true) return ;

case 10:
this.state = 13;
if (true) break;

case 12:
this.state = 13;
parent.mostCurrent._activity.Finish();
if (true) return ;

case 13:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Fires on each edit of the search field and rebuilds the list, so the LIKE query runs per
 * keystroke.
 */
public static String  _fldricerca_textchanged(String _oldtext,String _newtext) throws Exception{
_leggipiatti();
return "";
}
/**
 * Runs through the globals event in afterFirstLayout for each new instance: view wrappers, maps
 * and menus are recreated, and _categoriaselezionata, _idcomanda and _primocaricamento are reset,
 * so an order only sticks when viewStart runs after this. The two tile colours are defined here.
 */
public static String  _globals() throws Exception{
mostCurrent._lstlistapiatti = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbnomecategoria = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdlistacomande = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._arcategorie = new anywheresoftware.b4a.objects.collections.Map();
_categoriaselezionata = 0L;
_idcomanda = 0L;
_primocaricamento = false;
mostCurrent._menucategorie = new com.cytaria.comandatavolo.spinnermenu();
mostCurrent._menuturno = new com.cytaria.comandatavolo.spinnermenu();
mostCurrent._piatti = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._lbprezzo = new anywheresoftware.b4a.objects.LabelWrapper();
_coperti = 0L;
mostCurrent._imgmenoquantita = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._fldquantita = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imgpiuquantita = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdaddquantita = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdannullaquantita = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlquantita = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlbackmenu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbcoperti = new anywheresoftware.b4a.objects.LabelWrapper();
_colorepiatto = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (235),(int) (229),(int) (233));
_colorecategoria = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (192),(int) (214),(int) (228));
mostCurrent._fldricerca = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cmdricerca = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdcancellaricerca = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cmdcategorie = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lstlistacategorie = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._cmdlistacomande_basso = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnllistacomande = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgmenocoperto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdannullacoperto = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._fldcoperti = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imgpiucoperto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdaddcoperto = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlcoperti = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._unzip = new b4a.flm.archiverplus.ArchiverPlusZip();
return "";
}
/**
 * Hides both option overlays and the dimmed backdrop together, closing whatever showPanelOption
 * opened.
 */
public static String  _hideallmenu() throws Exception{
mostCurrent._pnlquantita.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlcoperti.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _imgcoperti_click() throws Exception{
_showmodificacoperti();
return "";
}
public static String  _imgmenocoperto_click() throws Exception{
// Covers never go below 1 through this button; the field shows the formatted value and nothing is
// saved until cmdAddCoperto.
if (_coperti<=1L) { 
if (true) return "";};
_coperti = _coperti-1;
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
public static String  _imgmenoquantita_click() throws Exception{
// Same floor of 1 for the quantity field; the value is re-parsed from the field text each time, so
// typed text takes part.
if (Double.parseDouble(mostCurrent._fldquantita.getText())<=1) { 
if (true) return "";};
mostCurrent._fldquantita.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,(double)(Double.parseDouble(mostCurrent._fldquantita.getText())-1))));
return "";
}
public static String  _imgpiucoperto_click() throws Exception{
// No upper bound here; the value is saved only by cmdAddCoperto.
_coperti = _coperti+1;
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
public static String  _imgpiuquantita_click() throws Exception{
mostCurrent._fldquantita.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,(double)(Double.parseDouble(mostCurrent._fldquantita.getText())+1))));
return "";
}
/**
 * Final step of the viewStart chain. Failures while drawing dishes or the category strip are
 * logged and do not stop the covers logic. With comanda_tavolo_no_coperti at 0 and a writable
 * session, an order whose coperti is -1 gets the default from coperti_tavolo, saved, and the
 * covers editor opens for confirmation; with the setting at 1 covers are forced to 0.
 */
public static String  _initlistapiatti() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
try {
_leggipiatti();
_showcategorie_web();
 } 
       catch (Exception e25) {
			processBA.setLastException(e25);
anywheresoftware.b4a.keywords.Common.LogImpl("57077896",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._sololettura)) { 
if (mostCurrent._db._readlong(mostCurrent.activityBA,"comanda_tavolo_no_coperti")==0) { 
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT coperti FROM comande WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_rs.NextRow();
// -1 means the covers have not been set yet for this order
if (_rs.GetLong("coperti")==-1) { 
_coperti = (long)(Double.parseDouble(mostCurrent._db._readstring(mostCurrent.activityBA,"coperti_tavolo")));
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET coperti = "+BA.NumberToString(_coperti)+" WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_calcolatotali();
_showmodificacoperti();
 };
 };
 };
if (mostCurrent._db._readlong(mostCurrent.activityBA,"comanda_tavolo_no_coperti")==1) { 
_coperti = (long) (0);
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET coperti =0 WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_calcolatotali();
 };
return "";
}
/**
 * Strips a price suffix from the label text: for "Pizza € 8" the euro sign is at index 6, so
 * everything from index 5 on is dropped, leaving "Pizza". Among the order's unsent rows of this
 * article and turn, the last one without variations is reused and incremented. When none
 * qualifies, a new row with quantity 1 is inserted and the quantity panel's tag, field and label
 * are primed for cmdAddQuantita. Either way the order is marked unsent.
 */
public static String  _inseriscipiatto(long _idarticolo,String _descrizione,int _turno) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
double _quantita = 0;
long _idmercecomanda = 0L;
if (_descrizione.contains("\u20ac")) { 
_descrizione = _descrizione.substring((int) (0),(int) (_descrizione.indexOf("\u20ac")-1)).trim();
 };
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_merce_comanda, quantita, descrizione FROM merce_comande  WHERE id_comanda = "+BA.NumberToString(_idcomanda)+" AND id_articolo = "+BA.NumberToString(_idarticolo)+" AND piatto_inviato = 0 And turno = "+BA.NumberToString(_turno));
_quantita = 0;
_idmercecomanda = (long) (0);
// reuse an unsent row of the same dish only if it has no variations
while (_rs.NextRow()) {
_res = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_res = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM merce_comande_variazioni WHERE id_merce_comanda = "+BA.NumberToString(_rs.GetLong("id_merce_comanda")));
if (_res.NextRow()==anywheresoftware.b4a.keywords.Common.False) { 
_idmercecomanda = _rs.GetLong("id_merce_comanda");
_quantita = _rs.GetDouble("quantita");
 };
 }
;
if (_idmercecomanda>0) { 
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE merce_comande SET quantita = quantita + 1 WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
// _quantita holds the value read before the UPDATE, so adding 1 shows the new portion count.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_quantita+1)+" "+mostCurrent._i18n._l(mostCurrent.activityBA,"porzioni di")+" "+_descrizione),anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._fldquantita.setText(BA.ObjectToCharSequence(1));
mostCurrent._pnlquantita.setTag((Object)(BA.NumberToString(_idarticolo)+"|"+_descrizione));
mostCurrent._label3.setText(BA.ObjectToCharSequence(_descrizione));
mostCurrent._db._execute(mostCurrent.activityBA,"INSERT INTO merce_comande(id_comanda,id_articolo, quantita, descrizione, turno)  VALUES("+BA.NumberToString(_idcomanda)+","+BA.NumberToString(_idarticolo)+","+BA.NumberToString(1.0)+",'"+_descrizione.replace("'","''")+"',"+BA.NumberToString(1)+")");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Aggiunto ")+_descrizione),anywheresoftware.b4a.keywords.Common.False);
 };
_marcamodificato();
return "";
}
/**
 * Callback for the stock download. Two text markers in the body mean no data and end the chain.
 * Otherwise the body is saved as a zip in the internal cache, any earlier extract is deleted, and
 * the archive is unzipped asynchronously with the "Archiver" prefix so archiver_zipResult
 * continues. A failed job is only logged, so initListaPiatti is not reached from here.
 */
public static String  _jobdone(com.cytaria.comandatavolo.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59895942",_job._jobname+" -> "+_job._getstring(),0);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_job._getstring().equals("LOCALE_NOT_FOUND")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59895946","LOCALE_NOT_FOUND",0);
if (true) return "";
 };
if (_job._getstring().equals("FILE_NOT_FOUND")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59895951","FILE_NOT_FOUND",0);
if (true) return "";
 };
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"exportComandaTavoloWeb_giacenze.xml.zip",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("59895959",BA.NumberToString(anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"exportComandaTavoloWeb_giacenze.xml.zip")),0);
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"exportComandaTavoloWeb_giacenze.xml.zip"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59895962","File non esiste",0);
 }else {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"exportComandaTavoloWeb_giacenze.xml")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"exportComandaTavoloWeb_giacenze.xml");
 };
mostCurrent._unzip.DecryptZipWithString("");
mostCurrent._unzip.UnZip(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/exportComandaTavoloWeb_giacenze.xml.zip",anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"Archiver");
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("59895982","JOB ERROR",0);
 };
return "";
}
/**
 * Allergen button in list mode; its tag is the dish code.
 */
public static String  _lballergeni_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
String _ingrediente = "";
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_ingrediente = mostCurrent._miscfunction._getingredienti(mostCurrent.activityBA,BA.ObjectToLongNumber(_btn.getTag()));
if ((_ingrediente).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._webview.getObject(),"viewHtml",(Object)(_ingrediente));
 };
return "";
}
public static String  _lbcoperti_click() throws Exception{
_showmodificacoperti();
return "";
}
public static String  _lbnomecategoria_click() throws Exception{
return "";
}
/**
 * Rebuilt from scratch: "Tutti" under -300 only when categoria_tutti is 1, "Preferiti" under -200
 * only when at least one dish is a favourite, then each real category in position order. The map
 * feeds the category title in the list builders.
 */
public static String  _leggicategorie() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rscategorie = null;
mostCurrent._arcategorie.Initialize();
// -300 = all dishes, -200 = favourites
if (mostCurrent._db._readlong(mostCurrent.activityBA,"categoria_tutti")==1) { 
mostCurrent._arcategorie.Put((Object)(-300L),(Object)("Tutti"));
 };
_rscategorie = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
if (mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE preferito = 1  ").NextRow()) { 
mostCurrent._arcategorie.Put((Object)(-200L),(Object)("Preferiti"));
 };
_rscategorie = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_categoria, descrizione FROM categorie ORDER BY posizione, descrizione, id_categoria ASC");
while (_rscategorie.NextRow()) {
mostCurrent._arcategorie.Put((Object)(_rscategorie.GetLong("id_categoria")),(Object)(_rscategorie.GetString("descrizione")));
 }
;
return "";
}
/**
 * The no_immagini setting picks the layout: 0 gives the one-per-row list, any other value the
 * three-column grid. Totals are refreshed after either.
 */
public static String  _leggipiatti() throws Exception{
if (mostCurrent._db._readlong(mostCurrent.activityBA,"no_immagini")==0) { 
_leggipiatti_lista();
 }else {
_leggipiatti_griglia();
 };
_calcolatotali();
return "";
}
/**
 * Reads covers and the room of the order's table. Dish query precedence: search text, then
 * favourites (-200), then all (-300), then the selected category. Each dish becomes a square cell
 * one third of the screen wide, with an inner tile at 80% of it, centred horizontally and 20 dip
 * down.
 */
public static String  _leggipiatti_griglia() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rscoperti = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _listino = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rspiatti = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
long _dim = 0L;
int _mostratotale = 0;
long _riga = 0L;
long _colonna = 0L;
anywheresoftware.b4a.objects.PanelWrapper _pnltavolo = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlsfondo = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlsfondotitolo = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlpiatto = null;
anywheresoftware.b4a.objects.LabelWrapper _lab = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cb = null;
String[] _q = null;
double _y = 0;
long _dimpiatto = 0L;
long _margine = 0L;
long _marginesuperiore = 0L;
com.cytaria.comandatavolo.grigliapiatti._typepiatto _piatto = null;
_rscoperti = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rscoperti = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT coperti FROM comande WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_rscoperti.NextRow();
_coperti = _rscoperti.GetLong("coperti");
mostCurrent._lbcoperti.setText(BA.ObjectToCharSequence(_coperti));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT comande.coperti, sala  FROM comande, tavoli  WHERE comande.id_comanda = tavoli.id_comanda And comande.id_comanda = "+BA.NumberToString(_idcomanda));
_rs.NextRow();
// _listino is used below as a column name of piatti in GetDouble, so the price shown depends on
// the room's price list.
_listino = mostCurrent._miscfunction._getlistinosala(mostCurrent.activityBA,BA.NumberToString(_rs.GetLong("sala")));
mostCurrent._piatti.Initialize();
mostCurrent._lbnomecategoria.setText(BA.ObjectToCharSequence(mostCurrent._arcategorie.Get((Object)(_categoriaselezionata))));
mostCurrent._lbnomecategoria.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_rspiatti = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The search text goes through sqlEscape and matches anywhere in nome_prodotto, ignoring the
// selected category.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._fldricerca.getText().trim().equals(""))) { 
_rspiatti = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE nome_prodotto LIKE '%"+mostCurrent._db._sqlescape(mostCurrent.activityBA,mostCurrent._fldricerca.getText().trim())+"%'  AND 1=1  ORDER BY posizione ASC, descrizione ASC");
 }else {
if (_categoriaselezionata==-200L) { 
_rspiatti = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE preferito = 1 "+" AND 1=1 "+" ORDER BY posizione ASC, descrizione ASC");
 }else {
if (_categoriaselezionata==-300L) { 
_rspiatti = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE 1 = 1 "+" AND 1=1 "+" ORDER BY posizione ASC, descrizione ASC");
 }else {
_rspiatti = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE id_categoria = "+BA.NumberToString(_categoriaselezionata)+" AND 1=1  ORDER BY posizione ASC, descrizione ASC ");
 };
 };
 };
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = mostCurrent._lstlistapiatti.getPanel();
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_pnl.RemoveAllViews();
// three tiles per row
_dim = (long) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)3);
mostCurrent._lstlistapiatti.setWidth(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
_mostratotale = (int) (Double.parseDouble(mostCurrent._db._readstring2(mostCurrent.activityBA,"comanda_facile_mostra_totale",BA.NumberToString(0))));
mostCurrent._lstlistapiatti.setVisible(anywheresoftware.b4a.keywords.Common.True);
_riga = (long) (0);
_colonna = (long) (0);
while (_rspiatti.NextRow()) {
_pnltavolo = new anywheresoftware.b4a.objects.PanelWrapper();
_pnltavolo.Initialize(mostCurrent.activityBA,"tavolo");
_pnltavolo.setTag((Object)(""));
_pnlsfondo = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlsfondo.Initialize(mostCurrent.activityBA,"");
_pnlsfondo.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_pnlsfondotitolo = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlsfondotitolo.Initialize(mostCurrent.activityBA,"");
_pnlsfondotitolo.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_pnlpiatto = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlpiatto.Initialize(mostCurrent.activityBA,"bntTavolo");
_pnlpiatto.setTag((Object)(_rspiatti.GetString("codice")));
_lab = new anywheresoftware.b4a.objects.LabelWrapper();
_lab.Initialize(mostCurrent.activityBA,"lbtavolo");
_lab.setText(BA.ObjectToCharSequence(_rspiatti.GetString("nome_prodotto")));
_lab.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lab.setTypeface(mostCurrent._ff._myfontbold.getObject());
// The price goes under the name only when comanda_facile_mostra_totale is "1".
if (_mostratotale==1) { 
_lab.setText(BA.ObjectToCharSequence(_lab.getText()+"\n"+mostCurrent._miscfunction._formattavaluta(mostCurrent.activityBA,_rspiatti.GetDouble(_listino))));
 };
_cb = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
anywheresoftware.b4a.keywords.Common.LogImpl("57340154",_rspiatti.GetString("nome_prodotto")+" "+_rspiatti.GetString("colore"),0);
if (_rspiatti.GetString("colore").equals("-1")) { 
_cb.Initialize(_colorepiatto,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
 }else {
_q = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_rspiatti.GetString("colore"));
// perceived luminance of the "r,g,b" colour, used to pick a readable text colour
_y = Double.parseDouble(_q[(int) (0)])*0.2126+Double.parseDouble(_q[(int) (1)])*0.7152+Double.parseDouble(_q[(int) (2)])*0.0722;
_cb.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (Double.parseDouble(_q[(int) (0)])),(int) (Double.parseDouble(_q[(int) (1)])),(int) (Double.parseDouble(_q[(int) (2)]))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
anywheresoftware.b4a.keywords.Common.LogImpl("57340163","Y: "+BA.NumberToString(_y),0);
// colore is "-1" for the default or "r,g,b". Example "20,40,60": 4.252 + 28.608 + 4.332 = 37.192,
// below 100, so the text turns white on that dark tile.
if (_y<100) { 
_lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
 };
_pnlpiatto.setBackground((android.graphics.drawable.Drawable)(_cb.getObject()));
_dimpiatto = (long) (0.8*_dim);
_margine = (long) (_dim*0.5-_dimpiatto/2.0);
_marginesuperiore = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20));
// A photo named after the dish code replaces the colour, and the text turns white, larger and set
// on a translucent dark strip to stay readable.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgPiatto_"+_rspiatti.GetString("codice")+".jpg")) { 
_pnlpiatto.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgPiatto_"+_rspiatti.GetString("codice")+".jpg",(int) (_dimpiatto),(int) (_dimpiatto),anywheresoftware.b4a.keywords.Common.True).getObject()));
_lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lab.setTypeface(mostCurrent._ff._myfontbold.getObject());
_lab.setTextSize((float) (_lab.getTextSize()+4));
_lab.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (50),(int) (0),(int) (0),(int) (0)));
 };
_pnlpiatto.AddView((android.view.View)(_lab.getObject()),(int) (0),(int) (0),(int) (_dimpiatto),(int) (_dimpiatto));
_pnltavolo.AddView((android.view.View)(_pnlpiatto.getObject()),(int) (_margine),(int) (_marginesuperiore),(int) (_dimpiatto),(int) (_dimpiatto));
// The tap handlers find the dish here by code; every entry gets the default colour.
_piatto = new com.cytaria.comandatavolo.grigliapiatti._typepiatto();
_piatto.idPiatto = _rspiatti.GetLong("codice");
_piatto.descrizione = _rspiatti.GetString("nome_prodotto");
_piatto.colore = _colorepiatto;
mostCurrent._piatti.Put((Object)(_rspiatti.GetLong("codice")),(Object)(_piatto));
_pnl.AddView((android.view.View)(_pnltavolo.getObject()),(int) (_dim*_colonna),(int) (_riga),(int) (_dim),(int) (_dim));
// Moves to the next row after the third column. Example with 7 dishes: cells sit on rows 0, 360
// and 720; the loop ends at column 1 on row 720 and the panel height becomes 1080.
if (_colonna==2) { 
_riga = (long) (_riga+_dim);
_colonna = (long) (0);
 }else {
_colonna = (long) (_colonna+1);
 };
 }
;
_pnl.setHeight((int) (_riga+_dim));
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
return "";
}
/**
 * List variant with the same covers, price column and query precedence as the grid, except that
 * "all" joins categories to order dishes by category first. Each dish takes a full-width row one
 * third of the screen high, with the photo or a placeholder at left, the name, an ORDINA price
 * button or, in read-only sessions, a plain price label, an allergen button when allergeni is not
 * empty, and a one-pixel separator at the bottom.
 */
public static String  _leggipiatti_lista() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rscoperti = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
long _sala = 0L;
String _listino = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rspiatti = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
long _dim = 0L;
long _larghezza = 0L;
long _riga = 0L;
long _colonna = 0L;
anywheresoftware.b4a.objects.PanelWrapper _pnltavolo = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlsfondo = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlsfondotitolo = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlpiatto = null;
anywheresoftware.b4a.objects.ButtonWrapper _lbordina = null;
anywheresoftware.b4a.objects.ButtonWrapper _lballergeni = null;
anywheresoftware.b4a.objects.LabelWrapper _lbtitolo = null;
anywheresoftware.b4a.objects.LabelWrapper _lbprezzopiatto = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cb = null;
String[] _q = null;
double _y = 0;
long _dimpiatto = 0L;
long _margine = 0L;
long _marginesuperiore = 0L;
long _margine_titolo = 0L;
com.cytaria.comandatavolo.grigliapiatti._typepiatto _piatto = null;
_rscoperti = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rscoperti = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT coperti FROM comande WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_rscoperti.NextRow();
_coperti = _rscoperti.GetLong("coperti");
mostCurrent._lbcoperti.setText(BA.ObjectToCharSequence(_coperti));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT comande.coperti, sala  FROM comande, tavoli  WHERE comande.id_comanda = tavoli.id_comanda And comande.id_comanda = "+BA.NumberToString(_idcomanda));
_rs.NextRow();
_sala = _rs.GetLong("sala");
_listino = mostCurrent._miscfunction._getlistinosala(mostCurrent.activityBA,BA.NumberToString(_rs.GetLong("sala")));
mostCurrent._piatti.Initialize();
mostCurrent._lbnomecategoria.setText(BA.ObjectToCharSequence(mostCurrent._arcategorie.Get((Object)(_categoriaselezionata))));
_rspiatti = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._fldricerca.getText().trim().equals(""))) { 
_rspiatti = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE nome_prodotto LIKE '%"+mostCurrent._db._sqlescape(mostCurrent.activityBA,mostCurrent._fldricerca.getText().trim())+"%'  AND 1=1  ORDER BY posizione ASC, descrizione ASC");
 }else {
if (_categoriaselezionata==-200L) { 
_rspiatti = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE preferito = 1 "+" AND 1=1 "+" ORDER BY posizione ASC, descrizione ASC");
 }else {
if (_categoriaselezionata==-300L) { 
_rspiatti = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT piatti.*, categorie.descrizione  FROM piatti , categorie  WHERE piatti.id_categoria = categorie.id_categoria "+" AND 1=1 "+"   ORDER BY categorie.posizione, categorie.descrizione, piatti.posizione ASC, piatti.descrizione ASC ");
 }else {
_rspiatti = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM piatti WHERE id_categoria = "+BA.NumberToString(_categoriaselezionata)+" AND 1=1  ORDER BY posizione ASC, descrizione ASC ");
 };
 };
 };
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = mostCurrent._lstlistapiatti.getPanel();
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_pnl.RemoveAllViews();
_dim = (long) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)3);
_larghezza = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width;
mostCurrent._lstlistapiatti.setWidth(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
Double.parseDouble(mostCurrent._db._readstring2(mostCurrent.activityBA,"comanda_facile_mostra_totale",BA.NumberToString(0)));
mostCurrent._lstlistapiatti.setVisible(anywheresoftware.b4a.keywords.Common.True);
_riga = (long) (0);
_colonna = (long) (0);
while (_rspiatti.NextRow()) {
_pnltavolo = new anywheresoftware.b4a.objects.PanelWrapper();
_pnltavolo.Initialize(mostCurrent.activityBA,"tavolo");
_pnltavolo.setTag((Object)(""));
_pnlsfondo = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlsfondo.Initialize(mostCurrent.activityBA,"");
_pnlsfondo.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_pnlsfondotitolo = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlsfondotitolo.Initialize(mostCurrent.activityBA,"");
_pnlsfondotitolo.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_pnlpiatto = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlpiatto.Initialize(mostCurrent.activityBA,"bntTavolo");
_pnlpiatto.setTag((Object)(_rspiatti.GetString("codice")));
_lbordina = new anywheresoftware.b4a.objects.ButtonWrapper();
_lbordina.Initialize(mostCurrent.activityBA,"btOrdina");
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._sololettura)) { 
_lbordina.setText(BA.ObjectToCharSequence("ORDINA + "+mostCurrent._miscfunction._formattavaluta(mostCurrent.activityBA,_rspiatti.GetDouble(_listino))));
_lbordina.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbordina.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbordina.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (131),(int) (202),(int) (122)));
_lbordina.setTypeface(mostCurrent._ff._myfontregular.getObject());
_lbordina.setTag((Object)(_rspiatti.GetString("codice")));
_lbordina.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
 }else {
_lbprezzopiatto = new anywheresoftware.b4a.objects.LabelWrapper();
_lbprezzopiatto.Initialize(mostCurrent.activityBA,"lbPrezzo");
_lbprezzopiatto.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattavaluta(mostCurrent.activityBA,_rspiatti.GetDouble(_listino))));
_lbprezzopiatto.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbprezzopiatto.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbprezzopiatto.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (69)));
_lbprezzopiatto.setTypeface(mostCurrent._ff._myfontbold.getObject());
_lbprezzopiatto.setTag((Object)(_rspiatti.GetString("codice")));
_lbprezzopiatto.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
 };
// A stock of 0 or less turns the order button into a grey TERMINATO with tag -100, which
// btOrdina_Click refuses.
if (_rspiatti.GetDouble("giacenza")<=0) { 
_lbordina.setText(BA.ObjectToCharSequence("TERMINATO"));
_lbordina.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_lbordina.setTypeface(mostCurrent._ff._myfontbold.getObject());
_lbordina.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (200),(int) (200)));
_cb = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cb.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (200),(int) (200)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.Colors.Red);
_lbordina.setTag((Object)(-100));
 };
_lbtitolo = new anywheresoftware.b4a.objects.LabelWrapper();
_lbtitolo.Initialize(mostCurrent.activityBA,"lbtavolo");
_lbtitolo.setText(BA.ObjectToCharSequence(_rspiatti.GetString("nome_prodotto")));
_lbtitolo.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbtitolo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbtitolo.setTypeface(mostCurrent._ff._myfontregular.getObject());
_lbtitolo.setTag((Object)(_rspiatti.GetString("codice")));
_lbtitolo.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
_cb = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
anywheresoftware.b4a.keywords.Common.LogImpl("57405738",_rspiatti.GetString("nome_prodotto")+" "+_rspiatti.GetString("colore"),0);
if (_rspiatti.GetString("colore").equals("-1")) { 
_cb.Initialize(_colorepiatto,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
 }else {
_q = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_rspiatti.GetString("colore"));
_y = Double.parseDouble(_q[(int) (0)])*0.2126+Double.parseDouble(_q[(int) (1)])*0.7152+Double.parseDouble(_q[(int) (2)])*0.0722;
_cb.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (Double.parseDouble(_q[(int) (0)])),(int) (Double.parseDouble(_q[(int) (1)])),(int) (Double.parseDouble(_q[(int) (2)]))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
anywheresoftware.b4a.keywords.Common.LogImpl("57405747","Y: "+BA.NumberToString(_y),0);
 };
_pnlpiatto.setBackground((android.graphics.drawable.Drawable)(_cb.getObject()));
// Same sizing as the grid: for width 1080 the photo is 288 square at x 36, and _margine_titolo is
// (360 - 288) / 2 = 36, centring it vertically in the 360-high row.
_dimpiatto = (long) ((long) (_larghezza/(double)3)*0.8);
_margine = (long) ((long) (_larghezza/(double)3)*0.5-_dimpiatto/2.0);
_marginesuperiore = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20));
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgPiatto_"+_rspiatti.GetString("codice")+".jpg")) { 
_pnlpiatto.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgPiatto_"+_rspiatti.GetString("codice")+".jpg",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.True).getObject())).setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
 }else {
_pnlpiatto.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noImg.png",(int) (_dimpiatto-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),(int) (_dimpiatto-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.True).getObject())).setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
 };
_lbtitolo.setTextSize((float) (_lbtitolo.getTextSize()+4));
_margine_titolo = (long) ((_dim-_dimpiatto)/2.0);
_lballergeni = new anywheresoftware.b4a.objects.ButtonWrapper();
_lballergeni.Initialize(mostCurrent.activityBA,"lbAllergeni");
_lballergeni.setTag((Object)(_rspiatti.GetString("codice")));
_lballergeni.setText(BA.ObjectToCharSequence("ALLERGENI"));
_lballergeni.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_lballergeni.setTypeface(mostCurrent._ff._myfontbold.getObject());
_lballergeni.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
_lballergeni.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_pnltavolo.AddView((android.view.View)(_pnlpiatto.getObject()),(int) (_margine),(int) (_margine_titolo),(int) (_dimpiatto),(int) (_dimpiatto));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._sololettura)) { 
// The text column starts 10 dip right of the photo; the order or price button sits 70 dip below
// the row top, 130 by 35 dip, and the allergen button follows 5 dip to its right.
_pnltavolo.AddView((android.view.View)(_lbordina.getObject()),(int) (_margine+_dimpiatto+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_marginesuperiore+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
 }else {
_pnltavolo.AddView((android.view.View)(_lbprezzopiatto.getObject()),(int) (_margine+_dimpiatto+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_marginesuperiore+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
 };
if (_rspiatti.GetString("allergeni").equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_pnltavolo.AddView((android.view.View)(_lballergeni.getObject()),(int) (_margine+_dimpiatto+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (_marginesuperiore+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
 };
// The name starts 35 dip above the photo's top and spans the remaining width.
_pnltavolo.AddView((android.view.View)(_lbtitolo.getObject()),(int) (_margine+_dimpiatto+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_margine_titolo-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35))),(int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width-_dimpiatto-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),(int) (_dimpiatto));
_pnltavolo.AddView((android.view.View)(_pnlsfondo.getObject()),(int) (0),(int) (_dim-1),(int) (_larghezza),(int) (1));
_piatto = new com.cytaria.comandatavolo.grigliapiatti._typepiatto();
_piatto.idPiatto = _rspiatti.GetLong("codice");
_piatto.descrizione = _rspiatti.GetString("nome_prodotto");
_piatto.colore = _colorepiatto;
mostCurrent._piatti.Put((Object)(_rspiatti.GetLong("codice")),(Object)(_piatto));
_pnl.AddView((android.view.View)(_pnltavolo.getObject()),(int) (_larghezza*_colonna),(int) (_riga),(int) (_larghezza),(int) (_dim));
// _colonna is 0 on every pass, so each dish advances one row, the column stays 0 and every row is
// placed at x 0.
if (_colonna == 0) { 
_riga = (long) (_riga+_dim);
_colonna = (long) (0);
if (true) continue;
 };
_colonna = (long) (_colonna+1);
 }
;
_pnl.setHeight((int) (_riga+_dim));
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
return "";
}
/**
 * Any change to the order's rows resets inviato, so cmdTavolo_Click will ask before leaving, and
 * the total is recomputed.
 */
public static String  _marcamodificato() throws Exception{
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET inviato = 0 WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_calcolatotali();
return "";
}
public static String  _process_globals() throws Exception{
_escidallavista = false;
return "";
}
/**
 * Builds the slide-out category menu each time it opens; each item's id is "cambioCategoria_<id>",
 * which spMenuCategorie_Click parses. It opens from the left under the header, 70% of the screen
 * wide and reaching the bottom.
 */
public static String  _showcategorie() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rscategorie = null;
mostCurrent._menucategorie._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"","spMenuCategorie",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._menucategorie._settitle(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
_rscategorie = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rscategorie = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_categoria, descrizione FROM categorie ORDER BY posizione, descrizione ");
while (_rscategorie.NextRow()) {
mostCurrent._menucategorie._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),_rscategorie.GetString("descrizione"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"cambioCategoria_"+BA.NumberToString(_rscategorie.GetLong("id_categoria")),"");
 }
;
mostCurrent._menucategorie._openmenu((long) (0),mostCurrent._header.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._header.getHeight(),"left");
return "";
}
/**
 * Horizontal strip with one tile per real category in position order; favourites and all are not
 * included. Tile height is the strip height divided by 1.06 and width 1.2 times that: a strip 106
 * high gives 100 by 120 tiles placed 120 apart. The inner tile is offset 20 px, and the strip
 * width allows one tile beyond the last.
 */
public static String  _showcategorie_web() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rscategorie = null;
long _altezza = 0L;
long _larghezza = 0L;
long _y = 0L;
long _x = 0L;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.PanelWrapper _pnltavolo = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlcategoria = null;
anywheresoftware.b4a.objects.LabelWrapper _lab = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cb = null;
_altezza = (long) (mostCurrent._lstlistacategorie.getHeight()/(double)1.06);
_larghezza = (long) (_altezza*1.2);
_y = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = mostCurrent._lstlistacategorie.getPanel();
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_pnl.RemoveAllViews();
_rscategorie = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rscategorie = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_categoria, descrizione FROM categorie ORDER BY posizione, descrizione ");
_x = (long) (0);
while (_rscategorie.NextRow()) {
_pnltavolo = new anywheresoftware.b4a.objects.PanelWrapper();
_pnltavolo.Initialize(mostCurrent.activityBA,"tavolo");
_pnltavolo.setTag((Object)(""));
_pnlcategoria = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlcategoria.Initialize(mostCurrent.activityBA,"btnCategoria");
_pnlcategoria.setTag((Object)(_rscategorie.GetString("id_categoria")));
_lab = new anywheresoftware.b4a.objects.LabelWrapper();
_lab.Initialize(mostCurrent.activityBA,"lbCateoria");
_lab.setText(BA.ObjectToCharSequence(_rscategorie.GetString("descrizione")));
_lab.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lab.setTypeface(mostCurrent._ff._myfontregular.getObject());
_lab.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
_cb = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cb.Initialize(_colorecategoria,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_pnlcategoria.setBackground((android.graphics.drawable.Drawable)(_cb.getObject()));
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgCat_"+_rscategorie.GetString("id_categoria")+".jpg")) { 
_pnlcategoria.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgCat_"+_rscategorie.GetString("id_categoria")+".jpg",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.True).getObject())).setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lab.setTypeface(mostCurrent._ff._myfontbold.getObject());
_lab.setTextSize((float) (_lab.getTextSize()+4));
_lab.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (50),(int) (0),(int) (0),(int) (0)));
 };
_pnlcategoria.AddView((android.view.View)(_lab.getObject()),(int) (0),(int) (0),(int) (_larghezza-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (_altezza-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_pnltavolo.AddView((android.view.View)(_pnlcategoria.getObject()),(int) (20),(int) (20),(int) (_larghezza),(int) (_altezza));
_pnl.AddView((android.view.View)(_pnltavolo.getObject()),(int) (_larghezza*_x),(int) (_y),(int) (_larghezza),(int) (_altezza));
_x = (long) (_x+1);
 }
;
_pnl.setWidth((int) (_larghezza*(_x+1)));
return "";
}
public static String  _showmodificacoperti() throws Exception{
_showpaneloption(mostCurrent._pnlcoperti);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
public static String  _showmodificaquantita() throws Exception{
_showpaneloption(mostCurrent._pnlquantita);
return "";
}
/**
 * Shows the given panel over a semi-transparent backdrop covering the whole screen; bringing the
 * panel to front after the backdrop keeps it on top.
 */
public static String  _showpaneloption(anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
_panel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbackmenu.setTop((int) (0));
mostCurrent._pnlbackmenu.setLeft((int) (0));
mostCurrent._pnlbackmenu.setHeight(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
mostCurrent._pnlbackmenu.setWidth(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
mostCurrent._pnlbackmenu.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (160),(int) (162),(int) (162),(int) (162)));
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel.BringToFront();
return "";
}
/**
 * Starts the stock download; the job name and this module as target route the reply to JobDone.
 * The request carries main's local code and QR code as query parameters.
 */
public static String  _sincronizzagiacenze() throws Exception{
com.cytaria.comandatavolo.httpjob _getfile = null;
mostCurrent._clog._wlog(mostCurrent.activityBA,"******** sincronizzaGiacenze ***********");
_getfile = new com.cytaria.comandatavolo.httpjob();
_getfile._initialize(processBA,"downloadFileXML_giacenze",grigliapiatti.getObject());
_getfile._download("https://rpc.vendor.example/comandaTavoloWeb/getGiacenze.php?"+mostCurrent._main._codicelocale+"&"+mostCurrent._main._qrcode);
return "";
}
/**
 * Item ids look like "cambioCategoria_12": removing the prefix leaves 12, the new category. The
 * search is cleared so the category applies.
 */
public static String  _spmenucategorie_click(Object _item,String _tag) throws Exception{
_categoriaselezionata = (long)(Double.parseDouble(BA.ObjectToString(_item).replace("cambioCategoria_","")));
mostCurrent._fldricerca.setText(BA.ObjectToCharSequence(""));
_leggipiatti();
return "";
}
/**
 * Handles two item forms. One containing "ingredienti", with the id after ":", shows the
 * ingredient page or a notice when there is none. One with "cambioTurno" inserts the dish with
 * that turn, taking its name from _piatti, so the dish must be in the current list. Any other item
 * does nothing, since _turno stays 0.
 */
public static String  _spmenuturno_click(Object _item,String _tag) throws Exception{
long _idarticolo = 0L;
String _ingrediente = "";
String[] _q = null;
int _turno = 0;
String _nomearticolo = "";
com.cytaria.comandatavolo.grigliapiatti._typepiatto _piatto = null;
_idarticolo = 0L;
if (BA.ObjectToString(_item).contains("ingredienti")) { 
_idarticolo = (long)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_item).replace("ingredienti_",""))[(int) (1)]));
_ingrediente = mostCurrent._miscfunction._getingredienti(mostCurrent.activityBA,_idarticolo);
if ((_ingrediente).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Informazioni non presenti"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._webview.getObject(),"viewHtml",(Object)(_ingrediente));
 };
 };
_turno = (int) (0);
_nomearticolo = "";
// item format: "cambioTurno_<turno>:<idarticolo>"
if (BA.ObjectToString(_item).contains("cambioTurno")) { 
_q = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_item).replace("cambioTurno_",""));
_turno = (int) (Double.parseDouble(_q[(int) (0)]));
_idarticolo = (long)(Double.parseDouble(_q[(int) (1)]));
_piatto = (com.cytaria.comandatavolo.grigliapiatti._typepiatto)(mostCurrent._piatti.Get((Object)(_idarticolo)));
_nomearticolo = _piatto.descrizione;
 };
if (_turno>0) { 
_inseriscipiatto(_idarticolo,_nomearticolo,_turno);
 };
return "";
}
/**
 * Entry point from other modules. DoEvents lets pending UI messages run first. It sets the order,
 * rebuilds the category names and selects the first category by position, favourites when none
 * exist, or all when categoria_tutti is 1. Read-only sessions hide the order bar and stretch the
 * list to the bottom. Dishes are not drawn here: a progress dialog opens and the stock sync
 * starts, whose callbacks end in initListaPiatti.
 */
public static String  _viewstart(long _id,boolean _direttonuovoordine) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.LogImpl("57012355","grigliapiatti viewStart: "+BA.NumberToString(_id)+" "+BA.ObjectToString(_direttonuovoordine),0);
_escidallavista = anywheresoftware.b4a.keywords.Common.False;
_leggicategorie();
_idcomanda = _id;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_categoria FROM categorie ORDER BY posizione ASC, descrizione ASC LIMIT 1 ");
if (_rs.NextRow()) { 
_categoriaselezionata = _rs.GetLong("id_categoria");
 }else {
_categoriaselezionata = (long) (-200);
 };
if (mostCurrent._main._sololettura) { 
mostCurrent._pnllistacomande.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lstlistapiatti.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._lstlistapiatti.getTop()));
 };
if (mostCurrent._db._readlong(mostCurrent.activityBA,"categoria_tutti")==1) { 
_categoriaselezionata = (long) (-300);
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Aggiorno la disponibil\u00e0 dei piatti"));
_sincronizzagiacenze();
return "";
}
/**
 * Per-dish record kept in _piatti with code, name and colour; tap and turn handlers read the name
 * from it.
 */
public static class _typepiatto {
public boolean IsInitialized;
public int colore;
public String descrizione;
public long idPiatto;

public void Initialize() {
IsInitialized = true;
idPiatto = 0L;
descrizione = "";
colore = 0;
}

@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}
