/*
 * An Android screen for a single restaurant table, running on the B4A runtime, with four round
 * buttons to order, check the order, ask for the bill and call staff. The lifecycle overrides turn
 * Android callbacks into named events (activity_create, activity_resume, activity_pause,
 * activity_keypress) raised through processBA, and they wait for the first layout pass before
 * building the activity BA. _leggidatitavolo reads the current table and its order from the local
 * database into _tavoli and enables or greys the buttons. _apritavolo and _dettagliotavolo then
 * open the dish grid or the order detail, either directly or through sync jobs whose answers come
 * back to _jobdone. A 5-second timer either resends a pending order or asks for table status, and
 * that status answer can pop up an incoming staff message. Most state is static and reached
 * through mostCurrent, so every handler expects a live current instance.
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
 * Static fields carry process-wide state that survives recreation of the activity, while instance
 * fields hold the wrappers of the views belonging to the instance that created them.
 */
public class listatavoli extends Activity implements B4AActivity{
	/**
	 * The instance that last ran onCreate or onResume. onPause sets it to null unless dontPause is
	 * set. Every static handler below reaches views and modules through it, so they need a current
	 * instance.
	 */
	public static listatavoli mostCurrent;
	/**
	 * Set once WaitForLayout has seen a laid-out root and called afterFirstLayout. onCreate resets
	 * it to false so each new instance goes through that step exactly once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed to
	 * _activity_create as FirstTime and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher. onCreate creates it only when it is still null, so it
	 * outlives individual activity instances.
	 */
	public static BA processBA;
	/**
	 * Built in afterFirstLayout and null before that. onResume relies on this to tell an instance
	 * still being created from one coming back.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it if
     * it is a different activity, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but does not mark processBA as paused and
     * keeps mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * One table as _leggidatitavolo reads it: table and order ids, cover count, bill-requested
     * flag (preconto, 1 = requested), sent state (comandaInviata) and payment state (pagato,
     * compared to "PAYPAL_NO" and "PAYPAL_SI"). Entries live in _tavoli.
     */
    public static class _typetav {
public boolean IsInitialized;
public long idTavolo;
public long idComanda;
public long idLcomm;
public long idOperatore;
public long coperti;
public String numeriTavolo;
public long preconto;
public int comandaInviata;
public String pagato;
public long idComandaServer;
public String xxx;
/**
 * Gives every field a zero or empty value and sets IsInitialized. A fresh instance made with new
 * has IsInitialized false and null strings until this runs.
 */
public void Initialize() {
IsInitialized = true;
idTavolo = 0L;
idComanda = 0L;
idLcomm = 0L;
idOperatore = 0L;
coperti = 0L;
numeriTavolo = "";
preconto = 0L;
comandaInviata = 0;
pagato = "";
idComandaServer = 0L;
xxx = "";
}
@Override
		public String toString() {
			// Renders the fields through the runtime's generic formatter, which is used when the
			// value is logged.
			return BA.TypeToString(this, false);
		}}
public anywheresoftware.b4a.objects.PanelWrapper _cmdordina = null;
public anywheresoftware.b4a.objects.PanelWrapper _cmdcontrolloordine = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdconfigurazione = null;
public anywheresoftware.b4a.objects.PanelWrapper _cmdchiediconto = null;
public anywheresoftware.b4a.objects.PanelWrapper _cmdchiama = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnometavolo = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.collections.Map _arsale = null;
/**
 * Current room number. activity_resume forces it to at least 1.
 */
public static long _salacorrente = 0L;
public static long _numsale = 0L;
public anywheresoftware.b4a.objects.ButtonWrapper _bnttavolo = null;
public com.cytaria.comandatavolo.spinnermenu _menumain = null;
/**
 * Map from table number to _typetav. _leggidatitavolo reinitialises it on every call, so it holds
 * at most one entry. The key is the table number that was read, or the empty string when only the
 * fallback query finds the table.
 */
public anywheresoftware.b4a.objects.collections.Map _tavoli = null;
public com.cytaria.comandatavolo.spinnermenu _menuopzioni = null;
public com.cytaria.comandatavolo.spinnermenu _menupagamento = null;
/**
 * Id of the table whose button was long-pressed, taken from that view's tag.
 */
public static long _idtavoloselezionato = 0L;
public anywheresoftware.b4a.objects.PanelWrapper _frmlistatavoli = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncontrollocomanda = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdpreconto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdchiamacameriere = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnomeazienda = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imglogo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbultimasincronizzazione = null;
/**
 * Process-wide timer created in _process_globals and initialised again by each activity_create.
 */
public static anywheresoftware.b4a.objects.Timer _tmrupdatetavoli = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcoperti = null;
/**
 * True while an incoming message dialog is open. Status answers that arrive every 5 s skip the
 * message while it is set, so the dialogs do not stack up.
 */
public static boolean _inshowmessaggio = false;
public anywheresoftware.b4a.objects.EditTextWrapper _fldcoperti = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbackmenu = null;
/**
 * Tells _jobdone where a web download should lead: true opens the order detail, false opens the
 * dish grid. _dettagliotavolo_web sets it to true and _apritavolo_web sets it to false.
 */
public static boolean _mostradettaglio = false;
/**
 * Cover count shown in the covers panel. _leggidatitavolo loads it from the joined row, and the
 * plus and minus handlers change it.
 */
public static long _coperti = 0L;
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
public com.cytaria.comandatavolo.webview _webview = null;
public com.cytaria.comandatavolo.httputils2service _httputils2service = null;
public com.cytaria.comandatavolo.xuiviewsutils _xuiviewsutils = null;
/**
 * Looks up main's static initializeProcessGlobals by reflection and runs it. Any failure becomes a
 * RuntimeException, so creation stops instead of going on with uninitialised globals.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
/**
 * Class handed to spinnermenu as the target whose subs receive the menu click events.
 */
public static Class<?> getObject() {
		return listatavoli.class;
	}
	/**
	 * Lazily cached result of subExists: null means not checked yet, which saves a lookup on every
	 * key press.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {

		
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA, loads its event subs and
		// records the screen density for layout scaling. A later instance instead finishes an
		// older one that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.comandatavolo", "com.cytaria.comandatavolo.listatavoli");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (listatavoli).");
				p.finish();
			}
		}
        // Events stay in paused mode until afterFirstLayout has built the activity BA and raised
        // create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android only accepts window features requested before content is set, so the no-title
		// and fullscreen flags come ahead of setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Drops the shared link to the previous instance's activity BA. afterFirstLayout publishes
		// the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // wl is handed to the starter helper. When the call returns true, polling for the first
        // layout is posted here after 5 ms.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then pins the layout params
	 * to the measured size and runs afterFirstLayout. It stops without doing anything if the
	 * layout step already ran or no instance is current.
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
	/**
	 * Builds the activity BA and wrapper, sets up globals, raises activity_create with FirstTime
	 * and then activity_resume. A newer instance can become current while create runs, and the
	 * second mostCurrent check keeps a stale one from being resumed.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cytaria.comandatavolo", "com.cytaria.comandatavolo.listatavoli");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering, so the views this instance loads are numbered from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.comandatavolo.listatavoli", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // _globals creates the view wrappers that activity_create and _disegnamain write to, so it
        // has to run before the create event.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (listatavoli) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listatavoli) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection, so items added
        // during create appear. Any failure is only printed.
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
            for (final B4AMenuItem bmi : menuItems) {
                android.view.MenuItem mi = menu.add(bmi.title);
                if (bmi.drawable != null)
                    mi.setIcon(bmi.drawable);
                if (android.os.Build.VERSION.SDK_INT >= 11) {
					try {
                        if (bmi.addToBar) {
							android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            }
            
           return true;
		}	
 @Override
		 public boolean onOptionsItemSelected(android.view.MenuItem item) {
            // An item with this id raises activity_actionbarhomeclick. Any other item goes to the
            // default handling.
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
       	 // The focus event is raised only when a sub with that name exists.
       	 if (processBA.subExists("activity_windowfocuschanged"))
       	    processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        } 
	/**
	 * Raises "<eventname>_click" on the UI thread with the item title as sender, and always
	 * reports the click as handled.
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
   		 if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
   			 return true;

		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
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
         * A null or true result from activity_keypress consumes the key. A false result finishes
         * the activity for the back key and lets Android handle any other key. _activity_keypress
         * returns true for back, so exiting goes through its confirmation dialog instead.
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
        if (!dontPause) {
            BA.LogInfo("** Activity (listatavoli) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        else {
            BA.LogInfo("** Activity (listatavoli) Pause event (activity is not paused). **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        // Clearing previousOne keeps a later onCreate from trying to finish a destroyed instance.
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
     /**
      * Holds only a weak reference. When it runs, it drops out unless the same instance is still
      * current, so a resume queued for an instance that has since paused or been replaced is never
      * delivered.
      */
     private static class ResumeMessage implements Runnable {
    	 private final WeakReference<Activity> activity;
    	 public ResumeMessage(Activity activity) {
    		 this.activity = new WeakReference<Activity>(activity);
    	 }
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (listatavoli) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA receives the result first and dispatches it to whatever started the request.
		// Only then do hooks see the codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raising "globals" makes the runtime call _globals for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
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
/**
 * A resumable state machine. State 0 shows a yes/no dialog, registers for msgbox_result and
 * returns. The runtime then calls resume again with the chosen button in result[0] (state 5).
 * State 1 checks for POSITIVE, state 3 sends the call-staff message through sync, and state 4 ends
 * at -1. Each "if (true) break" leaves the switch so the loop runs the new state.
 */
public static class ResumableSub_cmdChiama_Click extends BA.ResumableSub {
public ResumableSub_cmdChiama_Click(com.cytaria.comandatavolo.listatavoli parent) {
this.parent = parent;
}
com.cytaria.comandatavolo.listatavoli parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Vuoi chiamare qualcuno del personale?"),BA.ObjectToCharSequence(""),"Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// result[0] is the dialog response that WaitFor delivered for msgbox_result.
this._result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
com.cytaria.comandatavolo.listatavoli.mostCurrent._sync._sendmessaggiocomandatavolo(com.cytaria.comandatavolo.listatavoli.mostCurrent.activityBA);
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Same flow as ResumableSub_cmdChiama_Click, used by _cmdchiamacameriere_click: ask, wait for
 * msgbox_result, and send the staff message through sync only on POSITIVE.
 */
public static class ResumableSub_cmdChiamaCameriere_Click extends BA.ResumableSub {
public ResumableSub_cmdChiamaCameriere_Click(com.cytaria.comandatavolo.listatavoli parent) {
this.parent = parent;
}
com.cytaria.comandatavolo.listatavoli parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Vuoi chiamare qualcuno del personale?"),BA.ObjectToCharSequence(""),"Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
this._result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
com.cytaria.comandatavolo.listatavoli.mostCurrent._sync._sendmessaggiocomandatavolo(com.cytaria.comandatavolo.listatavoli.mostCurrent.activityBA);
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Receives the map from a table status answer. A message is shown only when the map has
 * id_messaggio and no other message is open. The device vibrates, plays the asset ringtone and
 * shows testo_messaggio with an OK button. Only a POSITIVE answer marks the message read on the
 * server, and the open-message flag is cleared whichever button closed the dialog.
 */
public static class ResumableSub_controllaMessaggioInArrivo extends BA.ResumableSub {
public ResumableSub_controllaMessaggioInArrivo(com.cytaria.comandatavolo.listatavoli parent,anywheresoftware.b4a.objects.collections.Map _res) {
this.parent = parent;
this._res = _res;
}
com.cytaria.comandatavolo.listatavoli parent;
anywheresoftware.b4a.objects.collections.Map _res;
anywheresoftware.b4a.phone.Phone.PhoneVibrate _v = null;
anywheresoftware.b4a.objects.MediaPlayerWrapper _m = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
// Both conditions are needed: a status answer with no message does nothing, and a new message that
// arrives while one is open is skipped for this answer.
if (_res.ContainsKey((Object)("id_messaggio")) && com.cytaria.comandatavolo.listatavoli._inshowmessaggio==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// only one incoming message is shown at a time
com.cytaria.comandatavolo.listatavoli._inshowmessaggio = anywheresoftware.b4a.keywords.Common.True;
_v = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
// Vibrates for 550 ms before the sound and the dialog.
_v.Vibrate(processBA,(long) (550));
_m = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_m.Initialize();
_m.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"squillotelefonocampanello.mp3");
_m.Play();
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_res.Get((Object)("testo_messaggio"))),BA.ObjectToCharSequence("Messaggio"),"OK","","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 4;
this._result = (Integer) result[0];
if (true) break;

case 4:
this.state = 7;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// id_messaggio comes back as an object and is converted to a long before the read call.
com.cytaria.comandatavolo.listatavoli.mostCurrent._sync._marcamessaggioletto(com.cytaria.comandatavolo.listatavoli.mostCurrent.activityBA,BA.ObjectToLongNumber(_res.Get((Object)("id_messaggio"))));
 if (true) break;

case 7:
this.state = 8;
// This runs for every dialog result, so the next status answer can show a new message.
com.cytaria.comandatavolo.listatavoli._inshowmessaggio = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 8:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// _disegnamain works on _frmlistatavoli and _imglogo, so the layout is loaded before the buttons
// are drawn.
mostCurrent._activity.LoadLayout("listaTavoli",mostCurrent.activityBA);
_disegnamain("");
// The process timer raises updateTavoli_Tick every 5 s while this screen is in front (staff messages).
_tmrupdatetavoli.Initialize(processBA,"updateTavoli",(long) (5000));
_tmrupdatetavoli.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * The back key starts the exit confirmation and returns true, so HandleKeyDelayed does not finish
 * the activity itself. Any other key returns false and gets the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_esciapp();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Writes a line to the app log and does nothing else.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._clog._wlog(mostCurrent.activityBA,"lista tavoli PAUSE");
return "";
}
/**
 * Resets the room to 1 when it is 0 or negative, then reloads the table so the buttons show
 * changes made on other screens or by the timer.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._clog._wlog(mostCurrent.activityBA,"lista tavoli RESUME");
if (_salacorrente<=0) { 
_salacorrente = (long) (1);};
_leggidatitavolo();
return "";
}
/**
 * Opens the current table for ordering. Web mode is handed to _apritavolo_web. Otherwise a
 * requested bill blocks new orders. A table row with no order id gets a new order first.
 * comandaInviata then picks the path: 0 opens the grid with True, 1 first fetches the order from
 * the server, and any other value opens the grid with False.
 */
public static String  _apritavolo() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
com.cytaria.comandatavolo.listatavoli._typetav _tt = null;
String _numeritavolo = "";
long _idcomanda = 0L;
if ((mostCurrent._main._modalita /*String*/ ).equals("web")) { 
_apritavolo_web();
if (true) return "";
 };
// _tavoli is looked up with the current table number, which _leggidatitavolo used as the key when
// it built the entry.
_tt = (_typetav)(mostCurrent._tavoli.Get((Object)(mostCurrent._main._tavolocorrente /*String*/ )));
_numeritavolo = _tt.numeriTavolo /*String*/ ;
mostCurrent._clog._wlog(mostCurrent.activityBA,"bntTavolo_Click: "+_numeritavolo);
// preconto 1 means the bill was requested, and no more dishes may be added.
if (_tt.preconto /*long*/ ==1) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("E' stato richiesto il conto, non si possono più fare ordinazioni"),BA.ObjectToCharSequence("Comanda facile tavolo"),processBA);
if (true) return "";
 };
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_comanda FROM tavoli WHERE id_tavolo = "+BA.NumberToString(_tt.idTavolo /*long*/ ));
if (_rs.NextRow()) { 
mostCurrent._clog._wlog(mostCurrent.activityBA,"ID_COMANDA_APP : "+BA.NumberToString(_rs.GetLong("id_comanda")));
mostCurrent._clog._wlog(mostCurrent.activityBA,"ID_COMANDA_LCOMM : "+BA.NumberToString(_tt.idLcomm /*long*/ ));
if (_rs.GetLong("id_comanda")==0) { 
// no order linked to the table yet: create a new one
_idcomanda = mostCurrent._miscfunction._gettikker(mostCurrent.activityBA);
mostCurrent._db._execute(mostCurrent.activityBA,"INSERT INTO comande(id_comanda, coperti, id_operatore, costo_coperti) VALUES("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_idcomanda))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tt.coperti /*long*/ ))+", 0, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._miscfunction._getcoperto(mostCurrent.activityBA)))+")");
// Removes any tavoli row already carrying the new id, so after the update only this table points
// to it.
mostCurrent._db._execute(mostCurrent.activityBA,"DELETE FROM tavoli WHERE id_comanda = "+BA.NumberToString(_idcomanda));
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE tavoli SET id_comanda = "+BA.NumberToString(_idcomanda)+" WHERE id_tavolo = "+BA.NumberToString(_tt.idTavolo /*long*/ ));
// The cached entry is updated too, so the viewStart call below uses the new id without reloading.
_tt.idComanda /*long*/  = _idcomanda;
 };
 };
