/*
 * Shows the dish rows of one order, read from the local database, as a scrolling list inside an
 * Android activity run by the B4A runtime, along with the table number, cover count and order
 * total. onCreate sets up the shared process BA and posts WaitForLayout, which polls until the
 * root layout has a size. It then calls afterFirstLayout, which builds the activity BA and raises
 * globals, activity_create and activity_resume; the runtime dispatches these by name to the static
 * _globals, _activity_create and _activity_resume. The static mostCurrent, processBA and
 * _idcomanda are shared across all of these. _viewstart sets _idcomanda and fills the list through
 * _leggicomanda, and later resumes refill it while _idcomanda is positive.
 */
package com.cytaria.comandatavolo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class dettaglioordinato extends Activity implements B4AActivity{
	/**
	 * Instance currently in the foreground. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set. The static handlers below reach every view through it, so
	 * they only work while an instance is current.
	 */
	public static dettaglioordinato mostCurrent;
	/**
	 * Set by WaitForLayout once it has seen a sized layout, and reset in every onCreate so each
	 * new instance waits again.
	 */
	static boolean afterFirstLayout;
    /**
     * True until activity_create has been raised once in this process; it is passed to
     * activity_create as the first-time flag.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA. The first onCreate creates it and later instances reuse it; every event and
	 * hook in this class goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA. It stays null until afterFirstLayout, and onResume uses that null to tell
	 * the first resume from later ones.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Instance that paused without finishing. The next onCreate finishes it if it is still alive
     * and is not the new instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process unpaused and
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress sub exists; the lookup runs only on the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Id of the order whose rows are shown; 0 means none is chosen, and _activity_resume then
     * skips the reload. _globals resets it to 0 whenever an instance is created.
     */
    public static long _idcomanda = 0L;
/**
 * Cover count, read from the comande table by _leggicomanda and shown in _lbcoperti.
 */
public static long _coperti = 0L;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _lstlistacomanda = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdtavolo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbprezzo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnomecategoria = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmenocoperto = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcoperti = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fldcoperti = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpiucoperto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdannullacoperto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdaddcoperto = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbackmenu = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgcoperti = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbcoperti = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlinfo = null;
public dateutils _dateutils = null;
public com.cytaria.comandatavolo.main _main = null;
public com.cytaria.comandatavolo.dettagliocliente _dettagliocliente = null;
public com.cytaria.comandatavolo.clog _clog = null;
public com.cytaria.comandatavolo.configurazione _configurazione = null;
public com.cytaria.comandatavolo.db _db = null;
public com.cytaria.comandatavolo.ff _ff = null;
public com.cytaria.comandatavolo.grigliapiatti _grigliapiatti = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds processBA and loads its sub table. Later
        // instances reuse it and finish any earlier instance still alive.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.cytaria.comandatavolo",
                    "com.cytaria.comandatavolo.dettaglioordinato");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            if (previousOne != null) {
                Activity previous = previousOne.get();
                if (previous != null && previous != this) {
                    BA.LogInfo("Killing previous instance (dettaglioordinato).");
                    previous.finish();
                }
            }
        }
        // Stays paused until afterFirstLayout or ResumeMessage unpauses it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // no title bar, full screen
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Dropped here and replaced with this instance's BA in afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When startFromActivity returns true, the layout wait starts now. Otherwise waitForLayout
        // has been handed to the starter helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have been created while this one waited for layout; only the
        // current one goes on.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "com.cytaria.comandatavolo",
                "com.cytaria.comandatavolo.dettaglioordinato");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts the view id counter for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.comandatavolo.dettaglioordinato",
                    processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run first, then this module's globals, then activity_create. This order
        // means _activity_create works on the fresh wrappers made by _globals.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (dettaglioordinato) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have led to another instance becoming current; in that case this one
        // does not resume.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (dettaglioordinato) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // Invoked by reflection so the options menu is rebuilt and picks up items added
                // during activity_create.
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created lazily. While it is still null, onCreateOptionsMenu reports that
        // there is no menu.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // sub exists; onOptionsItemSelected then routes android.R.id.home to that sub.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation completely, and menuItems is ignored.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        // 1 is Android's MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item sits in the
                        // action bar when there is space for it.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased to match the lowercase event names used throughout. For
            // example, an item with event name Save raises save_click.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The hook's result is ignored, and the menu is always allowed to show.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return dettaglioordinato.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any sub is asked.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // the back key is handled asynchronously on newer devices
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                // The event is raised later on the UI handler, and the key is reported as consumed
                // right away. HandleKeyDelayed.run then finishes the activity if the sub returns
                // false.
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys are raised synchronously, so the sub's result decides whether the default
            // handling runs.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result counts as handled; only an explicit false falls through to the default
            // handling.
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before afterFirstLayout has run there is no wrapper to raise events on, so the method
        // does nothing more.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        // Closes any open message box before the pause event runs.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (dettaglioordinato) Pause, UserClosed = " + activityBA.activity.isFinishing()
                    + " **");
        } else {
            BA.LogInfo("** Activity (dettaglioordinato) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // With dontPause set, the instance stays current and unpaused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is paused but not finishing is remembered so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null, and afterFirstLayout raises
        // activity_resume itself. Later resumes post a ResumeMessage instead.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes reach the hook; the Intent goes to processBA alone.
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises globals, which the runtime dispatches to _globals.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            // 0 is PackageManager.PERMISSION_GRANTED. Each permission therefore raises its own
            // activity_permissionresult event, carrying the permission name and a granted flag.
            Object[] args = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Looked up by reflection on the package's main class. Any failure is rethrown
            // unchecked, which stops activity start-up.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String _activity_create(boolean _firsttime) throws Exception{
// Loads the dettaglioOrdinato layout into the activity, then translates its texts and applies the
// fonts.
mostCurrent._activity.LoadLayout("dettaglioOrdinato",mostCurrent.activityBA);
i18n._translatecontrol(mostCurrent.activityBA,mostCurrent._activity);
ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String _activity_resume() throws Exception{
// _idcomanda is 0 right after _globals, so a resume shows no rows until _viewstart has chosen an
// order.
if (_idcomanda>0) { 
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
_leggicomanda();
 };
return "";
}
public static String _cmdback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String _cmdtavolo_click() throws Exception{
// Clears a flag in grigliapiatti, then closes the activity the same way _cmdback_click does.
grigliapiatti._escidallavista = Common.False;
mostCurrent._activity.Finish();
return "";
}
public static String _globals() throws Exception{
// Every view field gets a fresh wrapper, so no wrapper from a previous instance is reused. The
// static _idcomanda and _coperti are also reset to 0 here.
mostCurrent._lstlistacomanda = new ScrollViewWrapper();
mostCurrent._header = new PanelWrapper();
_idcomanda = 0L;
mostCurrent._cmdtavolo = new ImageViewWrapper();
mostCurrent._lbprezzo = new LabelWrapper();
_coperti = 0L;
mostCurrent._lbnomecategoria = new LabelWrapper();
mostCurrent._imgmenocoperto = new ImageViewWrapper();
mostCurrent._pnlcoperti = new PanelWrapper();
mostCurrent._fldcoperti = new EditTextWrapper();
mostCurrent._imgpiucoperto = new ImageViewWrapper();
mostCurrent._cmdannullacoperto = new ButtonWrapper();
mostCurrent._cmdaddcoperto = new ButtonWrapper();
mostCurrent._pnlbackmenu = new PanelWrapper();
mostCurrent._imgcoperti = new ImageViewWrapper();
mostCurrent._lbcoperti = new LabelWrapper();
mostCurrent._pnlinfo = new PanelWrapper();
return "";
}
public static String _hideallmenu() throws Exception{
// Hides both overlay panels, the cover editor and the back menu.
mostCurrent._pnlcoperti.setVisible(Common.False);
mostCurrent._pnlbackmenu.setVisible(Common.False);
return "";
}
/**
 * Rebuilds the whole list from the database. Rows are stacked top to bottom at offset _altezzatotale: an
 * optional header, then one row per dish, each followed by one row per variation. Rows are sorted
 * by piatto_inviato descending, so dishes with 0 come last and the header lands between them and
 * the rest.
 */
public static String _leggicomanda() throws Exception{
SQL.ResultSetWrapper _cl = null;
SQL.ResultSetWrapper _cl2 = null;
PanelWrapper _pnoperazione = null;
long _altezzapanel = 0L;
long _larghezzapanel = 0L;
CanvasWrapper _cnv = null;
boolean _isformattatoprimavolta = false;
long _altezzatotale = 0L;
long _separatoreheight = 0L;
PanelWrapper _separatorep = null;
LabelWrapper _lb = null;
PanelWrapper _ln = null;
PanelWrapper _pnpietanza = null;
PanelWrapper _pturno = null;
LabelWrapper _lpiatto = null;
LabelWrapper _lquantita = null;
PanelWrapper _plinea = null;
SQL.ResultSetWrapper _cl3 = null;
long _altezzarigavar = 0L;
PanelWrapper _prow = null;
ImageViewWrapper _imgvar = null;
LabelWrapper _lpiattovar = null;
LabelWrapper _lprezzovar = null;
PanelWrapper _plinea1 = null;
_cl = new SQL.ResultSetWrapper();
// The result of NextRow is not checked, so a comande row for _idcomanda is expected to exist.
_cl = db._doquery(mostCurrent.activityBA,"SELECT coperti FROM comande WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_cl.NextRow();
_coperti = _cl.GetLong("coperti");
_cl.Close();
mostCurrent._lbcoperti.setText(BA.ObjectToCharSequence(_coperti));
_cl2 = new SQL.ResultSetWrapper();
// Within each piatto_inviato group, rows are ordered by turno and then by id_merce_comanda_lcomm.
_cl2 = db._doquery(mostCurrent.activityBA,"SELECT * FROM merce_comande  WHERE id_comanda = "+BA.NumberToString(_idcomanda)+" ORDER BY piatto_inviato DESC,  turno, id_merce_comanda_lcomm ");
_pnoperazione = new PanelWrapper();
_pnoperazione = mostCurrent._lstlistacomanda.getPanel();
_pnoperazione.setColor(Colors.White);
// Old rows are removed, so each call rebuilds the list from scratch.
_pnoperazione.RemoveAllViews();
// Hidden until the loop reads a first row, so an order with no dishes leaves the list hidden.
mostCurrent._lstlistacomanda.setVisible(Common.False);
// Fills the screen height minus the header and info panel. For example, on a 1920 px screen with a
// 150 px header and a 200 px info panel, the list is 1920 - 350 = 1570 px tall.
mostCurrent._lstlistacomanda.setHeight((int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._header.getHeight()+mostCurrent._pnlinfo.getHeight())));
_altezzapanel = Common.DipToCurrent((int) (90));
_larghezzapanel = mostCurrent._lstlistacomanda.getWidth();
mostCurrent._lstlistacomanda.setWidth((int) (_larghezzapanel));
_cnv = new CanvasWrapper();
_cnv.Initialize(mostCurrent._lstlistacomanda.getObject());
_isformattatoprimavolta = Common.False;
// vertical position of the next row inside the list panel
_altezzatotale = 0L;
while (_cl2.NextRow()) {
mostCurrent._lstlistacomanda.setVisible(Common.True);
// The flag lets the header appear at most once, just before the first row whose piatto_inviato is
// 0. If every row has a non-zero value, no header is added.
if (Common.Not(_isformattatoprimavolta)) { 
// header row shown once before the dishes not yet sent
if (_cl2.GetLong("piatto_inviato")==0) { 
_separatoreheight = Common.DipToCurrent((int) (30));
_separatorep = new PanelWrapper();
_separatorep.Initialize(mostCurrent.activityBA,"comanda");
// Tag -1 marks the header, as opposed to dish rows tagged piatto_<id> and variation rows tagged
// variazioni_<id>.
_separatorep.setTag((Object)(-1));
_separatorep.setColor(Colors.RGB((int) (68),(int) (138),(int) (255)));
_lb = new LabelWrapper();
_lb.Initialize(mostCurrent.activityBA,"line");
_lb.setTag((Object)("-1"));
_lb.setText(BA.ObjectToCharSequence(i18n._l(mostCurrent.activityBA,"Piatti appena inseriti")));
_lb.setTextColor(Colors.White);
_lb.setTextSize((float) (12));
_ln = new PanelWrapper();
_ln.Initialize(mostCurrent.activityBA,"");
_ln.setColor(Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
// Height -2 is Android's WRAP_CONTENT, so the label takes the height of its text.
_separatorep.AddView(_lb.getObject(),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (7)),(int) (_larghezzapanel-Common.DipToCurrent((int) (10))),(int) (-2));
// A 1 px line along the bottom edge of the 30dip header.
_separatorep.AddView(_ln.getObject(),(int) (0),(int) (_separatoreheight-Common.DipToCurrent((int) (1))),(int) (_larghezzapanel),(int) (1));
_pnoperazione.AddView(_separatorep.getObject(),Common.DipToCurrent((int) (0)),(int) (_altezzatotale),(int) (_larghezzapanel),(int) (_separatoreheight));
_altezzatotale = _altezzatotale+_separatoreheight;
_isformattatoprimavolta = Common.True;
 };
 };
// Each dish row is 70dip high, no matter how many variations follow it.
_altezzapanel = Common.DipToCurrent((int) (70));
_pnpietanza = new PanelWrapper();
_pnpietanza.Initialize(mostCurrent.activityBA,"piatto");
_pnpietanza.setTag((Object)("piatto_"+BA.NumberToString(_cl2.GetInt("id_merce_comanda"))));
Common.LogImpl("55963870",_cl2.GetString("descrizione"),0);
_pturno = new PanelWrapper();
_pturno.Initialize(mostCurrent.activityBA,"turno");
// Turno values 1 to 5 each set their own colour on the left strip. Any other value leaves the
// strip without a colour set here.
if (_cl2.GetInt("turno")==1) { 
_pturno.setColor(Colors.RGB((int) (0),(int) (153),(int) (17)));
 };
if (_cl2.GetInt("turno")==2) { 
_pturno.setColor(Colors.RGB((int) (255),(int) (225),(int) (39)));
 };
if (_cl2.GetInt("turno")==3) { 
_pturno.setColor(Colors.RGB((int) (175),(int) (69),(int) (75)));
 };
if (_cl2.GetInt("turno")==4) { 
_pturno.setColor(Colors.RGB((int) (89),(int) (138),(int) (214)));
 };
if (_cl2.GetInt("turno")==5) { 
_pturno.setColor(Colors.RGB((int) (245),(int) (82),(int) (158)));
 };
_lpiatto = new LabelWrapper();
_lpiatto.Initialize(mostCurrent.activityBA,"lPiatto");
_lpiatto.setTag((Object)(""));
_lpiatto.setText(BA.ObjectToCharSequence(_cl2.GetString("descrizione")));
_lpiatto.setTextColor(Colors.RGB((int) (0),(int) (0),(int) (0)));
_lpiatto.setGravity(Gravity.CENTER_VERTICAL);
_lpiatto.setTextSize((float) (17));
_lpiatto.setTypeface(ff._myfontregular.getObject());
_lquantita = new LabelWrapper();
_lquantita.Initialize(mostCurrent.activityBA,"lQuantita");
_lquantita.setTag((Object)(""));
_lquantita.setText(BA.ObjectToCharSequence(_cl2.GetString("quantita")));
_lquantita.setTextColor(Colors.RGB((int) (53),(int) (90),(int) (175)));
_lquantita.setGravity(Gravity.CENTER_VERTICAL);
_lquantita.setTextSize((float) (26));
_lquantita.setTypeface(ff._myfontregular.getObject());
_plinea = new PanelWrapper();
_plinea.Initialize(mostCurrent.activityBA,"");
_plinea.setColor(Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
// Strip at 0 and 20dip wide, quantity at 25dip and 20dip wide, description at 45dip and 210dip
// narrower than the row. For example, a 400dip list gives a 190dip description.
_pnpietanza.AddView(_pturno.getObject(),Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (20)),(int) (_altezzapanel));
_pnpietanza.AddView(_lquantita.getObject(),Common.DipToCurrent((int) (25)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (20)),(int) (_altezzapanel-Common.DipToCurrent((int) (10))));
_pnpietanza.AddView(_lpiatto.getObject(),Common.DipToCurrent((int) (45)),Common.DipToCurrent((int) (5)),(int) (_larghezzapanel-Common.DipToCurrent((int) (210))),(int) (_altezzapanel-Common.DipToCurrent((int) (10))));
_pnpietanza.AddView(_plinea.getObject(),(int) (0),(int) (_altezzapanel-Common.DipToCurrent((int) (1))),(int) (_larghezzapanel),(int) (1));
_pnoperazione.AddView(_pnpietanza.getObject(),Common.DipToCurrent((int) (0)),(int) (_altezzatotale),(int) (_larghezzapanel),(int) (_altezzapanel));
_altezzatotale = _altezzatotale+_altezzapanel;
// one row per variation of the dish
_cl3 = new SQL.ResultSetWrapper();
// One query per dish row, giving that dish's variations in their stored order.
_cl3 = db._doquery(mostCurrent.activityBA,"SELECT * FROM merce_comande_variazioni WHERE id_merce_comanda = "+BA.NumberToString(_cl2.GetLong("id_merce_comanda")));
while (_cl3.NextRow()) {
_altezzarigavar = Common.DipToCurrent((int) (40));
_prow = new PanelWrapper();
_prow.Initialize(mostCurrent.activityBA,"variazioni");
_prow.setTag((Object)("variazioni_"+BA.NumberToString(_cl3.GetInt("id"))));
_prow.setColor(Colors.White);
_imgvar = new ImageViewWrapper();
_imgvar.Initialize(mostCurrent.activityBA,"imgVar");
_imgvar.setBitmap(Common.LoadBitmap(File.getDirAssets(),"meno.png").getObject());
_imgvar.setTag((Object)(_cl3.GetInt("id")));
_imgvar.setGravity(Gravity.FILL);
_lpiattovar = new LabelWrapper();
_lpiattovar.Initialize(mostCurrent.activityBA,"lPiattoVar");
_lpiattovar.setTag((Object)(""));
_lpiattovar.setText(BA.ObjectToCharSequence(_cl3.GetString("descrizione")));
_lpiattovar.setTextColor(Colors.RGB((int) (0),(int) (0),(int) (0)));
_lpiattovar.setGravity(Gravity.CENTER_VERTICAL);
_lpiattovar.setTextSize((float) (18));
_lpiattovar.setTypeface(ff._myfontregular.getObject());
_lprezzovar = new LabelWrapper();
_lprezzovar.Initialize(mostCurrent.activityBA,"lPiattoVar");
_lprezzovar.setTag((Object)(""));
_lprezzovar.setText(BA.ObjectToCharSequence(""));
_lprezzovar.setTextColor(Colors.RGB((int) (32),(int) (61),(int) (178)));
_lprezzovar.setTextSize((float) (30));
_plinea1 = new PanelWrapper();
_plinea1.Initialize(mostCurrent.activityBA,"");
_plinea1.setColor(Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
// The variation text is indented 30dip, inside a 40dip row with 5dip padding above and below.
_prow.AddView(_lpiattovar.getObject(),Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (5)),(int) (_larghezzapanel-Common.DipToCurrent((int) (10))),(int) (_altezzarigavar-Common.DipToCurrent((int) (10))));
// The price label is overlaid at 40dip and always has empty text.
_prow.AddView(_lprezzovar.getObject(),Common.DipToCurrent((int) (40)),Common.DipToCurrent((int) (3)),(int) (_larghezzapanel-Common.DipToCurrent((int) (10))),Common.DipToCurrent((int) (40)));
_prow.AddView(_plinea1.getObject(),(int) (0),(int) (_altezzarigavar-Common.DipToCurrent((int) (1))),(int) (_larghezzapanel),(int) (1));
_pnoperazione.AddView(_prow.getObject(),Common.DipToCurrent((int) (0)),(int) (_altezzatotale),(int) (_larghezzapanel),(int) (_altezzarigavar));
_altezzatotale = _altezzatotale+_altezzarigavar;
 }
;
// Each inner cursor is closed before the outer cursor moves to the next dish.
_cl3.Close();
 }
;
_cl2.Close();
// The inner panel takes the summed height so the scroll view can reach every row. Example: one
// sent dish, then one unsent dish with two variations, gives 70 + 30 + 70 + 40 + 40 = 250dip.
_pnoperazione.setHeight((int) (_altezzatotale));
// The total is recomputed from the database after the rows are built.
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
return "";
}
public static String _viewstart(long _id) throws Exception{
SQL.ResultSetWrapper _cl = null;
// Cleared first, so an order with no tavoli row shows an empty title.
mostCurrent._lbnomecategoria.setText(BA.ObjectToCharSequence(""));
_cl = new SQL.ResultSetWrapper();
_cl = db._doquery(mostCurrent.activityBA,"SELECT numero_tavolo FROM tavoli WHERE id_comanda = "+BA.NumberToString(_id));
// Only the first matching table is used.
if (_cl.NextRow()) { 
mostCurrent._lbnomecategoria.setText(BA.ObjectToCharSequence(i18n._l(mostCurrent.activityBA,"Tavolo: ")+_cl.GetString("numero_tavolo")));
 };
_cl.Close();
// Stored before _leggicomanda because _leggicomanda reads the order id from this field.
_idcomanda = _id;
_leggicomanda();
return "";
}
public static String _process_globals() throws Exception{
return "";
}

    /**
     * Posted by onResume and run later on the handler. It unpauses the process and raises
     * activity_resume only if the instance it was made for is still mostCurrent, so a resume
     * queued for a replaced instance does nothing.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            dettaglioordinato current = mostCurrent;
            if (current != null && current == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (dettaglioordinato) Resume **");
                if (current != mostCurrent) {
                    return;
                }
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Raises activity_keypress, either later through run for the back key or right away through
     * runDirectly for other keys.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false,
                    "activity_keypress", false, keyCode);
            // Only an explicit false lets the key through. For back this finishes the activity,
            // while other keys return false to fall back to the default onKeyDown. True or null
            // consumes the key.
            if (handled != null && !handled) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Raises the item's event when it is clicked and always reports the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item title is passed as the event sender, and the event name is the stored
            // lowercase name plus _click.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Re-posts itself every 5 ms until the current instance's layout has a non-zero width, then
     * calls afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Guards against a second run after the first layout has already been handled.
            if (afterFirstLayout) {
                return;
            }
            if (mostCurrent == null) {
                return;
            }
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the layout params to the measured size before afterFirstLayout loads any views.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
