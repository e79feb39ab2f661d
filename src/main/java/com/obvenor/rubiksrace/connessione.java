/*
 * Runs an Android service that owns the process-wide websocket connection to the game server and
 * relays its events to the screens. The first onCreate builds the shared static BA and runs main's
 * process globals once, and service_create then reads the server link from the settings and
 * initializes the static handler _wsh with event prefix "wsh". A start request leads to
 * service_start, which connects to _link. Handler events come back as the _wsh_* subs: the
 * connection ones refresh the status shown by main, and the others forward lists to main or to
 * gamerubiksracesimple. processBA, _wsh and _link are static, so they outlive one instance of the
 * service.
 */
package com.obvenor.rubiksrace;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class connessione extends  Service {
	 /**
	  * Turns any received broadcast into a start of this service, wrapping the broadcast under the
	  * extra "b4a_internal_intent" so the start path can still reach it.
	  */
	 public static class connessione_BR extends android.content.BroadcastReceiver {

		 @Override
		 public void onReceive(android.content.Context context, android.content.Intent intent) {
			 BA.LogInfo("** Receiver (connessione) OnReceive **");
			 android.content.Intent in = new android.content.Intent(context, connessione.class);
			 if (intent != null)
				 in.putExtra("b4a_internal_intent", intent);
			 ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		 }

	 }
	/**
	 * Set in onCreate and cleared in onDestroy; _service_create reaches main's settings through
	 * it, so it must be non-null when that event runs.
	 */
	static connessione mostCurrent;
	/**
	 * Built once per process by the first onCreate and not cleared in onDestroy, so a later
	 * creation of the service skips the one-time setup.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return connessione.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.obvenor.rubiksrace", "com.obvenor.rubiksrace.connessione");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            // Main's process globals are started by reflection, and any failure is rethrown
            // unchecked, which aborts the service creation.
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obvenor.rubiksrace.connessione", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // Only when this returns true is service_create raised here; onStartCommand holds a second
        // path that raises it itself.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
		    processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (connessione) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}

	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old start callback is forwarded with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	
        // If StarterHelper takes the runnable, handleStart runs through it; otherwise the queued
        // runnable raises service_create before handleStart, so _link and _wsh are set up before
        // _connette uses them.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }})) {
	    	ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
	        			public void run() {
	    	    		    processBA.setActivityPaused(false);
	    	            BA.LogInfo("** Service (connessione) Create **");
	    	            processBA.raiseEvent(null, "service_create");
	                    handleStart(intent);
	    		        ServiceHelper.StarterHelper.removeWaitForLayout();
	        			}
	        	});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // With START_NOT_STICKY Android does not recreate the service after killing it, so only a
        // new start request brings it back.
        return android.app.Service.START_NOT_STICKY;
    }
    
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (connessione) Start **");
    	// service_start is looked up by name among the subs loaded by loadHtSubs, and the
    	// IntentWrapper is built only when that sub takes a parameter, as _service_start does.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // The destroy event is raised while processBA.service and mostCurrent are still set, and
        // only then are both cleared and the BA marked paused.
        BA.LogInfo("** Service (connessione) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public main _main = null;
public starter _starter = null;
public gamerubiksracesimple _gamerubiksracesimple = null;
/**
 * One handler per process; _service_create initializes it only while it is not yet initialized, so
 * a recreated service keeps the same handler object.
 */
public static websokethandler _wsh = null;
public static String _link = "";
/**
 * Connects to whatever _link holds at call time, so it needs _service_create to have run first.
 */
public static String  _connette() throws Exception{
_wsh._connect(_link);
return "";
}
public static String  _process_globals() throws Exception{
_wsh = new websokethandler();
_link = "";
return "";
}
public static String  _service_create() throws Exception{
// Overrides the empty link from process globals; it must be set before service_start calls
// _connette.
// The given link is the default; the settings (section ID, key link) may point it elsewhere.
_link = mostCurrent._main._store._readini("ID","link","ws://203.0.113.10:13269/Rubik");
// The prefix "wsh" makes the handler's events arrive at the _wsh_* subs below.
if (anywheresoftware.b4a.keywords.Common.Not(_wsh.IsInitialized())) { 
_wsh._initialize(processBA,getObject(),"wsh");};
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_connette();
return "";
}
public static String  _updatestatus() throws Exception{
// tell the main activity whether the websocket is connected
if (_wsh._ws.getConnected()==anywheresoftware.b4a.keywords.Common.True) { 
// Both status subs run right away through CallSubNew, unlike the delayed calls used below.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(main.getObject()),"Cavviato");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(main.getObject()),"Navviato");
 };
return "";
}
/**
 * Closed, connected and connessioneok all only refresh the status; the reason and the list are
 * ignored.
 */
public static String  _wsh_closed(String _reason) throws Exception{
_updatestatus();
return "";
}
public static String  _wsh_connected() throws Exception{
_updatestatus();
return "";
}
public static String  _wsh_connessioneok(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
_updatestatus();
return "";
}
public static String  _wsh_fasigioco(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
// The game-phase list is passed unchanged, as a delayed call, to FaseGioco of
// gamerubiksracesimple.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(gamerubiksracesimple.getObject()),"FaseGioco",(Object)(_l));
return "";
}
/**
 * Builds the partner from "key=value" entries: ["nome=P2", "ValS=3"] gives nome "P2" and ValS "3".
 * Keys are trimmed but values are not, unknown keys are ignored, a repeated key keeps its last
 * value, and split with limit 2 keeps later '=' signs in the value, so "ValS=a=b" gives "a=b".
 */
public static String  _wsh_giocacon(anywheresoftware.b4a.objects.collections.List _infoplayer) throws Exception{
main._giocatore _utente = null;
String[] _u = null;
String[] _i = null;
int _idx = 0;
_utente = new main._giocatore();
_utente.Initialize();
_u = new String[(int) (0)];
java.util.Arrays.fill(_u,"");
// each entry of the list is a "key=value" pair
_u = _infoplayer.getObject().toArray(new String[0]);
{
final int step5 = 1;
final int limit5 = (int) (_u.length-1);
for (_idx = 0 ; (step5 > 0 && _idx <= limit5) || (step5 < 0 && _idx >= limit5) ; _idx = ((int)(0 + _idx + step5))) {
_i = _u[_idx].split("=",2);
if (_i[(int) (0)].trim().equals("nome")) { 
_utente.nome = _i[(int) (1)];
 };
if (_i[(int) (0)].trim().equals("ValS")) { 
_utente.ValS = _i[(int) (1)];
 };
 }
};
// main._compagno is replaced even when no name arrived, but GiocaCon is only raised for a
// non-empty name.
main._compagno = _utente;
if (main._compagno.nome.equals("") == false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(main.getObject()),"GiocaCon");
 };
return "";
}
/**
 * Only the first list element is read, as a map whose keys are user names; the values are ignored.
 * Keys {A, B, me} with main._idnome "me" send [A, B] to elencoUser.
 */
public static String  _wsh_listaliberi(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
anywheresoftware.b4a.objects.collections.List _da = null;
anywheresoftware.b4a.objects.collections.Map _m1 = null;
int _i = 0;
_da = new anywheresoftware.b4a.objects.collections.List();
_da.Initialize();
_m1 = new anywheresoftware.b4a.objects.collections.Map();
_m1.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_l.Get((int) (0))));
// collect every free user except ourselves
{
final int step4 = 1;
final int limit4 = (int) (_m1.getSize()-1);
for (_i = 0 ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))) {
if (_m1.GetKeyAt(_i).equals((Object)(main._idnome))==anywheresoftware.b4a.keywords.Common.False) { 
_da.Add(_m1.GetKeyAt(_i));};
 }
};
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(main.getObject()),"elencoUser",(Object)(_da));
return "";
}
/**
 * The parlami and servertime events are received and ignored.
 */
public static String  _wsh_parlami(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
return "";
}
public static String  _wsh_servertime(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
return "";
}
}