if (_tt.comandaInviata /*int*/ ==0) { 
// CallSubDelayed3 runs grigliaPiatti.viewStart with the order id after the current event has
// finished, bringing that activity up if needed.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)("grigliaPiatti"),"viewStart",(Object)(_tt.idComanda /*long*/ ),(Object)(anywheresoftware.b4a.keywords.Common.True));
 }else if (_tt.comandaInviata /*int*/ ==1) { 
// The server holds the sent order: getSingolaComanda brings its dishes, then _jobdone opens the grid.
mostCurrent._sync._getsingolacomanda(mostCurrent.activityBA,"getSingolaComanda",_numeritavolo,_tt.idLcomm /*long*/ ,_tt.idComanda /*long*/ );
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)("grigliaPiatti"),"viewStart",(Object)(_tt.idComanda /*long*/ ),(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
return "";
}
/**
 * Sets _mostradettaglio to false so _jobdone opens the grid, and reloads the table so the bill and
 * sent flags are fresh. It then refuses if a bill was requested. Otherwise it asks sync to
 * download the order, passing comandaInviata. The answer arrives in _jobdone as job
 * "downloadComanda_web".
 */
public static String  _apritavolo_web() throws Exception{
com.cytaria.comandatavolo.listatavoli._typetav _tt = null;
String _numeritavolo = "";
long _idcomanda = 0L;
_mostradettaglio = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Apertura tavolo in corso...attendere"),anywheresoftware.b4a.keywords.Common.True);
_leggidatitavolo();
_tt = (_typetav)(mostCurrent._tavoli.Get((Object)(mostCurrent._main._tavolocorrente /*String*/ )));
_numeritavolo = _tt.numeriTavolo /*String*/ ;
mostCurrent._clog._wlog(mostCurrent.activityBA,"bntTavolo_Click: "+_numeritavolo);
_idcomanda = _tt.idComanda /*long*/ ;
if (_tt.preconto /*long*/ ==1) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("E' stato richiesto il conto, non si possono più fare ordinazioni"),BA.ObjectToCharSequence("Comanda facile tavolo"),processBA);
if (true) return "";
 };
