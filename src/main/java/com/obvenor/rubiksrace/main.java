/*
 * Runs the launcher screen and hands the player on to a game. onCreate waits, through
 * WaitForLayout, until the layout has a size; afterFirstLayout then builds the activity context,
 * runs the globals and raises activity_create and activity_resume. Each button sets _tipogioco and
 * calls _apripartita to start the game activity. The modes are 1 for the Bluetooth host, 2 for the
 * joiner, 3 for solo, 4 or 5 online and 6 against the bot. The list _lstutenti is filled either
 * with paired devices or with online players, and _listabt records which, so that an item click
 * either connects over Bluetooth or sends an invitation.
 */
package com.obvenor.rubiksrace;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * The launcher: the player's name, the game modes and the list of online players or paired
 * devices.
 */
public class main extends Activity {
	/**
	 * The instance in front: set in onCreate and onResume and cleared in onPause. Posted runnables
	 * compare against it, so an instance that has been replaced does nothing.
	 */
	public static main mostCurrent;
	/**
	 * True once WaitForLayout has seen a measured layout; each onCreate resets it, so every new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as the firsttime argument of activity_create: true only for the first create in the
	 * process, then false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context; null only before the first onCreate of a process, which is how
	 * onCreate tells a fresh process from a recreated activity.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * The last instance that paused without finishing, held weakly so it can still be collected; a
     * later onCreate finishes it.
     */
    public static WeakReference<Activity> previousOne;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// In a fresh process the context is built and the screen density is passed to the layout;
		// otherwise the instance left behind, if any, is finished so only one stays alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obvenor.rubiksrace", "com.obvenor.rubiksrace.main");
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
        // Events count as paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
		// requestFeature must come before setContentView, or Android throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The shared context points at no activity until afterFirstLayout gives it the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when the helper returns true is the wait posted from here, 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the layout has a width, then copies the measured size into its params
	 * and calls afterFirstLayout. It stops without doing anything if the layout was already
	 * handled or no instance is current, for example after a pause.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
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
	 * Returns early for an instance that is no longer current. Otherwise it builds the activity
	 * context, runs the process globals and then the activity globals, and raises create and then
	 * resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obvenor.rubiksrace", "com.obvenor.rubiksrace.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Order matters: activity_create uses _store and _suoni, which the process globals create,
        // and the view wrappers, which the activity globals create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// While activity_create runs the instance can be paused and mostCurrent cleared; resuming
		// would then act on an activity that is no longer in front.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Ignored until the layout has been handled (_activity still null) and for a replaced
     * instance. A pause without finishing is remembered in previousOne, so the next onCreate ends
     * this instance.
     */
    @Override 	
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Any destroyed instance clears the reference, including one that was not the instance
		// stored.
		previousOne = null;
	}
    @Override 	
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted rather than run at once, so the resume event comes after onResume returns;
        	// ResumeMessage drops it if another instance has taken over by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
     private static class ResumeMessage implements Runnable {
     	private final WeakReference<Activity> activity;
     	public ResumeMessage(Activity activity) {
     		this.activity = new WeakReference<Activity>(activity);
     	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
     }
	/**
	 * Raises the globals sub, which makes the empty view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * A partner record. Initialize marks it ready, with an empty name and text and a zero number; the
 * bot button uses ValI as the skill level.
 */
public static class _giocatore{
public boolean IsInitialized;
public String nome;
public String ValS;
public int ValI;
public void Initialize() {
IsInitialized = true;
nome = "";
ValS = "";
ValI = 0;
}
}
/**
 * The game mode read by the game activity; it stays 0 until a button or a connection picks one.
 */
public static int _tipogioco = 0;
public static anywheresoftware.b4a.objects.Serial _serial1 = null;
/**
 * The opponent; the bot button replaces it with a fresh record each time.
 */
public static com.obvenor.rubiksrace.main._giocatore _compagno = null;
public static String _ilnome = "";
public static String _idnome = "";
/**
 * Settings file rubiksrace.ini in the internal folder, section ID, with the keys vol and nome.
 */
public static gilo.INI.com.ini2 _store = null;
public static com.obvenor.rubiksrace.sound _suoni = null;
/**
 * Set by an invitation; the side that invited plays mode 5.
 */
public static boolean _hoinvitato = false;
/**
 * Which Bluetooth button was pressed: the host plays mode 1, the joining side mode 2.
 */
public static boolean _sonohost = false;
/**
 * True while the list shows paired devices rather than online players.
 */
public static boolean _listabt = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstato = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnome = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lstutenti = null;
public com.obvenor.rubiksrace.starter _starter = null;
public com.obvenor.rubiksrace.connessione _connessione = null;
public com.obvenor.rubiksrace.gamerubiksracesimple _gamerubiksracesimple = null;

/**
 * Runs the process globals of every module once per process.
 */
public static void initializeProcessGlobals() {
    // The flag is set before the calls, so a failure in one module's globals is not retried on a
    // later create.
    if (processGlobalsRun == false) {
        processGlobalsRun = true;
        try {
            main._process_globals();
            starter._process_globals();
            connessione._process_globals();
            gamerubiksracesimple._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

/**
 * Loads the layout on every create. The settings, the sounds and the connection service are set up
 * only on the first create of the process. The name field is refilled from the settings each time.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
if (_firsttime) { 
// The settings come first: the sounds start at the stored volume, and connessione reads its link.
_store._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"rubiksrace.ini");
_suoni._initialize(processBA);
// The volume is stored as text and parsed as a double, then truncated: "75.0" gives 75, and a
// missing key falls back to "100", giving 100.
_suoni._setvol((int) (Double.parseDouble(_store._readini("ID","vol",BA.NumberToString(100)))));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._connessione.getObject()));
 };
mostCurrent._txtnome.setText(BA.ObjectToCharSequence(_store._readini("ID","nome","").trim()));
return "";
}
public static String  _activity_resume() throws Exception{
// The intro track plays on every resume, including after coming back from a game.
_suoni._intro((int) (0));
return "";
}
/**
 * Opens the game in the mode set in _tipogioco, with a game track.
 */
public static String  _apripartita() throws Exception{
_suoni._game((int) (0));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._gamerubiksracesimple.getObject()));
return "";
}
public static String  _btnbot_click() throws Exception{
_suoni._click((int) (0));
// A new record, so nothing from an earlier partner carries over.
_compagno = new com.obvenor.rubiksrace.main._giocatore();
_compagno.Initialize();
_compagno.nome = "Bot";
// The top skill: the bot never misses its aim and lights a cell every tick.
_compagno.ValI = (int) (9);
_tipogioco = (int) (6);
_apripartita();
return "";
}
public static String  _btnhost_click() throws Exception{
_suoni._click((int) (0));
// Without the permission the request is shown and nothing else happens; the player presses the
// button again.
if (anywheresoftware.b4a.keywords.Common.Not(_permessobt())) { 
return "";};
_sonohost = anywheresoftware.b4a.keywords.Common.True;
// With the event prefix Serial1, the connection result comes back in _serial1_connected, which
// picks mode 1 because _sonohost is true.
_serial1.Initialize(processBA,"Serial1");
_serial1.Listen();
mostCurrent._lblstato.setText(BA.ObjectToCharSequence("waiting for a Bluetooth player"));
return "";
}
/**
 * Lists the paired devices; a click on one connects to it.
 */
public static String  _btnjoin_click() throws Exception{
// Each map key becomes the row text and its value becomes the row value, which
// _lstutenti_itemclick later passes to Connect; an empty map leaves an empty list.
anywheresoftware.b4a.objects.collections.Map _dispositivi = null;
int _i = 0;
_suoni._click((int) (0));
if (anywheresoftware.b4a.keywords.Common.Not(_permessobt())) { 
return "";};
_sonohost = anywheresoftware.b4a.keywords.Common.False;
_serial1.Initialize(processBA,"Serial1");
_dispositivi = _serial1.GetPairedDevices();
// Set before filling the list, so a click on any row is taken as a device.
_listabt = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._lstutenti.Clear();
for (_i = 0; _i <= _dispositivi.getSize()-1; _i++) {
mostCurrent._lstutenti.AddSingleLine2(BA.ObjectToString(_dispositivi.GetKeyAt(_i)),_dispositivi.Get(_dispositivi.GetKeyAt(_i)));
}
return "";
}
/**
 * Logs in under the typed name; without a link it opens the link again, and Online is pressed once
 * more when it shows connected.
 */
public static String  _btnonline_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_suoni._click((int) (0));
_idnome = mostCurrent._txtnome.getText().trim();
// connessione opens no game with a partner who has no name
if ((_idnome).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Type your name"),anywheresoftware.b4a.keywords.Common.False);
return "";};
_ilnome = _idnome;
_store._writeini("ID","nome",_idnome);
// With the socket closed, connessione is asked to open it again and nothing is sent; a later press
// logs in.
if (mostCurrent._connessione._wsh._ws.getConnected()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._connessione.getObject()),"connette");
return "";};
// Sent as {"event":"Login","params":{"nome":name}} by _sendeventtoserver.
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("nome"),(Object)(_idnome));
mostCurrent._connessione._wsh._sendeventtoserver("Login",_m);
return "";
}
public static String  _btnsolo_click() throws Exception{
_suoni._click((int) (0));
_tipogioco = (int) (3);
_apripartita();
return "";
}
public static String  _cavviato() throws Exception{
mostCurrent._lblstato.setText(BA.ObjectToCharSequence("connected"));
return "";
}
/**
 * Each player's name is both the row text and the row value, and the flag is cleared so that
 * clicks invite.
 */
