/*
 * Android service that asks a server whether an order is ready and, once it is, shows an insistent
 * notification. Each start posts the command checkComanda through sync, using an httpjob that
 * names this service as its target, and _jobdone handles the finished job. A COMANDA_OK reply puts
 * the service in the foreground with the ready notification, a COMANDA_NOT_READY reply schedules
 * another start 30 seconds later, and any other reply or a failed job ends the polling. The
 * onCreate, onStartCommand and onDestroy callbacks relay to the service_create, service_start and
 * service_destroy subs through the shared processBA. A partial wake lock is held from create to
 * destroy.
 */
package com.cytaria.comandatavolo;

import anywheresoftware.b4a.BA;

public class ordinepronto extends android.app.Service{
	/**
	 * Forwards any broadcast to the service, wrapping the received intent as the extra
	 * "b4a_internal_intent".
	 */
	public static class ordinepronto_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (" + "ordinepronto" + ") OnReceive **");
			android.content.Intent in = new android.content.Intent(context, ordinepronto.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach _service and the other
     * modules through it, so they need a live instance.
     */
    static ordinepronto mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Notification id passed to StartForeground; set to 1 in _process_globals.
 */
public static int _nid = 0;
public static boolean _controllo = false;
public static long _lastupdatetime = 0L;
/**
 * Created in _process_globals, acquired in _service_create and released in _service_destroy.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _lock = null;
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
public com.cytaria.comandatavolo.listatavoli _listatavoli = null;
public com.cytaria.comandatavolo.listavariazioni _listavariazioni = null;
public com.cytaria.comandatavolo.miscfunction _miscfunction = null;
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
public static Class<?> getObject() {
  return ordinepronto.class;
}
/**
 * Builds a one-entry map {command: checkComanda} and posts it to the address from
 * sync._httpaddress; the server's answer is handled in _jobdone, not here. The return value is
 * only the post result as a string.
 */
public static String  _checkcomandaservice() throws Exception{
clog._wlog(processBA,"checkComandaService");
 anywheresoftware.b4a.objects.collections.Map _joinvalues = null;
com.cytaria.comandatavolo.httpjob _j = null;
boolean _res = false;
_joinvalues = new anywheresoftware.b4a.objects.collections.Map();
_joinvalues.Initialize();
_joinvalues.Put((Object)("command"),(Object)("checkComanda"));
_j = new com.cytaria.comandatavolo.httpjob();
_j._initialize(processBA,"checkComanda",ordinepronto.getObject());
_res = mostCurrent._sync._makepost(processBA,_j,mostCurrent._sync._httpaddress(processBA),_joinvalues);
_j._getrequest().setTimeout((int) (15000));
return BA.ObjectToString(_res);
}
/**
 * Auto-cancel, light, sound, vibration and insistent are all on, titled "Comanda Tavolo" with the
 * given text as body, and listatavoli is passed as the notification's target.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _msg) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notification1 = null;
_notification1 = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification1.Initialize2((int) (4));
_notification1.setIcon("icon");
_notification1.setLight(anywheresoftware.b4a.keywords.Common.True);
_notification1.setSound(anywheresoftware.b4a.keywords.Common.True);
_notification1.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_notification1.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_notification1.setInsistent(anywheresoftware.b4a.keywords.Common.True);
_notification1.SetInfoNew(processBA,BA.ObjectToCharSequence("Comanda Tavolo"),BA.ObjectToCharSequence(_msg),(Object)(mostCurrent._listatavoli.getObject()));
return _notification1;
}
/**
 * The progress dialog is hidden before the success check, so it closes even when the job failed; a
 * failed job is only logged and schedules no new check.
 */
public static String  _jobdone(com.cytaria.comandatavolo.httpjob _j) throws Exception{
String _tfinestralog = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_j._success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("520316165",_j._jobname+" -> "+_j._getstring(),0);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_tfinestralog = _j._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("520316169",_tfinestralog,0);
// Only a body containing COMANDA_OK raises the notification; COMANDA_NOT_READY schedules the next
// check. Any other reply (no order, no session) is logged and ends the checks.
if (_tfinestralog.contains("COMANDA_OK")) { 
// Uses the same _nid each time, so a repeated COMANDA_OK replaces the notification rather than
// adding one.
mostCurrent._service.StartForeground(_nid,(android.app.Notification)(_createnotification("IL TUO ORDINE E' PRONTO!").getObject()));
 }else if(_tfinestralog.contains("COMANDA_NOT_READY")) { 
// Not ready yet: the service asks again in 30 s.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,ordinepronto.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+30000,anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("520316175","JOB ERROR",0);
 };
return "";
}
	/**
	 * processBA is built only on the first creation in the process and then reused by later
	 * instances; the globals of main are initialized via reflection, and a failure there is
	 * rethrown so the service cannot start half initialized.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.cytaria.comandatavolo", "com.cytaria.comandatavolo.ordinepronto");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.comandatavolo.ordinepronto", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when StarterHelper allows it; otherwise
        // onStartCommand queues it together with the first start.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (ordinepronto) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		/**
		 * Legacy callback, delegated so both entry points share one path.
		 */
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    /**
     * When StarterHelper does not run the start right away, a queued task raises service_create
     * and then handles the start, keeping create before start. START_NOT_STICKY means Android does
     * not restart the service after killing it, so continued polling depends on the 30-second
     * StartServiceAt in _jobdone.
     */
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (ordinepronto) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		 {
		return 	android.app.Service.START_NOT_STICKY;
		
	}}
	@Override
	public void onTaskRemoved(android.content.Intent intent) {
		super.onTaskRemoved(intent);
	}
     /**
      * The service_start sub is looked up by name; the intent is wrapped and passed only if the
      * sub declares a parameter, which _service_start does.
      */
     private void handleStart(android.content.Intent intent) {
    	 BA.LogInfo("** Service (ordinepronto) Start **");
          java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
         if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				
				 processBA.raiseEvent(null, "service_start", iw);
            }
            else
                 processBA.raiseEvent(null, "service_start");
        	 
         }

    }
    
	/**
	 * service_destroy runs before processBA.service and mostCurrent are cleared, so the sub still
	 * sees a live service while releasing the wake lock.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (ordinepronto) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
public static String  _process_globals() throws Exception{
_nid = (int) (1);
_controllo = anywheresoftware.b4a.keywords.Common.False;
_lastupdatetime = (long) (0);
_lock = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = (int) (1);
// Keeps the CPU awake while the service lives so scheduled checks and replies are not lost to
// sleep; released in _service_destroy.
_lock.PartialLock(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
_controllo = anywheresoftware.b4a.keywords.Common.False;
_lock.ReleasePartialLock();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Each start sends exactly one check; _jobdone schedules the next one while the order is not ready.
_checkcomandaservice();
return "";
}
/**
 * Binding is not supported; clients can only start the service.
 */
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
}