mostCurrent._sync._downloadcomanda_web(mostCurrent.activityBA,_tt.comandaInviata /*int*/ );
return "";
}
public static String  _bnttavolo_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
// The sender is wrapped as a button. The table that opens is still the one in
// _main._tavolocorrente.
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(),(android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_apritavolo();
return "";
}
/**
 * Long press on a table view: vibrates, then uses the sender's tag both as the _tavoli key and as
 * the selected table id. It reads the highest turno among the order's items and builds the options
 * menu from it. Item tags are raised through the spMenuOpzioni event name.
 */
public static String  _bnttavolo_longclick() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _btn = null;
com.cytaria.comandatavolo.listatavoli._typetav _tt = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _ro = null;
mostCurrent._miscfunction._vibrate(mostCurrent.activityBA);
_btn = new anywheresoftware.b4a.objects.PanelWrapper();
_btn = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(),(android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_tt = (_typetav)(mostCurrent._tavoli.Get(_btn.getTag()));
_idtavoloselezionato = BA.ObjectToLongNumber(_btn.getTag());
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// max(turno) over the order's items decides which "go to turn" items appear further down.
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT max(turno) AS max_turno FROM merce_comande WHERE id_comanda = "+BA.NumberToString(_tt.idComanda /*long*/ ));
_rs.NextRow();
mostCurrent._clog._wlog(mostCurrent.activityBA,"max_turno "+BA.NumberToString(_rs.GetInt("max_turno")));
mostCurrent._menuopzioni._initialize(mostCurrent.activityBA,mostCurrent._activity,listatavoli.getObject(),"Opzioni tavolo "+_tt.numeriTavolo /*String*/ ,"spMenuOpzioni",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._menuopzioni._altezzamenuitem /*int*/  = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
mostCurrent._menuopzioni._settitle /*long*/ (anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
// When the table has an operator, their nickname is added first as an item with no tag, just
// showing who holds the table.
if (_tt.idOperatore /*long*/ >0) { 
_ro = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_ro = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM operatori WHERE id_operatore = "+BA.NumberToString(_tt.idOperatore /*long*/ ));
if (_ro.NextRow()) { 
mostCurrent._menuopzioni._additem /*String*/ (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"operatore.png"),_ro.GetString("nickname"),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (224),(int) (224),(int) (224)),"","");
 };
 };
mostCurrent._menuopzioni._additem /*String*/ (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"preconto.png"),"Stampa preconto",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"stampaPreconto","");
// Turns 2 and 3 need only a high enough max_turno. Turns 4 and 5 also need _main._lc13. With
// max_turno 3 and _lc13 false the menu is: operator (if any), print pre-bill, turn 2, turn 3,
// generic message.
if (_rs.GetLong("max_turno")>=2) { 
mostCurrent._menuopzioni._additem /*String*/ (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_2.png"),"Messaggio 'VAI TURNO 2'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_2","");
 };
if (_rs.GetLong("max_turno")>=3) { 
mostCurrent._menuopzioni._additem /*String*/ (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_3.png"),"Messaggio 'VAI TURNO 3'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_3","");
 };
if (mostCurrent._main._lc13==anywheresoftware.b4a.keywords.Common.True && _rs.GetLong("max_turno")>=4) { 
mostCurrent._menuopzioni._additem /*String*/ (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_4.png"),"Messaggio 'VAI TURNO 4'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_4","");
 };
if (mostCurrent._main._lc13==anywheresoftware.b4a.keywords.Common.True && _rs.GetLong("max_turno")>=5) { 
mostCurrent._menuopzioni._additem /*String*/ (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"turno_5.png"),"Messaggio 'VAI TURNO 5'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"vaiTurno_5","");
 };
mostCurrent._menuopzioni._additem /*String*/ (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"messaggio_generico.png"),"Messaggio generico",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"messaggioGenerico","");
// The menu is 70% of the screen wide and starts at 15% from the left (30% halved), so it is
// centred. Its top is 50 dip below the header.
mostCurrent._menuopzioni._openmenu /*long*/ ((long) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA)/(double)2)),(long) (mostCurrent._header.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),(long) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA)),(long) (-1),"");
return "";
}
public static String  _btncontrollocomanda_click() throws Exception{
_dettagliotavolo();
return "";
}
/**
 * Shown only when the cached logo file exists. _altezza compares the view's height/width ratio
 * with the bitmap's. Below 0.85 the image is resized to the view. Otherwise it is scaled by (1 -
 * _altezza) + 1.03. Finally the button frame is moved 10 dip below the logo.
 */
public static String  _caricalogo() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
double _dimensione = 0;
double _scala = 0;
double _altezza = 0;
double _percde = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"LogoComandaTavoloApp.jpg")) { 
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"LogoComandaTavoloApp.jpg").getObject()));
// Example: a 400x200 bitmap gives 0.5. In a 300x150 view, _altezza is 0.5 / 0.5 = 1.0.
_dimensione = _bmp.getHeight()/(double)_bmp.getWidth();
_scala = _bmp.getScale();
// aspect ratio of the view compared to the aspect ratio of the bitmap
_altezza = (mostCurrent._imglogo.getHeight()/(double)mostCurrent._imglogo.getWidth())/(double)_dimensione;
if (_altezza<0.85) { 
mostCurrent._imglogo.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"LogoComandaTavoloApp.jpg",mostCurrent._imglogo.getWidth(),mostCurrent._imglogo.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
mostCurrent._imglogo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
 }else {
// With _altezza 1.0 the factor is 1.03, so a 300x150 view asks for a 309x154 resize. The final
// True keeps the image's proportions.
_percde = (1-_altezza)+1.03;
mostCurrent._imglogo.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"LogoComandaTavoloApp.jpg",(int)(mostCurrent._imglogo.getWidth()*_percde),(int)(mostCurrent._imglogo.getHeight()*_percde),anywheresoftware.b4a.keywords.Common.True).getObject()));
mostCurrent._imglogo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
 };
mostCurrent._imglogo.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._frmlistatavoli.setTop((int) (mostCurrent._imglogo.getHeight()+mostCurrent._imglogo.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
 };
return "";
}
/**
 * Saves the typed cover count into the current order and reopens the table with it. A comma
 * becomes a dot, so "2,5" is parsed as 2.5, and blank text counts as 0. Then it reloads the table
 * data, hides the panels and reopens the table.
 */
public static String  _cmdaddcoperto_click() throws Exception{
String _copertistring = "";
com.cytaria.comandatavolo.listatavoli._typetav _tt = null;
_copertistring = mostCurrent._fldcoperti.getText().replace(",",".");
if (_copertistring.trim().equals("")) { 
_copertistring = "0";};
_tt = (_typetav)(mostCurrent._tavoli.Get((Object)(mostCurrent._main._tavolocorrente /*String*/ )));
// The value is parsed as a number and written back through NumberToString, so only the numeric
// form reaches the SQL text.
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET coperti = "+BA.NumberToString(BA.ObjectToNumber(_copertistring))+" WHERE id_comanda = "+BA.NumberToString(_tt.idComanda /*long*/ ));
_leggidatitavolo();
_hideallmenu();
_apritavolo();
return "";
}
/**
 * Cancelling closes the covers panel and opens the table with the covers unchanged.
 */