public static String  _elencouser(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
int _i = 0;
_listabt = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lstutenti.Clear();
for (_i = 0; _i <= _l.getSize()-1; _i++) {
mostCurrent._lstutenti.AddSingleLine2(BA.ObjectToString(_l.Get(_i)),_l.Get(_i));
}
return "";
}
/**
 * Picks mode 5 if this side invited and 4 if it was invited, then clears the flag so the next game
 * starts from a clean state.
 */
public static String  _giocacon() throws Exception{
// The side that invited shuffles and sends the board and the target.
if (_hoinvitato) { 
_tipogioco = (int) (5);}
else {
_tipogioco = (int) (4);};
_hoinvitato = anywheresoftware.b4a.keywords.Common.False;
_apripartita();
return "";
}
/**
 * Only fresh, empty wrappers are made here.
 */
public static String  _globals() throws Exception{
mostCurrent._lblstato = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtnome = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lstutenti = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
/**
 * A click on a paired device connects to it; on a player, invites that player.
 */
public static String  _lstutenti_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_suoni._click((int) (0));
if (_listabt) { 
mostCurrent._lblstato.setText(BA.ObjectToCharSequence("connecting..."));
_serial1.Connect(BA.ObjectToString(_value));
return "";};
// Set before sending, so _giocacon picks mode 5 for this side when the game starts.
_hoinvitato = anywheresoftware.b4a.keywords.Common.True;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("nome"),_value);
mostCurrent._connessione._wsh._sendeventtoserver("Invita",_m);
return "";
}
public static String  _navviato() throws Exception{
mostCurrent._lblstato.setText(BA.ObjectToCharSequence("not connected"));
return "";
}
/**
 * From Android 12 Bluetooth asks the player's leave; it is asked for, and the button pressed again.
 */
public static boolean  _permessobt() throws Exception{
if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S || mostCurrent.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == android.content.pm.PackageManager.PERMISSION_GRANTED) { 
return anywheresoftware.b4a.keywords.Common.True;};
mostCurrent.requestPermissions(new String[] {"android.permission.BLUETOOTH_CONNECT"},1);
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Resets every process-wide value; _serial1, _store and _suoni are new, uninitialized objects
 * until used.
 */
public static String  _process_globals() throws Exception{
_tipogioco = 0;
_serial1 = new anywheresoftware.b4a.objects.Serial();
_compagno = new com.obvenor.rubiksrace.main._giocatore();
_ilnome = "";
_idnome = "";
_store = new gilo.INI.com.ini2();
_suoni = new com.obvenor.rubiksrace.sound();
_hoinvitato = false;
_sonohost = false;
_listabt = false;
return "";
}
/**
 * A failure shows on the label and in a long toast and leaves _tipogioco unchanged. On success the
 * host plays mode 1 and the joiner mode 2.
 */
public static String  _serial1_connected(boolean _success) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
mostCurrent._lblstato.setText(BA.ObjectToCharSequence("Bluetooth connection failed"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Bluetooth connection failed"),anywheresoftware.b4a.keywords.Common.True);
return "";};
if (_sonohost) { 
_tipogioco = (int) (1);}
else {
_tipogioco = (int) (2);};
_apripartita();
return "";
}
}