public static String  _cmdannullacoperto_click() throws Exception{
_hideallmenu();
_apritavolo();
return "";
}
/**
 * Starts the state machine. The call returns as soon as the dialog is shown, and the rest runs
 * when msgbox_result arrives.
 */
public static void  _cmdchiama_click() throws Exception{
ResumableSub_cmdChiama_Click rsub = new ResumableSub_cmdChiama_Click(null);
rsub.resume(processBA, null);
}
public static void  _cmdchiamacameriere_click() throws Exception{
ResumableSub_cmdChiamaCameriere_Click rsub = new ResumableSub_cmdChiamaCameriere_Click(null);
rsub.resume(processBA, null);
}
/**
 * Builds the "ask for the bill" menu. A PayPal item appears only when the account_paypal setting
 * is not empty. Receipt, invoice and cancel are always listed. The chosen tag goes to
 * _spmenupagamento_click.
 */
public static String  _cmdchiediconto_click() throws Exception{
com.cytaria.comandatavolo.listatavoli._typetav _tt = null;
double _w = 0;
_tt = (_typetav)(mostCurrent._tavoli.Get((Object)(mostCurrent._main._tavolocorrente /*String*/ )));
mostCurrent._menupagamento._initialize(mostCurrent.activityBA,mostCurrent._activity,listatavoli.getObject(),"Vuoi chiedere il conto?","spMenuPagamento",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._menupagamento._altezzamenuitem /*int*/  = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
mostCurrent._menupagamento._settitle /*long*/ (anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
if ((mostCurrent._db._readstring(mostCurrent.activityBA,"account_paypal")).equals("") == false) { 
mostCurrent._menupagamento._additem /*String*/ (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"paypal.png"),"PayPal",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"paypal","");
 };
mostCurrent._menupagamento._additem /*String*/ (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cmdchiediconto.png"),"Si, con scontrino",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"scontrino","");
mostCurrent._menupagamento._additem /*String*/ (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"preconto.png"),"Si, con fattura'",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"fattura","");
mostCurrent._menupagamento._additem /*String*/ (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"back.png"),"Annulla",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"annulla","");
_w = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA);
// _w is 70% of the screen width and the menu starts at _w/4, which is 17.5%. On a 1000 px wide
// screen the menu is 700 px wide and starts at x = 175, level with the bottom of the logo height.
mostCurrent._menupagamento._openmenu /*long*/ ((long) (_w/(double)4),(long) (mostCurrent._imglogo.getHeight()),(long) (_w),(long) (-1),"");
return "";
}
public static String  _cmdconfigurazione_click() throws Exception{
_showmenu();
return "";
}
public static String  _cmdcontrolloordine_click() throws Exception{
_dettagliotavolo();
return "";
}
/**
 * Opens the help page in the device browser through a browser intent.
 */
public static String  _cmdhelp_click() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _ii = null;
anywheresoftware.b4a.objects.IntentWrapper _ip = null;
_ii = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
_ip = new anywheresoftware.b4a.objects.IntentWrapper();
_ip = (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(),(android.content.Intent)(_ii.OpenBrowser("https://www.youtube.com/watch?v=-zzZuBriHcM")));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_ip.getObject()));
return "";
}
public static String  _cmdordina_click() throws Exception{
_apritavolo();
return "";
}
/**
 * Starts the message state machine with the status answer. It returns once the dialog is up, or
 * right away when there is nothing to show.
 */
public static void  _controllamessaggioinarrivo(anywheresoftware.b4a.objects.collections.Map _res) throws Exception{
ResumableSub_controllaMessaggioInArrivo rsub = new ResumableSub_controllaMessaggioInArrivo(null,_res);
rsub.resume(processBA, null);
}
/**
 * Builds one round button: a coloured square panel with its icon at half size in the centre, plus
 * a caption label placed on the frame below the icon's middle. _riga picks the row. _posnumber
 * picks the column: 25% or 75% of the width, and on tablets any other value gives 77% minus a
 * third of the side.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _creapulsante(String _name,String _txt,int _colore,int _riga,int _posnumber) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
long _larghezza100 = 0L;
long _altezza100 = 0L;
double _screenwidth = 0;
double _screenheight = 0;
long _lato = 0L;
double _dimensione = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _d = null;
long _mtop = 0L;
long _mleft = 0L;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.keywords.Common.LogImpl("514614530","creaPulsante: "+_name+" - "+_txt,0);
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The icon is loaded from the assets as "<name>.png", so each button name needs a matching asset.
_b = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_name+".png");
_mtop = (long) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// Tablets reserve 40 dip units and phones 15 dip units, so the side depends on the screen. On a
// phone at scale 1 with 360x640: height term (640 - 255 - 10) / 2.3 = 163, width term (360 - 240)
// / 1.2 = 100, so the side is 100.
if (mostCurrent._miscfunction._istablet(mostCurrent.activityBA)) { 
_larghezza100 = (long) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_altezza100 = _larghezza100;
_screenheight = (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height-(_altezza100*5)-_mtop)/(double)2.4;
_screenwidth = (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width-(_larghezza100*4))/(double)1.4;
 }else {
_larghezza100 = (long) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
_altezza100 = _larghezza100;
_screenheight = (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height-(_altezza100*17)-_mtop)/(double)2.3;
_screenwidth = (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width-(_larghezza100*16))/(double)1.2;
 };
// side of the square button
_lato = (long) (anywheresoftware.b4a.keywords.Common.Min(_screenheight,_screenwidth));
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_d = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The corner radius of 500 dip is far larger than any button side, so the square panel is drawn
// fully rounded.
_d.Initialize(_colore,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (500)));
// Each row below the first moves down by icon unit + side + 40 dip. With side 100 and unit 15, row
// 2 starts at 10 + 155 = 165.
_mtop = (long) (_mtop+(_altezza100+_lato+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)))*(_riga-1));
_panel.Initialize(mostCurrent.activityBA,_name);
_panel.setBackground((android.graphics.drawable.Drawable)(_d.getObject()));
if (mostCurrent._miscfunction._istablet(mostCurrent.activityBA)) { 
if (_posnumber==1) { 
// The panel is centred on the column line. With a 360 px width and side 100, column 1 starts at 90
// - 50 = 40 and column 2 at 270 - 50 = 220.
_mleft = (long) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA)-_lato/(double)2);
 }else if(_posnumber==2) { 
_mleft = (long) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (75),mostCurrent.activityBA)-_lato/(double)2);
 }else {
_mleft = (long) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA)-_lato/(double)3);
 };
 }else {
if (_posnumber==1) { 
_mleft = (long) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA)-_lato/(double)2);
 }else {
_mleft = (long) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (75),mostCurrent.activityBA)-_lato/(double)2);
 };
 };
_img.Initialize(mostCurrent.activityBA,_name+"_img");
_img.setBitmap((android.graphics.Bitmap)(_b.getObject()));
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_dimensione = _lato;
_dimensione = _dimensione/(double)2;
// The icon is half the side and is offset by a quarter of it on each axis, so for side 100 it is
// 50x50 at (25, 25).
_panel.AddView((android.view.View)(_img.getObject()),(int) ((_lato-_dimensione)/(double)2),(int) ((_lato-_dimensione)/(double)2),(int) (_dimensione),(int) (_dimensione));
_lb.Initialize(mostCurrent.activityBA,_name+"_lb");
_lb.setText(BA.ObjectToCharSequence(_txt));
_lb.setTextSize((float) (18));
_lb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (48),(int) (47),(int) (47)));
_lb.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lb.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular /*anywheresoftware.b4a.objects.drawable.TypefaceWrapper*/ .getObject()));
mostCurrent._frmlistatavoli.AddView((android.view.View)(_panel.getObject()),(int) (_mleft),(int) (_mtop),(int) (_lato),(int) (_lato));
// The label is twice the side wide and starts half a side to the left, so its centre lines up with
// the panel's centre. Its top is half a side plus 12 dip below the panel's top.
mostCurrent._frmlistatavoli.AddView((android.view.View)(_lb.getObject()),(int) (_mleft-_dimensione),(int) (_mtop+_dimensione+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),(int) (_lato*2),(int) (_lato));
// The panel is returned so callers can keep it in a field and later enable, disable or grey it.
if (true) return _panel;
return null;
}
/**
 * Draws the standard 2x2 grid: order and check order on row 1, bill and call staff on row 2. A
 * read-only device labels the first button as a menu to browse instead of an order button.
 */
public static String  _creapulsantimenu() throws Exception{
if (mostCurrent._main._sololettura /*boolean*/ ) { 
mostCurrent._cmdordina = _creapulsante("cmdOrdina","Menù",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (252),(int) (239),(int) (109)),(int) (1),(int) (1));
 }else {
mostCurrent._cmdordina = _creapulsante("cmdOrdina","Ordina",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (252),(int) (239),(int) (109)),(int) (1),(int) (1));
 };
mostCurrent._cmdcontrolloordine = _creapulsante("cmdControlloOrdine","Controlla ordine",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (147),(int) (220),(int) (195)),(int) (1),(int) (2));
mostCurrent._cmdchiediconto = _creapulsante("cmdChiediConto","Chiedi conto",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (43),(int) (108),(int) (196)),(int) (2),(int) (1));
mostCurrent._cmdchiama = _creapulsante("cmdChiama","Chiama cameriere",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (43),(int) (108),(int) (196)),(int) (2),(int) (2));
return "";
}
/**
 * Layout for an order not yet paid through PayPal: ordering is greyed and disabled, and the bill
 * button becomes "pay the order".
 */
public static String  _creapulsantimenupaypal_no() throws Exception{
mostCurrent._cmdordina = _creapulsante("cmdOrdina","Ordina",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (252),(int) (239),(int) (109)),(int) (1),(int) (1));
mostCurrent._cmdordina.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cmdordina.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._cmdcontrolloordine = _creapulsante("cmdControlloOrdine","Controlla ordine",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (147),(int) (220),(int) (195)),(int) (1),(int) (2));
mostCurrent._cmdchiediconto = _creapulsante("cmdChiediConto","Paga l'ordine",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (43),(int) (108),(int) (196)),(int) (2),(int) (1));
mostCurrent._cmdchiama = _creapulsante("cmdChiama","Chiama cameriere",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (43),(int) (108),(int) (196)),(int) (2),(int) (2));
return "";
}
/**
 * Layout for an order paid through PayPal: both ordering and paying are greyed and disabled.
 * Checking the order and calling staff stay active.
 */
public static String  _creapulsantimenupaypal_si() throws Exception{
mostCurrent._cmdordina = _creapulsante("cmdOrdina","Ordina",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (252),(int) (239),(int) (109)),(int) (1),(int) (1));
mostCurrent._cmdordina.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cmdordina.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._cmdcontrolloordine = _creapulsante("cmdControlloOrdine","Controlla ordine",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (147),(int) (220),(int) (195)),(int) (1),(int) (2));
mostCurrent._cmdchiediconto = _creapulsante("cmdChiediConto","Paga l'ordine",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (43),(int) (108),(int) (196)),(int) (2),(int) (1));
mostCurrent._cmdchiediconto.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cmdchiediconto.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._cmdchiama = _creapulsante("cmdChiama","Chiama cameriere",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (43),(int) (108),(int) (196)),(int) (2),(int) (2));
return "";
}
/**
 * Shows what the table has ordered. Web mode goes to _dettagliotavolo_web. Locally, a table with
 * no order id gets a "nothing ordered yet" message. Otherwise, and only when _main._isconnesso is
 * true, sync fetches the order for viewing. The answer reaches _jobdone as
 * getSingolaComandaVisione and opens dettaglioOrdinato.
 */
public static String  _dettagliotavolo() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
com.cytaria.comandatavolo.listatavoli._typetav _tt = null;
String _numeritavolo = "";
if ((mostCurrent._main._modalita /*String*/ ).equals("web")) { 
_dettagliotavolo_web();
if (true) return "";
 };
_tt = (_typetav)(mostCurrent._tavoli.Get((Object)(mostCurrent._main._tavolocorrente /*String*/ )));
_numeritavolo = _tt.numeriTavolo /*String*/ ;
mostCurrent._clog._wlog(mostCurrent.activityBA,"bntTavolo_Click: "+_numeritavolo);
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_comanda FROM tavoli WHERE id_tavolo = "+BA.NumberToString(_tt.idTavolo /*long*/ ));
if (_rs.NextRow()) { 
mostCurrent._clog._wlog(mostCurrent.activityBA,"ID_COMANDA_APP : "+BA.NumberToString(_rs.GetLong("id_comanda")));
mostCurrent._clog._wlog(mostCurrent.activityBA,"ID_COMANDA_LCOMM : "+BA.NumberToString(_tt.idLcomm /*long*/ ));
if (_rs.GetLong("id_comanda")==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Non hai ordinato ancora nulla"),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 };
 };
if (mostCurrent._main._isconnesso /*boolean*/ ) { 
mostCurrent._sync._getsingolacomandavisione(mostCurrent.activityBA,_numeritavolo,_tt.idLcomm /*long*/ ,_tt.idLcomm /*long*/ );
 };
return "";
}
/**
 * Sets _mostradettaglio to true so _jobdone opens the detail. A read-only device always passes 2
 * to the download, and any other device passes the table's comandaInviata.
 */
public static String  _dettagliotavolo_web() throws Exception{
com.cytaria.comandatavolo.listatavoli._typetav _tt = null;
String _numeritavolo = "";
_mostradettaglio = anywheresoftware.b4a.keywords.Common.True;
_tt = (_typetav)(mostCurrent._tavoli.Get((Object)(mostCurrent._main._tavolocorrente /*String*/ )));
_numeritavolo = _tt.numeriTavolo /*String*/ ;
mostCurrent._clog._wlog(mostCurrent.activityBA,"bntTavolo_Click: "+_numeritavolo);
if (mostCurrent._main._sololettura /*boolean*/ ) { 
mostCurrent._sync._downloadcomanda_web(mostCurrent.activityBA,(int) (2));
 }else {
mostCurrent._sync._downloadcomanda_web(mostCurrent.activityBA,_tt.comandaInviata /*int*/ );
 };
return "";
}
/**
 * Clears the button frame, reloads the logo, then draws the button set for the mode: "" is
 * standard, "PAYPAL_NO" is unpaid and "PAYPAL_SI" is paid. Any other mode leaves only the logo.
 * Each call replaces the button fields with new panels.
 */
public static String  _disegnamain(String _mode) throws Exception{
mostCurrent._frmlistatavoli.RemoveAllViews();
_caricalogo();
if ((_mode).equals("")) { 
_creapulsantimenu();};
if ((_mode).equals("PAYPAL_NO")) { 
_creapulsantimenupaypal_no();};
if ((_mode).equals("PAYPAL_SI")) { 
_creapulsantimenupaypal_si();};
return "";
}
/**
 * Starts the exit confirmation. It returns once the dialog is shown.
 */
public static void  _esciapp() throws Exception{
ResumableSub_esciApp rsub = new ResumableSub_esciApp(null);
rsub.resume(processBA, null);
}
/**
 * Same ask-and-wait pattern as the call dialogs. On POSITIVE it sets _main._closeapp to true and
 * then finishes this activity. Any other answer leaves everything as it was.
 */
public static class ResumableSub_esciApp extends BA.ResumableSub {
public ResumableSub_esciApp(com.cytaria.comandatavolo.listatavoli parent) {
this.parent = parent;
}
com.cytaria.comandatavolo.listatavoli parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Uscire da Comanda Facile Tavolo?"),BA.ObjectToCharSequence(""),"Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
this._result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
com.cytaria.comandatavolo.listatavoli.mostCurrent._main._closeapp /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
com.cytaria.comandatavolo.listatavoli.mostCurrent._activity.Finish();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Runs for each new instance through the "globals" event and gives it fresh view wrappers, menus
 * and maps. It also resets the static _numsale and _idtavoloselezionato.
 */
public static String  _globals() throws Exception{
mostCurrent._cmdordina = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdcontrolloordine = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdconfigurazione = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdchiediconto = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdchiama = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbnometavolo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._arsale = new anywheresoftware.b4a.objects.collections.Map();
_numsale = (long) (0);
mostCurrent._bnttavolo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._menumain = new com.cytaria.comandatavolo.spinnermenu();
mostCurrent._tavoli = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._menuopzioni = new com.cytaria.comandatavolo.spinnermenu();
mostCurrent._menupagamento = new com.cytaria.comandatavolo.spinnermenu();
_idtavoloselezionato = 0L;
mostCurrent._frmlistatavoli = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btncontrollocomanda = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdpreconto = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdchiamacameriere = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbnomeazienda = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imglogo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbultimasincronizzazione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlcoperti = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._fldcoperti = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnlbackmenu = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Hides the covers panel and the dimmed backdrop that _showpaneloption put behind it.
 */
public static String  _hideallmenu() throws Exception{
mostCurrent._pnlcoperti.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _imgcoperti_click() throws Exception{
_showmodificacoperti();
return "";
}
/**
 * The count never goes below 1: with _coperti at 1 nothing changes, and at 3 it becomes 2 and the
 * field shows the formatted value.
 */
public static String  _imgmenocoperto_click() throws Exception{
if (_coperti<=1) { 
if (true) return "";};
_coperti = (long) (_coperti-1);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * There is no upper bound. Each tap adds one and shows the formatted number.
 */
public static String  _imgpiucoperto_click() throws Exception{
_coperti = (long) (_coperti+1);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * Handles every HTTP job that ends here. A failure is only logged. Web order downloads are checked
 * first, through plain-text markers or an XML body. Then the duplicate-bill marker is checked. Any
 * other answer is parsed as JSON and dispatched by job name.
 */
public static String  _jobdone(com.cytaria.comandatavolo.httpjob _job) throws Exception{
com.cytaria.comandatavolo.listatavoli._typetav _tt = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _ii = null;
anywheresoftware.b4a.objects.collections.Map _rr = null;
anywheresoftware.b4a.objects.collections.Map _res = null;
anywheresoftware.b4a.objects.collections.Map _cc = null;
String _stringa = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _risposta = null;
anywheresoftware.b4a.objects.collections.Map _comandaapp = null;
anywheresoftware.b4a.objects.collections.Map _responso = null;
com.cytaria.comandatavolo.xml2map _x = null;
String _tipopagamento = "";
String _urlpaypal = "";
long _idcomanda = 0L;
long _idcomandaserver = 0L;
anywheresoftware.b4a.objects.collections.Map _retval = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// The current table's entry is read once up front, and most branches use its order id. The
// stampaPreconto branch reads it again.
_tt = (_typetav)(mostCurrent._tavoli.Get((Object)(mostCurrent._main._tavolocorrente /*String*/ )));
if (_job._success /*boolean*/ ) { 
anywheresoftware.b4a.keywords.Common.LogImpl("514286855",_job._jobname /*String*/ +" -> "+_job._getstring /*String*/ (),0);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_stringa = _job._getstring /*String*/ ();
if ((_job._jobname /*String*/ ).equals("downloadComanda_web")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("514286862","downloadComanda_web -> "+_stringa,0);
// COMANDA_NOT_FOUND: the server has no such order, so the grid opens with the local order id and
// False.
if ((_stringa).equals("COMANDA_NOT_FOUND")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)("grigliaPiatti"),"viewStart",(Object)(_tt.idComanda /*long*/ ),(Object)(anywheresoftware.b4a.keywords.Common.False));
if (true) return "";
 };
// COMANDA_NOT_SYNC: the order has not been processed yet. The detail can still be viewed, but
// editing is refused with a message.
if ((_stringa).equals("COMANDA_NOT_SYNC")) { 
if (_mostradettaglio==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("dettaglioOrdinato"),"viewStart",(Object)(_tt.idComanda /*long*/ ));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("L'ordine non e' stato ancora processato, non lo si puo' ancora modificare"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
if (true) return "";
 };
// COMANDA_CLOSED: with a local order id, the detail is shown read-only. Without one, the local
// order is reset and main's initForm is queued before this screen finishes.
if ((_stringa).equals("COMANDA_CLOSED")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("L'ordine e' stato chiuso, non si puo' piu' modificare"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
if (_tt.idComanda /*long*/ >0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("dettaglioOrdinato"),"viewStart",(Object)(_tt.idComanda /*long*/ ));}
else {
mostCurrent._miscfunction._resetcomanda(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)("Main"),"initForm");
mostCurrent._activity.Finish();
 };
if (true) return "";
 };
// COMANDA_RESET: the order is gone for good. The local order is reset and main starts over, so a
// new code is needed before ordering again.
if ((_stringa).equals("COMANDA_RESET")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("L'ordine e' stato chiuso! Usare un altro QRCode per una nuova ordinazione"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
mostCurrent._miscfunction._resetcomanda(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)("Main"),"initForm");
mostCurrent._activity.Finish();
if (true) return "";
 };
// PRECONTO: the bill is already requested, so at most the detail opens. Nothing opens when the
// table has no order id.
if ((_stringa).equals("PRECONTO")) { 
if (_tt.idComanda /*long*/ >0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("dettaglioOrdinato"),"viewStart",(Object)(_tt.idComanda /*long*/ ));
 };
if (true) return "";
 };
// NO_DOWNLOAD: nothing is on the server. The detail opens, or "nothing ordered" is shown, when
// viewing. When ordering, the grid opens for the existing local order, or for a new one created
// here.
if ((_stringa).equals("NO_DOWNLOAD")) { 
if (_mostradettaglio==anywheresoftware.b4a.keywords.Common.True) { 
if (_tt.idComanda /*long*/ >0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("dettaglioOrdinato"),"viewStart",(Object)(_tt.idComanda /*long*/ ));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Non hai ordinato ancora nulla!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
 }else {
if (_tt.idComanda /*long*/ >0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)("grigliaPiatti"),"viewStart",(Object)(_tt.idComanda /*long*/ ),(Object)(anywheresoftware.b4a.keywords.Common.False));
 }else {
// no order yet: create a new one locally
mostCurrent._db._writestring(mostCurrent.activityBA,"ultimo_invio","");
_idcomanda = mostCurrent._miscfunction._gettikker(mostCurrent.activityBA);
// The new order is stored with -1 covers, operator 0 and the current cover cost. ultimo_invio was
// cleared just before, so the status label will say no order has been sent yet.
mostCurrent._db._execute(mostCurrent.activityBA,"INSERT INTO comande(id_comanda, coperti, id_operatore, costo_coperti) VALUES("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_idcomanda))+", -1, 0, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._miscfunction._getcoperto(mostCurrent.activityBA)))+")");
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE tavoli SET id_comanda = "+BA.NumberToString(_idcomanda)+" WHERE id_tavolo = "+BA.NumberToString(_tt.idTavolo /*long*/ ));
_tt.idComanda /*long*/  = _idcomanda;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)("grigliaPiatti"),"viewStart",(Object)(_tt.idComanda /*long*/ ),(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 };
if (true) return "";
 };
// Any other body is the order itself. If the local order was still unsent (0) on a device that may
// order, the user is told the server copy replaces it.
if (_tt.comandaInviata /*int*/ ==0 && mostCurrent._main._sololettura /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("La comanda e' stata modificata da un cameriere, verrà riscaricata dal server"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The body is written to comanda.xml in the internal cache, overwriting any earlier copy, and is
// then read back for parsing.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"comanda.xml",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"comanda.xml")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("514286955","File non esiste",0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Errore nel scaricare la comanda"),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 };
_rr = new anywheresoftware.b4a.objects.collections.Map();
_x = new com.cytaria.comandatavolo.xml2map();
_x._initialize(processBA);
_ii = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"comanda.xml");
_rr = _x._parse2(_ii);
_res = new anywheresoftware.b4a.objects.collections.Map();
_cc = new anywheresoftware.b4a.objects.collections.Map();
// The root element ComandaTavoloWeb becomes the map that updates the local order.
_cc = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(),(java.util.Map)(_rr.Get((Object)("ComandaTavoloWeb"))));
mostCurrent._returnrequest._aggiornasingolacomanda_web(mostCurrent.activityBA,_cc);
// The id to open is id_comanda_lcomm when the server sent one, and idComandaApp otherwise.
if (_cc.ContainsKey((Object)("id_comanda_lcomm"))) { 
_idcomanda = BA.ObjectToLongNumber(_cc.Get((Object)("id_comanda_lcomm")));
 }else {
_idcomanda = BA.ObjectToLongNumber(_cc.Get((Object)("idComandaApp")));
 };
if (_mostradettaglio==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("dettaglioOrdinato"),"viewStart",(Object)(_idcomanda));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)("grigliaPiatti"),"viewStart",(Object)(_idcomanda),(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
if (true) return "";
 };
// AZIONE_DUPLICATA means the bill was already requested. It is plain text, so it is checked before
// the JSON parsing below.
if ((_stringa).equals("AZIONE_DUPLICATA")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preconto gia' richiesto, attendi il cameriere"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
if (true) return "";
 };
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_risposta = new anywheresoftware.b4a.objects.collections.Map();
_parser.Initialize(_stringa);
_risposta = _parser.NextObject();
// switchObjectToInt returns the index of the job name in the list, or -1 for an unknown name,
// which falls to default. For example, "sendVaiTurno" gives 7 and shares its branch with
// "sendMessaggio".
switch (BA.switchObjectToInt(_job._jobname /*String*/ ,"checkComanda","checkPagamento","sendComanda","inviaComandaWeb","getSingolaComanda","getSingolaComandaVisione","updateStatoTavoli","sendVaiTurno","sendMessaggio","stampaPreconto")) {
// checkComanda only logs the stato field of the answer's dati.
case 0: {
_comandaapp = new anywheresoftware.b4a.objects.collections.Map();
_comandaapp.Initialize();
_comandaapp = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(),(java.util.Map)(_risposta.Get((Object)("dati"))));
anywheresoftware.b4a.keywords.Common.LogImpl("514287024",BA.ObjectToString(_comandaapp.Get((Object)("stato"))),0);
 break; }
case 1: {
_responso = new anywheresoftware.b4a.objects.collections.Map();
_responso.Initialize();
_responso = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(),(java.util.Map)(_risposta.Get((Object)("dati"))));
// checkPagamento with stato OK: when pagato is "0", the PayPal page opens in the web view.
// Otherwise the order is marked paid and the user is told.
if ((_responso.Get((Object)("stato"))).equals((Object)("OK"))) { 
if ((_responso.Get((Object)("pagato"))).equals((Object)("0"))) { 
_tipopagamento = BA.ObjectToString(_responso.Get((Object)("tipoPagamento")));
_urlpaypal = mostCurrent._miscfunction._pagamentopaypal(mostCurrent.activityBA,_tt.idLcomm /*long*/ ,BA.ObjectToLongNumber(_responso.Get((Object)("idComandaServer"))));
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._webview.getObject()),"viewUrl",(Object)(_urlpaypal),(Object)("Pagamento"));
 }else {
// The stored value is tipoPagamento plus "_SI". For example, "PAYPAL" gives 'PAYPAL_SI', which
// _leggidatitavolo then shows as paid.
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET pagato = "+_sqltext(BA.ObjectToString(_responso.Get((Object)("tipoPagamento")))+"_SI")+" WHERE id_comanda_server = "+BA.NumberToString(BA.ObjectToLongNumber(_responso.Get((Object)("idComandaServer")))));
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("L'ordine è già stato pagato!"),BA.ObjectToCharSequence(""),processBA);
 };
_leggidatitavolo();
 };
 break; }
case 2: {
// sendComanda: returnrequest applies the answer to the local data, and the table reload then shows
// the new state.
mostCurrent._returnrequest._sendcomanda(mostCurrent.activityBA,_risposta);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Comanda inviata"),anywheresoftware.b4a.keywords.Common.True);
_leggidatitavolo();
 break; }
case 3: {
// inviaComandaWeb: applies the answer, tells the user and starts ordinepronto. The code runs one
// more step below only with a PayPal account and the payment mode "SUBITO".
mostCurrent._returnrequest._sendcomandaweb(mostCurrent.activityBA,_risposta);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Comanda inviata"),anywheresoftware.b4a.keywords.Common.True);
// The order is on the server: ordinepronto asks it whether the order is ready.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._ordinepronto.getObject()));
if ((mostCurrent._db._readstring(mostCurrent.activityBA,"account_paypal")).equals("") == false) { 
if ((mostCurrent._db._readstring(mostCurrent.activityBA,"modalita_pagamento")).equals("SUBITO")) { 
_retval = new anywheresoftware.b4a.objects.collections.Map();
_retval = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(),(java.util.Map)(_risposta.Get((Object)("dati"))));
_idcomanda = BA.ObjectToLongNumber(_retval.Get((Object)("ID_COMANDA")));
_idcomandaserver = BA.ObjectToLongNumber(_retval.Get((Object)("ID_COMANDA_SERVER")));
// Saves the server's order id on the local order, so a later checkPagamento answer can find it by
// id_comanda_server. The PayPal page opens with both ids.
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET id_comanda_server = "+BA.NumberToString(_idcomandaserver)+" WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_urlpaypal = mostCurrent._miscfunction._pagamentopaypal(mostCurrent.activityBA,_idcomanda,_idcomandaserver);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._webview.getObject()),"viewUrl",(Object)(_urlpaypal),(Object)("Pagamento"));
 };
 };
_leggidatitavolo();
 break; }
// getSingolaComanda: the server's copy replaces the local order, and the grid opens on the
// idComandaLC from the answer.
case 4: {
mostCurrent._returnrequest._aggiornasingolacomanda(mostCurrent.activityBA,_risposta);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)("grigliaPiatti"),"viewStart",_risposta.Get((Object)("idComandaLC")),(Object)(anywheresoftware.b4a.keywords.Common.False));
 break; }
// getSingolaComandaVisione: same update, then the read-only detail opens instead of the grid.
case 5: {
mostCurrent._returnrequest._aggiornasingolacomanda(mostCurrent.activityBA,_risposta);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("dettaglioOrdinato"),"viewStart",_risposta.Get((Object)("idComandaLC")));
 break; }
case 6: {
// The local server's answer also carries the tables and orders its importer refreshes.
if ((mostCurrent._main._modalita /*String*/ ).equals("web") == false) { 
mostCurrent._returnrequest._updatestatotavoli(mostCurrent.activityBA,_risposta);
_leggidatitavolo();};
// Every status answer, web or not, is also checked for an incoming staff message.
_controllamessaggioinarrivo(_risposta);
 break; }
case 7: 
case 8: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Messaggio inviato"),anywheresoftware.b4a.keywords.Common.True);
 break; }
// stampaPreconto: the request was accepted, so pre_conto is set to 1 on the local order. The
// reload then greys out ordering and the bill button.
case 9: {
_tt = (_typetav)(mostCurrent._tavoli.Get((Object)(mostCurrent._main._tavolocorrente /*String*/ )));
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET pre_conto = 1 WHERE id_comanda = "+BA.NumberToString(_tt.idComanda /*long*/ ));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("La richiesta del conto è stata inviata"),anywheresoftware.b4a.keywords.Common.True);
_leggidatitavolo();
 break; }
default:
 break;
}
;
 }else {
// Failures are written to the app log only. The progress dialog was already hidden above.
mostCurrent._clog._wlog(mostCurrent.activityBA,"JobDone FAIL: "+_job._errormessage /*String*/ );
 };
return "";
}
public static String  _lbcoperti_click() throws Exception{
_showmodificacoperti();
return "";
}
/**
 * Rebuilds the current table's entry from the local database and refreshes the labels and button
 * states. It also copies the order id to _main._idcomandacorrente. Many handlers call it after
 * changing data, since it is the only place _tavoli is filled.
 */
public static String  _leggidatitavolo() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs2 = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rc = null;
com.cytaria.comandatavolo.listatavoli._typetav _tt = null;
long _idtavolo = 0L;
long _idcomanda = 0L;
long _idprenotazione = 0L;
long _preconto = 0L;
long _idoperatore = 0L;
long _comandainviata = 0L;
long _idlcomm = 0L;
String _numeritavolo = "";
String _ultimoinvio = "";
// reset the tables map
mostCurrent._tavoli.Initialize();
// The header shows the table number from main, even before the query finds the table.
mostCurrent._lbnometavolo.setText(BA.ObjectToCharSequence("Tavolo "+mostCurrent._main._tavolocorrente /*String*/ ));
mostCurrent._lbnomeazienda.setText(BA.ObjectToCharSequence(mostCurrent._db._readstring(mostCurrent.activityBA,"ragione_sociale")));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs2 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Joins the table with its order and takes only the first row by the ordine column. A table with
// no order still yields a row, with a zero order id.
_rs2 = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT numero_tavolo, id_tavolo, comande.id_comanda, id_prenotazione, preconto, comande.coperti, comande.id_comanda_lcomm, comande.pagato FROM tavoli LEFT JOIN comande ON tavoli.id_comanda = comande.id_comanda WHERE "+
"numero_tavolo = "+_sqltext(mostCurrent._main._tavolocorrente /*String*/ )+" ORDER BY ordine ");
_tt = new _typetav();
_tt.Initialize();
if (_rs2.NextRow()) { 
_numeritavolo = _rs2.GetString("numero_tavolo");
_idtavolo = _rs2.GetLong("id_tavolo");
_idcomanda = _rs2.GetLong("id_comanda");
_idprenotazione = _rs2.GetLong("id_prenotazione");
_preconto = _rs2.GetLong("preconto");
_coperti = _rs2.GetLong("coperti");
_idoperatore = (long) (0);
_comandainviata = (long) (0);
_idlcomm = _rs2.GetLong("id_comanda_lcomm");
_tt.pagato /*String*/  = "";
_tt.idComandaServer /*long*/  = (long) (0);
// When an order is linked, its own row overrides the joined values with the operator, the sent
// flag, pre_conto as the bill flag, the payment state and the server id.
if (_idcomanda>0) { 
_rc = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rc = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_operatore, inviato, pre_conto, pagato, id_comanda_server FROM comande WHERE id_comanda = "+BA.NumberToString(_idcomanda));
if (_rc.NextRow()) { 
_idoperatore = _rc.GetLong("id_operatore");
_comandainviata = _rc.GetLong("inviato");
_preconto = _rc.GetLong("pre_conto");
_tt.pagato /*String*/  = _rc.GetString("pagato");
_tt.idComandaServer /*long*/  = _rc.GetLong("id_comanda_server");
 };
 };
_tt.idTavolo /*long*/  = _idtavolo;
_tt.idComanda /*long*/  = _idcomanda;
_tt.idLcomm /*long*/  = _idlcomm;
_tt.coperti /*long*/  = _coperti;
_tt.numeriTavolo /*String*/  = _numeritavolo;
_tt.comandaInviata /*int*/  = (int) (_comandainviata);
_tt.idOperatore /*long*/  = _idoperatore;
_tt.preconto /*long*/  = _preconto;
// The entry is keyed by the table number the query returned.
mostCurrent._tavoli.Put((Object)(_numeritavolo),(Object)(_tt));
 }else {
// Fallback when the join finds nothing: an entry with only the table id and covers, and every
// order field at zero.
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT coperti, id_tavolo FROM tavoli WHERE numero_tavolo = "+_sqltext(mostCurrent._main._tavolocorrente /*String*/ )+"  ");
if (_rs.NextRow()) { 
_tt.idTavolo /*long*/  = _rs.GetLong("id_tavolo");
_tt.idComanda /*long*/  = (long) (0);
_tt.idLcomm /*long*/  = (long) (0);
_tt.coperti /*long*/  = _rs.GetLong("coperti");
_tt.numeriTavolo /*String*/  = mostCurrent._main._tavolocorrente /*String*/ ;
_tt.comandaInviata /*int*/  = (int) (0);
_tt.idOperatore /*long*/  = (long) (0);
_tt.preconto /*long*/  = (long) (0);
mostCurrent._tavoli.Put((Object)(""),(Object)(_tt));
 };
 };
// The table's order is the one the bill menu asks for.
mostCurrent._main._idcomandacorrente /*long*/  = _tt.idComanda /*long*/ ;
mostCurrent._lbultimasincronizzazione.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (8),(int) (141),(int) (165)));
mostCurrent._lbultimasincronizzazione.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbultimasincronizzazione.setText(BA.ObjectToCharSequence(""));
// The status label shows when the last order was sent, or that none has been sent yet when the
// stored value is empty.
_ultimoinvio = mostCurrent._db._readstring(mostCurrent.activityBA,"ultimo_invio");
if ((_ultimoinvio).equals("") == false) { 
mostCurrent._lbultimasincronizzazione.setText(BA.ObjectToCharSequence("Ultimo ordine inviato: "+_ultimoinvio));
 }else {
mostCurrent._lbultimasincronizzazione.setText(BA.ObjectToCharSequence("Devi fare ancora il primo ordine!"));
 };
// A requested bill disables ordering and the bill button. Only when no bill was requested does a
// read-only device disable the bill, check-order and call buttons.
if (_tt.preconto /*long*/ ==1) { 
mostCurrent._lbultimasincronizzazione.setText(BA.ObjectToCharSequence("Richiesto il conto"));
mostCurrent._cmdchiediconto.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cmdchiediconto.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._cmdordina.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cmdordina.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 }else 
{ if (mostCurrent._main._sololettura /*boolean*/ ==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lbultimasincronizzazione.setText(BA.ObjectToCharSequence("Non si possono inviare ordini da questo dispositivo"));
mostCurrent._cmdchiediconto.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cmdchiediconto.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._cmdcontrolloordine.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cmdcontrolloordine.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._cmdchiama.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cmdchiama.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 };};
// A payment state redraws the whole button grid in its PayPal layout. The new panels replace the
// ones just enabled or greyed above, and the status label turns red for unpaid or green for paid.
if ((_tt.pagato /*String*/ ).equals("PAYPAL_NO")) { 
_disegnamain("PAYPAL_NO");
mostCurrent._lbultimasincronizzazione.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (220),(int) (18),(int) (42)));
mostCurrent._lbultimasincronizzazione.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbultimasincronizzazione.setText(BA.ObjectToCharSequence("Devi pagare l'ordine!"));
 };
if ((_tt.pagato /*String*/ ).equals("PAYPAL_SI")) { 
_disegnamain("PAYPAL_SI");
mostCurrent._lbultimasincronizzazione.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (59),(int) (191),(int) (69)));
mostCurrent._lbultimasincronizzazione.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbultimasincronizzazione.setText(BA.ObjectToCharSequence("L'ordine è stato pagato, grazie!"));
 };
return "";
}
/**
 * Process-wide defaults: a new timer, room 0, no message open, grid mode and 0 covers.
 */
public static String  _process_globals() throws Exception{
_tmrupdatetavoli = new anywheresoftware.b4a.objects.Timer();
_salacorrente = (long) (0);
_inshowmessaggio = anywheresoftware.b4a.keywords.Common.False;
_mostradettaglio = anywheresoftware.b4a.keywords.Common.False;
_coperti = (long) (0);
return "";
}
/**
 * Opens the side menu from the left at 80% of the screen width, with billing details and privacy.
 * The tags go to _spmenumain_click.
 */
public static String  _showmenu() throws Exception{
mostCurrent._menumain._initialize(mostCurrent.activityBA,mostCurrent._activity,listatavoli.getObject(),"","spMenuMain",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (7),(int) (179),(int) (222)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._menumain._settitle /*long*/ (anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (7),(int) (179),(int) (222)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._menumain._altezzamenuitem /*int*/  = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
mostCurrent._menumain._additem /*String*/ (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"capo.png"),"Dati di fatturazione",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"datiFatturazione","");
mostCurrent._menumain._additem /*String*/ (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"privacy.png"),"Privacy",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (152),(int) (174)),anywheresoftware.b4a.keywords.Common.Colors.White,"privacy","");
mostCurrent._menumain._openmenu /*long*/ ((long) (0),(long) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(long) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA)),(long) (0),"left");
return "";
}
/**
 * Opens the covers panel and fills the field with the current _coperti.
 */
public static String  _showmodificacoperti() throws Exception{
_showpaneloption(mostCurrent._pnlcoperti);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * Shows the given panel over a full-screen translucent grey backdrop. The backdrop is sized to the
 * device and shown first, and BringToFront then puts the panel back on top of it.
 */
public static String  _showpaneloption(anywheresoftware.b4a.objects.PanelWrapper _tp) throws Exception{
_tp.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbackmenu.setTop((int) (0));
mostCurrent._pnlbackmenu.setLeft((int) (0));
mostCurrent._pnlbackmenu.setHeight((int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height));
mostCurrent._pnlbackmenu.setWidth((int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width));
mostCurrent._pnlbackmenu.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (160),(int) (162),(int) (162),(int) (162)));
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tp.BringToFront();
return "";
}
/**
 * Dispatches on the item's tag string. datiFatturazione opens the client details with False, and
 * privacy opens the privacy page in the web view. Any other tag does nothing.
 */
public static String  _spmenumain_click(Object _tag,String _eventname) throws Exception{
String _menuitem = "";
_menuitem = BA.ObjectToString(_tag);
if ((_menuitem).equals("datiFatturazione")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._dettagliocliente.getObject()),"viewStart",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
if ((_menuitem).equals("privacy")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._webview.getObject()),"viewUrl",(Object)("https://www.vendor.example/privacy-comanda-facile-tavolo/"),(Object)("Privacy"));
 };
return "";
}
/**
 * Clears the order's payment state first, for every choice including cancel. Receipt asks sync to
 * print the pre-bill and updates the label. Invoice opens the client details with True. PayPal
 * asks sync for the payment state, and the answer arrives in _jobdone as checkPagamento.
 */
public static String  _spmenupagamento_click(Object _tag,String _eventname) throws Exception{
String _menuitem = "";
_menuitem = BA.ObjectToString(_tag);
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET pagato = '' WHERE id_comanda = "+BA.NumberToString(mostCurrent._main._idcomandacorrente /*long*/ ));
if ((_menuitem).equals("scontrino")) { 
mostCurrent._sync._stampapreconto(mostCurrent.activityBA,mostCurrent._main._idcomandacorrente /*long*/ ,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbultimasincronizzazione.setText(BA.ObjectToCharSequence("Richiesto il conto"));
 };
if ((_menuitem).equals("fattura")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._dettagliocliente.getObject()),"viewStart",(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
if ((_menuitem).equals("paypal")) { 
mostCurrent._sync._checkpagamento(mostCurrent.activityBA);
 };
return "";
}
/**
 * Each tick sends at most one order still marked inviato = -1. Only when none is pending does it
 * ask for table status, whose answer _jobdone uses to refresh tables and show messages.
 */
public static String  _updatetavoli_tick() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_r = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT id_comanda FROM comande WHERE inviato = -1");
if (_r.NextRow()) { 
mostCurrent._sync._sendcomanda(mostCurrent.activityBA,_r.GetLong("id_comanda"));
 }else {
mostCurrent._sync._updatestatotavoli(mostCurrent.activityBA,"");
 };
return "";
}
/**
 * Applies the app fonts to the activity's views, redraws the standard buttons and reloads the
 * table, in that order. The reload then switches to a PayPal layout when needed.
 */
public static String  _viewstart() throws Exception{
mostCurrent._ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
_disegnamain("");
_leggidatitavolo();
return "";
}
/**
 * Left empty: the dialog result reaches the resumable subs through WaitFor on msgbox_result.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Wraps the value in single quotes and doubles any quote inside it, so O'Neil becomes 'O''Neil'. A
 * null value turns into the text 'null'.
 */
private static String  _sqltext(String _value) {
return "'" + String.valueOf(_value).replace("'", "''") + "'";
}
}
