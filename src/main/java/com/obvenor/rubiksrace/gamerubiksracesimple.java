/*
 * Runs one game screen of a sliding-tile colour puzzle. Twenty-four coloured tiles and one gap sit
 * on a 5×5 grid, and the player slides whole rows or columns of tiles until the middle 3×3 matches
 * a random nine-colour target. The first part of the class is activity lifecycle glue: it builds
 * the BA runtime objects, waits for the first layout pass and then raises named events such as
 * activity_create, activity_pause and picture1_touch, which the static handlers further down
 * serve. Those handlers share static state through mostCurrent: the grid _k, the tile-position
 * table _dd, counters and result flags, all using grid coordinates 1..5. Depending on
 * main._tipogioco, the shuffle, the target, per-cell progress and results go to a partner over a
 * prefix-mode AsyncStreams link (modes 1 and 2), to a server through connessione (modes above 3),
 * or to a local serverbot (mode 6), and mode 3 sends nothing.
 */
package com.obvenor.rubiksrace;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class gamerubiksracesimple extends Activity implements B4AActivity {
	/**
	 * Points to the instance in front. It is set in onCreate and onResume and cleared in onPause,
	 * and every game handler below reaches its views through it, so those handlers must only run
	 * while an instance is current.
	 */
	public static gamerubiksracesimple mostCurrent;
	/**
	 * Set to true once WaitForLayout has seen a non-zero width. It is reset in every onCreate so
	 * that the poll for a new instance starts over.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. It is passed to that
	 * event and then cleared in afterFirstLayout.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so only one copy of this screen stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The first creation in a process builds the process-wide BA and loads its event subs.
		// Later creations reuse that BA and instead finish any leftover instance held in
		// previousOne, as long as it is not this one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.obvenor.rubiksrace", "com.obvenor.rubiksrace.gamerubiksracesimple");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (gamerubiksracesimple).");
				p.finish();
			}
		}
        // Events count as paused until afterFirstLayout has raised activity_create and cleared the
        // flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView below, as Android requires, so
		// these steps cannot be moved after it.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the link to the previous activity BA. afterFirstLayout installs a new weak
        // reference once the new BA exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The root size is unknown until the first layout pass, so a poll is posted every 5 ms.
        // Here it is posted only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls until the root layout has a width, then pins its layout params to the measured size
	 * and hands over to afterFirstLayout. It stops without action when the flag is already set or
	 * no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Fixes the measured size into the layout params. Later layout passes then keep the
			// size that the percentage-based view positions were computed from.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one during the wait. In that case this one
        // builds nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.obvenor.rubiksrace", "com.obvenor.rubiksrace.gamerubiksracesimple");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity BA.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.obvenor.rubiksrace.gamerubiksracesimple", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before instance globals, and both run before activity_create,
        // because the create handler reads the arrays and wrappers they allocate.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (gamerubiksracesimple) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish or replace this activity, so the unpause and resume steps run
		// only while it is still the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gamerubiksracesimple) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On Honeycomb and later the options menu is invalidated through reflection, so items
        // added during activity_create are shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item. While it is null, onCreateOptionsMenu returns
		// false and no menu appears.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. Reflection keeps the call off API levels that lack ActionBar, and any
            // failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) { 
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
            }
        catch (Exception e) {
        	e.printStackTrace();
        }
        // A hook that returns true builds the menu itself, and the stored items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul so that the click is raised as
			// eventname_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick. Every other item goes to the platform
    // handling.
    if (item.getItemId() == android.R.id.home) {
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
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a sub for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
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
    public static Class<?> getObject() {
		return gamerubiksracesimple.class;
	}
	/**
	 * Each cache is filled on the first key event, so subExists is asked once per instance. Null
	 * means the sub has not been checked yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and its keypress event is raised later
			// through the handler. Other keys get the event result straight away.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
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
		 * A null or true result from activity_keypress consumes the key. False with Back finishes
		 * this activity, and any other false lets the system handle the key.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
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
			// As with key down, a null or true result consumes the key-up. Only false falls
			// through to the platform.
			if (res == null || res)
				return true;
		
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls return the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 	
	public void onPause() {
		super.onPause();
        // There is nothing to report if activity_create never ran for this instance, or if a newer
        // instance is already current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (gamerubiksracesimple) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // activity_pause receives isFinishing as its UserClosed argument.
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Handlers that need mostCurrent find null from here until the next onResume.
        mostCurrent = null;
        // A paused instance that is not finishing is kept so that a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so that a destroyed activity is never finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 	
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// During creation activityBA is still null and afterFirstLayout raises the resume
        	// itself. On a later resume the event is posted instead, so it runs after onResume
        	// returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Raises activity_resume only if the instance it was created for is still current when the
      * message runs. The weak reference lets a finished activity be collected meanwhile.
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
            BA.LogInfo("** Activity (gamerubiksracesimple) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
     }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results are handed to the process BA first. The hook then receives only the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which allocates the per-instance view arrays and wrappers in
	 * _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// One event is raised per permission.
		for (int i = 0;i < permissions.length;i++) {
			// grantResults is read at the same index as permissions. Each event carries the
			// permission name and whether it was granted.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

/**
 * Grid coordinates 1..5 that also serve as loop counters in many handlers. A handler that calls
 * another looping handler gets them overwritten.
 */
public static int _coordx = 0;
public static int _coordy = 0;
/**
 * Scale factor chosen so that PerX(n)*_aa equals n/100 of 0.601 times the screen height. It is set
 * in _activity_create.
 */
public static float _aa = 0f;
/**
 * Grid addressed as _k[x][y]. It is allocated 8×8 and uses indices 1..5. Each cell holds a tile
 * number from 1 to 24, or 0 for the gap.
 */
public static int[][] _k = null;
/**
 * _dd[p-1] holds the grid cell (x, y) of tile p and is written by _mettecella. It has 26 rows
 * although only 24 tiles are created.
 */
public static int[][] _dd = null;
/**
 * Hold the gap cell after _cellavuota or _muovecella. _mettecella overwrites them with pixel
 * offsets, so callers recompute the gap before reading them again.
 */
public static int _kx = 0;
public static int _ky = 0;
/**
 * Move count of the current board. It restarts the start time in _picture1_touch while it is 0.
 */
public static int _mosse = 0;
/**
 * _tempo is the elapsed time in milliseconds since _tinizio, which is the time of the first touch
 * on this board.
 */
public static long _tempo = 0L;
public static long _tinizio = 0L;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
/**
 * _okrisolto means this player solved the board, _luirisolto means the partner's Fine message
 * arrived, and _unvincitore means the outcome has been shown.
 */
public static boolean _okrisolto = false;
public static boolean _luirisolto = false;
public static boolean _unvincitore = false;
/**
 * The partner's time and moves, parsed by _chivince from the stored Fine message _suoricevuto.
 */
public static long _suotempo = 0L;
public static int _suomosse = 0;
public static String _suoricevuto = "";
/**
 * Height in pixels of the bottom banner. It is set by _metteilbanner1 and used to place label4
 * above the banner.
 */
public static int _hpublicita = 0;
public static anywheresoftware.b4a.objects.Timer _pingpong = null;
/**
 * Time of the last Pong. _pingtime_tick measures silence from this value.
 */
public static long _preping = 0L;
/**
 * When true, tiles and targets use the dbk palette. The setting is stored in the ini under
 * ID/dalton.
 */
public static boolean _daltonismo = false;
public static boolean _oppcont = false;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Tile panels. Indices 0..23 are created, and each tag holds the index, which is the tile number
 * minus one.
 */
public anywheresoftware.b4a.objects.PanelWrapper[] _picture1 = null;
/**
 * obiettivi are the nine target cells. opponent are nine cells that mirror the partner's progress
 * on the same positions.
 */
public anywheresoftware.b4a.objects.PanelWrapper[] _obiettivi = null;
public anywheresoftware.b4a.objects.PanelWrapper[] _opponent = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _bannerad1 = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper _iad = null;
public anywheresoftware.b4a.objects.PanelWrapper _fondo = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pwin = null;
public anywheresoftware.b4a.objects.PanelWrapper _pfail = null;
/**
 * bk drawables are tile colours with a corner radius of 3% of width. The bk…1 drawables repeat
 * those colours with a 1% radius for target cells. The dbk sets are the colour-blind palette, and
 * bknull is an empty opponent cell.
 */
public anywheresoftware.b4a.objects.drawable.ColorDrawable _bkred = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _bkyellow = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _bkblue = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _bkwhite = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _bkorange = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _bkgreen = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _bkred1 = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _bkyellow1 = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _bkblue1 = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _bkwhite1 = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _bkorange1 = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _bkgreen1 = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _dbkred = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _dbkyellow = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _dbkblue = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _dbkwhite = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _dbkorange = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _dbkgreen = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _dbkred1 = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _dbkyellow1 = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _dbkblue1 = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _dbkwhite1 = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _dbkorange1 = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _dbkgreen1 = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _bknull = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.PanelWrapper _occhio = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _volume = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _triste = null;
public com.obvenor.rubiksrace.serverbot _bot = null;
public com.obvenor.rubiksrace.main _main = null;
public com.obvenor.rubiksrace.starter _starter = null;
public com.obvenor.rubiksrace.connessione _connessione = null;

/**
 * Calls main.initializeProcessGlobals by reflection, using the package name. Any failure is
 * rethrown as an unchecked RuntimeException, which aborts afterFirstLayout.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

/**
 * Builds the board once per activity: the link to the partner, view geometry, colour drawables,
 * the 24 tiles, the target and opponent grids and the timers. It then starts a board through
 * _form_load and applies the stored palette. Every view must be placed here before _form_load
 * positions tiles with _mettecella.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _sz = 0;
int _oo = 0;
int _s = 0;
// Example: on a screen 1600 px tall, a tile side of PerX(20)*_aa is 0.2×0.601×1600 ≈ 192 px,
// whatever the width. The board geometry therefore follows the height only.
_aa = (float) (0.601/(double)((double)anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)));
// Modes 1 and 2 reopen the stream on main._serial1. Prefix mode frames each Write, so
// _astream_newdata receives whole messages that can be tested with startsWith.
if (mostCurrent._main._tipogioco==1 || mostCurrent._main._tipogioco==2) { 
if (_astream.IsInitialized()) { 
_astream.Close();};
_astream.InitializePrefix(processBA,mostCurrent._main._serial1.getInputStream(),anywheresoftware.b4a.keywords.Common.True,mostCurrent._main._serial1.getOutputStream(),"AStream");
 };
mostCurrent._activity.LoadLayout("Lay1",mostCurrent.activityBA);
// Only modes 4 and 5 run the 10-second ping timer. _preping starts now, so silence is measured
// from creation.
if (mostCurrent._main._tipogioco>3 && mostCurrent._main._tipogioco<6) { 
_pingpong.Initialize(processBA,"PingTime",(long) (10000));
_pingpong.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_preping = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
// Each SetLayout takes left, top, width and height in the same height-based units, so all elements
// keep their relative placement on any aspect ratio.
mostCurrent._label2.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (66),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (105),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (24),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (32),mostCurrent.activityBA)*_aa));
mostCurrent._label5.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (6),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (105),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (24),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (32),mostCurrent.activityBA)*_aa));
mostCurrent._imageview1.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (32),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (105),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (32),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (32),mostCurrent.activityBA)*_aa));
// _slhtext returns the text size whose line height is about 7 units. label1 and label3 both use
// that size.
_sz = _slhtext((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA)*_aa),(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._label1.getObject())));
mostCurrent._label1.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (58),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (137),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_aa));
mostCurrent._label1.setTextSize((float) (_sz));
mostCurrent._panel1.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (137),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_aa));
mostCurrent._panel1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cronometro.png").getObject()));
mostCurrent._label3.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (28),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (137),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_aa));
mostCurrent._label3.setTextSize((float) (_sz));
mostCurrent._panel2.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (137),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_aa));
mostCurrent._panel2.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mosse.png").getObject()));
mostCurrent._panel2.BringToFront();
mostCurrent._pwin.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA)*_aa));
mostCurrent._pfail.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA)*_aa));
mostCurrent._occhio.SetLayout((int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (130),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa));
// The image is 80 by 33.6 units scaled by 0.8. That keeps its 2.38:1 proportion while it is drawn
// smaller.
mostCurrent._triste.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA)*_aa*0.8),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (33.6),mostCurrent.activityBA)*_aa*0.8));
// Runs before label4 is placed, because label4's top depends on the banner height it computes.
_metteilbanner1();
// Initialize2 takes the colour, corner radius, border width and border colour. Tile drawables get
// a 3% radius and target drawables a 1% radius, with the same RGB for each colour pair.
mostCurrent._bkblue.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (25),(int) (18),(int) (255)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bkgreen.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (185),(int) (18)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bkorange.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (185),(int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bkred.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (18),(int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bkwhite.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bkyellow.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (250),(int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bkblue1.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (25),(int) (18),(int) (255)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bkgreen1.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (185),(int) (18)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bkorange1.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (185),(int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bkred1.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (18),(int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bkwhite1.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bkyellow1.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (250),(int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bknull.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (25),(int) (25),(int) (25)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
// In the colour-blind set, blue, green and orange change (for example orange RGB(255,185,0)
// becomes RGB(145,224,200)), while red, white and yellow keep their normal RGB.
mostCurrent._dbkblue.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (38),(int) (255)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dbkgreen.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (127),(int) (51),(int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dbkorange.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (145),(int) (224),(int) (200)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dbkred.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (18),(int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dbkwhite.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dbkyellow.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (250),(int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dbkblue1.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (38),(int) (255)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dbkgreen1.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (127),(int) (51),(int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dbkorange1.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (145),(int) (224),(int) (200)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dbkred1.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (18),(int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dbkwhite1.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dbkyellow1.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (250),(int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (3),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._volume.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (130),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa));
// The stored volume 100, 75, 50, 25 or 0 picks icon index 0..4. Any other value matches no case
// and leaves the icon unset.
switch (BA.switchObjectToInt(mostCurrent._main._suoni._getvol(),(int) (100),(int) (75),(int) (50),(int) (25),(int) (0))) {
case 0: {
mostCurrent._volume.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"volume.png").getObject()));
break;}
case 1: {
mostCurrent._volume.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"volume1.png").getObject()));
break;}
case 2: {
mostCurrent._volume.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"volume2.png").getObject()));
break;}
case 3: {
mostCurrent._volume.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"volume3.png").getObject()));
break;}
case 4: {
mostCurrent._volume.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"volumeoff.png").getObject()));
break;}
}
;
// Creates 24 tiles, four rows of six. The colour follows the inner index, so tile index i gets
// colour i mod 6 (index 7 is green), and each colour appears four times.
_oo = (int) (0);
{
final int step1 = 1;
final int limit1 = (int) (3);
for (int _r = (int) (0);_r <= limit1 ;_r = _r + step1 ) {
{
final int step2 = 1;
final int limit2 = (int) (5);
for (int _l = (int) (0);_l <= limit2 ;_l = _l + step2 ) {
mostCurrent._picture1[_oo].Initialize(mostCurrent.activityBA,"Picture1");
switch (_l) {
case 0: {
mostCurrent._picture1[_oo].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkblue.getObject()));
break;}
case 1: {
mostCurrent._picture1[_oo].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkgreen.getObject()));
break;}
case 2: {
mostCurrent._picture1[_oo].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkorange.getObject()));
break;}
case 3: {
mostCurrent._picture1[_oo].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkred.getObject()));
break;}
case 4: {
mostCurrent._picture1[_oo].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkwhite.getObject()));
break;}
case 5: {
mostCurrent._picture1[_oo].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkyellow.getObject()));
break;}
}
;
// The tag is the array index, which _picture1_touch reads to find the tile's cell in _dd.
mostCurrent._picture1[_oo].setTag((Object)(_oo));
_dd[_oo][(int) (0)] = (int) (0);
_dd[_oo][(int) (1)] = (int) (0);
// Every tile starts at 0,0 in fondo. _form_load and _mettecella move it to its cell.
mostCurrent._fondo.AddView((android.view.View)(mostCurrent._picture1[_oo].getObject()),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa));
_oo = (int) (_oo+1);
 }
};
 }
};
// Top of the 3×3 grids, 105 units down. On a screen 1600 px tall that is 1.05×0.601×1600 ≈ 1009
// px.
_s = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (105),mostCurrent.activityBA)*_aa);
_oo = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (3);
for (int _r = (int) (1);_r <= limit3 ;_r = _r + step3 ) {
{
final int step4 = 1;
final int limit4 = (int) (3);
for (int _l = (int) (1);_l <= limit4 ;_l = _l + step4 ) {
mostCurrent._obiettivi[_oo].Initialize(mostCurrent.activityBA,"");
// Target cells are 8 units square. Their left edge is 58+8·l units and their top is _s+8·r units,
// so with r and l starting at 1 the first cell lands at 66 units across.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._obiettivi[_oo].getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (58),mostCurrent.activityBA)*_aa+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_l*_aa),(int) (_s+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_r*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_aa));
_oo = (int) (_oo+1);
 }
};
 }
};
_oo = (int) (0);
{
final int step5 = 1;
final int limit5 = (int) (3);
for (int _r = (int) (1);_r <= limit5 ;_r = _r + step5 ) {
{
final int step6 = 1;
final int limit6 = (int) (3);
for (int _l = (int) (1);_l <= limit6 ;_l = _l + step6 ) {
mostCurrent._opponent[_oo].Initialize(mostCurrent.activityBA,"");
// Opponent cells use the same rows, starting 6 units across in line with label5. They start empty
// and hidden.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._opponent[_oo].getObject()),(int) (-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)*_aa+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_l*_aa),(int) (_s+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_r*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)*_aa));
mostCurrent._opponent[_oo].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bknull.getObject()));
mostCurrent._opponent[_oo].setVisible(anywheresoftware.b4a.keywords.Common.False);
_oo = (int) (_oo+1);
 }
};
 }
};
// Every mode except solo mode 3 shows the partner's name and the opponent grid.
if (mostCurrent._main._tipogioco!=3) { 
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent._main._compagno.nome));
_oo = (int) (0);
{
final int step7 = 1;
final int limit7 = (int) (3);
for (int _r = (int) (1);_r <= limit7 ;_r = _r + step7 ) {
{
final int step8 = 1;
final int limit8 = (int) (3);
for (int _l = (int) (1);_l <= limit8 ;_l = _l + step8 ) {
mostCurrent._opponent[_oo].setVisible(anywheresoftware.b4a.keywords.Common.True);
_oo = (int) (_oo+1);
 }
};
 }
};
mostCurrent._label5.BringToFront();
 };
mostCurrent._label2.BringToFront();
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._fondo.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// fondo fills the whole screen, and the tiles inside it are positioned relative to its top-left.
mostCurrent._fondo.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// label4 sits 7% of the height above the banner and is 6% tall. Example: 1600 px tall with a 100
// px banner gives a top of 1600−100−112 = 1388.
mostCurrent._label4.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_hpublicita-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),mostCurrent.activityBA));
mostCurrent._label4.BringToFront();
// One-second tick that refreshes the clock and the move label while a board is being played.
_timer1.Initialize(processBA,"timer1",(long) (1000));
// The interstitial is loaded here, and _iad_adclosed loads the next one after each close.
mostCurrent._iad.Initialize(mostCurrent.activityBA,"iad","ca-app-pub-0000000000000000/0000000000");
mostCurrent._iad.LoadAd();
// Before _form_load, which in mode 6 starts the bot again: a later call would stop it.
mostCurrent._bot._initialize(processBA);
_form_load();
// The stored flag defaults to the current value, which is false from _process_globals. _ricolora
// then swaps drawables to match.
_daltonismo = BA.ObjectToBoolean(mostCurrent._main._store._readini("ID","dalton",BA.ObjectToString(_daltonismo)));
_ricolora();
return "";
}
/**
 * Tells the partner that this player left: raw "Uscito" bytes in modes 1 and 2, or an Uscito
 * message in modes above 3. Mode 3 sends nothing. Sounds are stopped in every mode.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._main._tipogioco<3) { 
_astream.Write("Uscito".getBytes("UTF8"));};
if (mostCurrent._main._tipogioco>3) { 
_passamsgalserver("Uscito","");};
mostCurrent._main._suoni._stop();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Called on stream errors, and also on termination through _astream_terminated.
 */
public static String  _astream_error() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connection is broken."),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Decodes one framed message as UTF-8 and dispatches it on its prefix. Schema and Obiettivo
 * rebuild the board and target, and Fine stores the partner's result. Vinto or Perso show the
 * outcome with the outer ring hidden, and Uscito switches this game to solo mode 3.
 */
public static String  _astream_newdata(byte[] _buffer) throws Exception{
String _msg = "";
_msg = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
if (_msg.startsWith("Schema:")) { 
_schemadaadmin(_msg);};
if (_msg.startsWith("Obiettivo:")) { 
_obiettivodaadmin(_msg);};
if (_msg.startsWith("Fine:")) { 
_ricevutofine(_msg);};
if (_msg.startsWith("Vinto")) { 
_risolto();
mostCurrent._pwin.SetVisibleAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.True);};
if (_msg.startsWith("Perso")) { 
_risolto();
mostCurrent._pfail.SetVisibleAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.True);};
if (_msg.startsWith("Uscito")) { 
mostCurrent._label4.setText(BA.ObjectToCharSequence("you're left alone"));
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._main._tipogioco = (int) (3);
 };
return "";
}
public static String  _astream_terminated() throws Exception{
_astream_error();
return "";
}
/**
 * Puts tiles 1..24 back on their home cells, filling the inner index first: tile 7 goes to (2,2).
 * It then empties (5,5), giving the reference order that _mescolate tests against.
 */
public static String  _cancella() throws Exception{
int _y = 0;
_y = (int) (1);
{
final int step2 = 1;
final int limit2 = (int) (5);
_coordy = (int) (1) ;
for (;_coordy <= limit2 ;_coordy = _coordy + step2 ) {
{
final int step3 = 1;
final int limit3 = (int) (5);
_coordx = (int) (1) ;
for (;_coordx <= limit3 ;_coordx = _coordx + step3 ) {
if (_y<25) { 
_k[_coordx][_coordy] = _y;
_mettecella(_coordx,_coordy,_y,anywheresoftware.b4a.keywords.Common.False);};
if (_y==25) { 
_k[_coordx][_coordy] = (int) (0);};
_y = (int) (_y+1);
 }
};
 }
};
return "";
}
/**
 * Scans every cell and keeps the last zero it finds in _kx and _ky. If no cell is zero, the two
 * values are left unchanged.
 */
public static String  _cellavuota() throws Exception{
{
final int step2 = 1;
final int limit2 = (int) (5);
_coordx = (int) (1) ;
for (;_coordx <= limit2 ;_coordx = _coordx + step2 ) {
{
final int step3 = 1;
final int limit3 = (int) (5);
_coordy = (int) (1) ;
for (;_coordy <= limit3 ;_coordy = _coordy + step3 ) {
if (_k[_coordx][_coordy]==0) { 
_kx = _coordx;
_ky = _coordy;};
 }
};
 }
};
return "";
}
/**
 * Decides the result once both players are done. Until the partner's Fine message has arrived, it
 * only shows a waiting text.
 */
public static String  _chivince() throws Exception{
String[] _v = null;
String[] _ss = null;
if (anywheresoftware.b4a.keywords.Common.Not(_luirisolto)) { 
mostCurrent._label4.setText(BA.ObjectToCharSequence("Waiting for his score"));
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.True);}
else {
// Example: "Fine:45000,20" splits into "Fine" and "45000,20", which gives _suotempo 45000 ms and
// _suomosse 20.
_v = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_suoricevuto);
_ss = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_v[(int) (1)]);
_suotempo = (long) (Double.parseDouble(_ss[(int) (0)]));
_suomosse = (int) (Double.parseDouble(_ss[(int) (1)]));
// The lower score wins. A higher own score shows the lose panel and sends "Vinto" to the partner.
// Equal scores take the else branch, so both sides are shown a win.
if (_punti(_tempo,_mosse)>_punti(_suotempo,_suomosse)) { 
mostCurrent._pfail.SetVisibleAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._main._tipogioco<3) { 
_astream.Write("Vinto".getBytes("UTF8"));};
if (mostCurrent._main._tipogioco>3) { 
_passamsgalserver("Vinto","");};
mostCurrent._label4.setText(BA.ObjectToCharSequence("You Lose....try again"));
 }else {
mostCurrent._pwin.SetVisibleAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._main._tipogioco<3) { 
_astream.Write("Perso".getBytes("UTF8"));};
if (mostCurrent._main._tipogioco>3) { 
_passamsgalserver("Perso","");};
mostCurrent._label4.setText(BA.ObjectToCharSequence("You WIN!!!!"));
 };
// Marks the game as decided, so the next tap on a result panel starts a new board through
// _clickico.
_unvincitore = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Tap handler for the result panels, ignored while waiting for the partner. Once a winner is
 * decided it starts a new board and clears the three flags. Otherwise it shows the outer ring
 * again so play can go on.
 */
public static String  _clickico() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._label4.getText().equals((Object)("Waiting for his score")))) { 
// Both panels and the sad icon are hidden at once. The animated hides below are guarded by
// getVisible checks and therefore find them already hidden.
mostCurrent._pfail.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pwin.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._triste.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_unvincitore) { 
if (mostCurrent._pfail.getVisible()) { 
mostCurrent._pfail.SetVisibleAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._pwin.getVisible()) { 
mostCurrent._pwin.SetVisibleAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.False);};
_form_load();
_okrisolto = anywheresoftware.b4a.keywords.Common.False;
_luirisolto = anywheresoftware.b4a.keywords.Common.False;
_unvincitore = anywheresoftware.b4a.keywords.Common.False;
 }else {
if (mostCurrent._pfail.getVisible()) { 
mostCurrent._pfail.SetVisibleAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._pwin.getVisible()) { 
mostCurrent._pwin.SetVisibleAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.False);};
_nonrisolto();
 };
 };
return "";
}
/**
 * Counts how many centre cells (2..4 in both indices) show the same rendered colour as their
 * target. Target index kk is (x−2)·3+(y−2), so cell (3,2) is compared with target 3. A gap cell
 * never matches.
 */
public static boolean  _controllo() throws Exception{
boolean _b = false;
int _num = 0;
int _kk = 0;
int _pp = 0;
_b = anywheresoftware.b4a.keywords.Common.False;
_num = (int) (0);
_kk = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (4);
_coordx = (int) (2) ;
for (;_coordx <= limit3 ;_coordx = _coordx + step3 ) {
{
final int step4 = 1;
final int limit4 = (int) (4);
_coordy = (int) (2) ;
for (;_coordy <= limit4 ;_coordy = _coordy + step4 ) {
_pp = (int) (_k[_coordx][_coordy]-1);
if (_pp>-1 && _getviewscolor((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._obiettivi[_kk].getObject())))==_getviewscolor((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._picture1[_pp].getObject())))) { 
_num = (int) (_num+1);
 };
_kk = (int) (_kk+1);
 }
};
 }
};
// Only a full match of all nine cells stops the clock and records the finishing time in _tempo.
if (_num==9) { 
_tempo = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_tinizio);
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_b = anywheresoftware.b4a.keywords.Common.True;};
return _b;
}
/**
 * Check button. It hides the outer ring so only the centre is visible, then tests the centre
 * against the target. Taps are ignored while "Waiting for his score" is shown.
 */
public static String  _facontrollo_click() throws Exception{
String _r = "";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._label4.getText().equals((Object)("Waiting for his score")))) { 
_risolto();
if (_controllo()) { 
// The result text is "Fine:time,moves", for example "Fine:30000,18". The same full text is sent as
// the value in server mode, so _chivince on the other side can split it the same way.
_r = "Fine:"+BA.NumberToString(_tempo)+","+BA.NumberToString(_mosse);
if (mostCurrent._main._tipogioco<3) { 
_astream.Write(_r.getBytes("UTF8"));};
if (mostCurrent._main._tipogioco>3) { 
_passamsgalserver("Fine",_r);};
_okrisolto = anywheresoftware.b4a.keywords.Common.True;
// With a partner the result is decided by _chivince. Solo mode shows a win at once.
if (mostCurrent._main._tipogioco!=3) { 
_chivince();}
else {
_unvincitore = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._pwin.SetVisibleAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._triste.setVisible(anywheresoftware.b4a.keywords.Common.True);};
 }else {
mostCurrent._pfail.SetVisibleAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._triste.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Handles a message list where element 1 is the phase name and element 2 its value. The phases
 * mirror the raw stream prefixes, and Ping and Pong keep the connection alive.
 */
public static String  _fasegioco(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
String _fase = "";
String _valore = "";
int _i = 0;
_fase = BA.ObjectToString(_l.Get((int) (1)));
_valore = BA.ObjectToString(_l.Get((int) (2)));
switch (BA.switchObjectToInt(_fase,"mescola","Obiettivo","Ping","Pong","ControlloOK","ControlloFalse","Fine","Uscito","Vinto","Perso")) {
case 0: {
_schemadaadmin(_valore);
break;}
case 1: {
_obiettivodaadmin(_valore);
break;}
case 2: {
_passamsgalserver("Pong",BA.NumberToString(0));
break;}
case 3: {
_preping = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
break;}
case 4: {
_i = (int) (Double.parseDouble(_valore));
// The index is bounds-checked before use. An OK message copies the target drawable into that
// opponent cell, and a False message blanks it.
if (_i>=0 && _i<mostCurrent._opponent.length && _i<mostCurrent._obiettivi.length) { 
mostCurrent._opponent[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._obiettivi[_i].getBackground()));};
break;}
case 5: {
_i = (int) (Double.parseDouble(_valore));
if (_i>=0 && _i<mostCurrent._opponent.length) { 
mostCurrent._opponent[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bknull.getObject()));};
break;}
case 6: {
_ricevutofine(_valore);
break;}
case 7: {
mostCurrent._label4.setText(BA.ObjectToCharSequence("you're left alone"));
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._main._tipogioco = (int) (3);
break;}
case 8: {
_risolto();
mostCurrent._pwin.SetVisibleAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.True);
break;}
case 9: {
_risolto();
mostCurrent._pfail.SetVisibleAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.True);
break;}
}
;
return "";
}
/**
 * Starts a board. Tiles 1..24 are made visible on their home cells, the clock and move labels are
 * reset, opponent cells are cleared in every mode except 3, and the board is shuffled unless in
 * mode 2, where it waits for the partner's Schema.
 */
public static String  _form_load() throws Exception{
int _t = 0;
// In bot mode the ping timer is stopped and the bot is initialised and started again for every new
// board.
if (mostCurrent._main._tipogioco==6) { 
_pingpong.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._bot._initialize(processBA);
mostCurrent._bot._inizia();
 };
_t = (int) (1);
{
final int step3 = 1;
final int limit3 = (int) (5);
_coordy = (int) (1) ;
for (;_coordy <= limit3 ;_coordy = _coordy + step3 ) {
{
final int step4 = 1;
final int limit4 = (int) (5);
_coordx = (int) (1) ;
for (;_coordx <= limit4 ;_coordx = _coordx + step4 ) {
// Tile 25 does not exist, so the loop skips the last cell. (5,5) is only emptied by _cancella
// inside _mescola.
if (_t<25) { 
mostCurrent._picture1[(int) (_t-1)].setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa));
mostCurrent._picture1[(int) (_t-1)].setHeight((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa));
mostCurrent._picture1[(int) (_t-1)].setVisible(anywheresoftware.b4a.keywords.Common.True);
_mettecella(_coordx,_coordy,_t,anywheresoftware.b4a.keywords.Common.False);
_k[_coordx][_coordy] = _t;
 };
_t = (int) (_t+1);
 }
};
 }
};
mostCurrent._label1.setText(BA.ObjectToCharSequence("00:00"));
mostCurrent._label3.setText(BA.ObjectToCharSequence("0"));
if (mostCurrent._main._tipogioco!=3) { 
_t = (int) (0);
{
final int step9 = 1;
final int limit9 = (int) (3);
for (int _r = (int) (1);_r <= limit9 ;_r = _r + step9 ) {
{
final int step10 = 1;
final int limit10 = (int) (3);
for (int _l = (int) (1);_l <= limit10 ;_l = _l + step10 ) {
mostCurrent._opponent[_t].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bknull.getObject()));
mostCurrent._opponent[_t].setVisible(anywheresoftware.b4a.keywords.Common.True);
_t = (int) (_t+1);
 }
};
 }
};
 };
if (mostCurrent._main._tipogioco!=2) { 
_mescola();};
return "";
}
/**
 * Renders the view's background into a 50-dip bitmap and returns the centre pixel. Target and tile
 * drawables are different objects with the same RGB, so comparing this colour matches them.
 * Sampling the centre avoids rounded corners and borders.
 */
public static int  _getviewscolor(anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_cv.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_r.Initialize((int) (0),(int) (0),_cv.getBitmap().getWidth(),_cv.getBitmap().getHeight());
_cv.DrawDrawable((android.graphics.drawable.Drawable)(_view.getBackground()),(android.graphics.Rect)(_r.getObject()));
return (int) (_cv.getBitmap().GetPixel(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))));
}
/**
 * Allocates the per-instance wrappers. picture1 has 26 slots, but only 0..23 are initialised in
 * _activity_create, so _mettecella skips slots 24 and 25.
 */
public static String  _globals() throws Exception{
mostCurrent._picture1 = new anywheresoftware.b4a.objects.PanelWrapper[(int) (26)];
{
int d0 = mostCurrent._picture1.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._picture1[i0] = new anywheresoftware.b4a.objects.PanelWrapper();
}
}
;
mostCurrent._obiettivi = new anywheresoftware.b4a.objects.PanelWrapper[(int) (9)];
{
int d0 = mostCurrent._obiettivi.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._obiettivi[i0] = new anywheresoftware.b4a.objects.PanelWrapper();
}
}
;
mostCurrent._opponent = new anywheresoftware.b4a.objects.PanelWrapper[(int) (9)];
{
int d0 = mostCurrent._opponent.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._opponent[i0] = new anywheresoftware.b4a.objects.PanelWrapper();
}
}
;
mostCurrent._bannerad1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._iad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper();
mostCurrent._fondo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pwin = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pfail = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bkred = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._bkyellow = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._bkblue = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._bkwhite = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._bkorange = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._bkgreen = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._bkred1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._bkyellow1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._bkblue1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._bkwhite1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._bkorange1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._bkgreen1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._dbkred = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._dbkyellow = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._dbkblue = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._dbkwhite = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._dbkorange = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._dbkgreen = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._dbkred1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._dbkyellow1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._dbkblue1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._dbkwhite1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._dbkorange1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._dbkgreen1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._bknull = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._occhio = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._volume = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._triste = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._bot = new com.obvenor.rubiksrace.serverbot();
return "";
}
/**
 * Loads the next interstitial as soon as the current one closes.
 */
public static String  _iad_adclosed() throws Exception{
mostCurrent._iad.LoadAd();
return "";
}
public static String  _iad_adopened() throws Exception{
return "";
}
/**
 * The failure code is only logged. No retry is made here.
 */
public static String  _iad_failedtoreceivead(String _errorcode) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("14653057",_errorcode,0);
return "";
}
public static String  _iad_receivead() throws Exception{
return "";
}
public static String  _imageview1_click() throws Exception{
return "";
}
/**
 * Shows the tiles of the outer ring again with 200 ms animations, undoing _risolto. The ring is
 * every cell with index 1 or 5, and row 0 entries normally hold 0 and are skipped.
 */
public static String  _nonrisolto() throws Exception{
int _pp = 0;
{
final int step1 = 1;
final int limit1 = (int) (5);
_coordx = (int) (0) ;
for (;_coordx <= limit1 ;_coordx = _coordx + step1 ) {
_pp = (int) (_k[_coordx][(int) (1)]-1);
if (_pp>-1) { 
mostCurrent._picture1[_pp].SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.True);};
 }
};
{
final int step4 = 1;
final int limit4 = (int) (5);
_coordx = (int) (0) ;
for (;_coordx <= limit4 ;_coordx = _coordx + step4 ) {
_pp = (int) (_k[_coordx][(int) (5)]-1);
if (_pp>-1) { 
mostCurrent._picture1[_pp].SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.True);};
 }
};
{
final int step7 = 1;
final int limit7 = (int) (4);
_coordx = (int) (1) ;
for (;_coordx <= limit7 ;_coordx = _coordx + step7 ) {
_pp = (int) (_k[(int) (1)][_coordx]-1);
if (_pp>-1) { 
mostCurrent._picture1[_pp].SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.True);};
 }
};
{
final int step10 = 1;
final int limit10 = (int) (4);
_coordx = (int) (1) ;
for (;_coordx <= limit10 ;_coordx = _coordx + step10 ) {
_pp = (int) (_k[(int) (5)][_coordx]-1);
if (_pp>-1) { 
mostCurrent._picture1[_pp].SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.True);};
 }
};
return "";
}
/**
 * Shuffles the board: the timer stops, tiles go home, and the gap is swapped with random cells
 * until no cell holds its home tile. The result is sent as a Schema message in modes 1 and 5, the
 * counters reset, and a new target is drawn.
 */
public static String  _mescola() throws Exception{
int _i = 0;
String _s = "";
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_cancella();
// Rnd(1,6) yields cells 1..5. _cellavuota runs again each round because _mettecella leaves pixel
// offsets in _kx and _ky.
while ((_mescolate()==anywheresoftware.b4a.keywords.Common.False)) {
_cellavuota();
_coordx = anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (6));
_coordy = anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (6));
// Swaps the gap with the chosen cell. The tile from that cell moves into the gap's old slot, and
// the chosen cell becomes the new gap.
int _nn = (int) (_k[_kx][_ky]);
_k[_kx][_ky] = _k[_coordx][_coordy];
_k[_coordx][_coordy] = _nn;
// Skipped when the chosen cell was the gap itself, since tile 0 has no panel to move.
if (_k[_kx][_ky]>0) { 
_mettecella(_kx,_ky,_k[_kx][_ky],anywheresoftware.b4a.keywords.Common.False);};
 }
;
_cellavuota();
// The message starts with the gap cell, then the cells of _dd rows 0..25, so entry j ≥ 1 is the
// cell of tile j. Example: "Schema:3,4;1,2;…". Rows 24 and 25 stay "0,0".
_s = BA.NumberToString(_kx)+","+BA.NumberToString(_ky)+";";
{
final int step5 = 1;
final int limit5 = (int) (_dd.length-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_s = _s+BA.NumberToString(_dd[_i][(int) (0)])+","+BA.NumberToString(_dd[_i][(int) (1)])+";";
 }
};
_s = "Schema:"+_s;
if (mostCurrent._main._tipogioco==1) { 
_astream.Write(_s.getBytes("UTF8"));};
if (mostCurrent._main._tipogioco==5) { 
_passamsgalserver("mescola",_s);};
_mosse = (int) (0);
_tempo = (long) (0);
_tinizio = (long) (0);
_obiettivo();
return "";
}
/**
 * Returns false as soon as any cell holds its home number from _cancella's order. The shuffle loop
 * therefore ends only when every tile is off its home cell, and (5,5) never compares equal because
 * no tile is 25.
 */
public static boolean  _mescolate() throws Exception{
int _num = 0;
boolean _b = false;
_num = (int) (1);
_b = anywheresoftware.b4a.keywords.Common.True;
{
final int step3 = 1;
final int limit3 = (int) (5);
_coordy = (int) (1) ;
for (;_coordy <= limit3 ;_coordy = _coordy + step3 ) {
{
final int step4 = 1;
final int limit4 = (int) (5);
_coordx = (int) (1) ;
for (;_coordx <= limit4 ;_coordx = _coordx + step4 ) {
if (_k[_coordx][_coordy]==_num) { 
return anywheresoftware.b4a.keywords.Common.False;};
_num = (int) (_num+1);
 }
};
 }
};
return _b;
}
/**
 * Places tile _p at cell (_y, _x). The first index sets the top offset and the second sets the
 * left offset, both in 20-unit steps. The cell is recorded in _dd, and _kx and _ky are left
 * holding these pixel values.
 */
public static String  _mettecella(int _y,int _x,int _p,boolean _anim) throws Exception{
_kx = (int) (0);
_ky = (int) (0);
// Example on a screen 1600 px tall: cell (3,2) gives a top of 2×192.3 ≈ 384 px and a left of 192
// px.
_ky = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*(_x-1)*_aa));
_kx = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*(_y-1)*_aa));
// Uninitialised panels, tile numbers 25 and 26, are skipped without touching _dd.
if (mostCurrent._picture1[(int) (_p-1)].IsInitialized()) { 
if (_anim) { 
mostCurrent._picture1[(int) (_p-1)].SetLayoutAnimated((int) (100),_ky,_kx,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)*_aa));
 }else {
mostCurrent._picture1[(int) (_p-1)].setTop(_kx);
mostCurrent._picture1[(int) (_p-1)].setLeft(_ky);
 };
_dd[(int) (_p-1)][(int) (0)] = _y;
_dd[(int) (_p-1)][(int) (1)] = _x;
 };
return "";
}
/**
 * Adds a smart banner across the bottom. Its height is 90 dip on devices of 6 inches or more,
 * otherwise 32 dip in landscape or 50 dip in portrait. _hpublicita keeps that height for other
 * views.
 */
public static String  _metteilbanner1() throws Exception{
mostCurrent._bannerad1.Initialize2(mostCurrent.activityBA,"BannerAd1","ca-app-pub-0000000000000000/0000000000",anywheresoftware.b4a.admobwrapper.AdViewWrapper.SIZE_SMART_BANNER);
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_hpublicita = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));}
else {
_hpublicita = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));};}
else {
_hpublicita = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));};
mostCurrent._activity.AddView((android.view.View)(mostCurrent._bannerad1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_hpublicita),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_hpublicita);
mostCurrent._bannerad1.BringToFront();
mostCurrent._bannerad1.LoadAd();
return "";
}
/**
 * Moves the tile at (x,y) one cell in the given direction with a 100 ms animation. Direction 1 is
 * +1 on the first index, 2 is −1, 3 is −1 on the second index and 4 is +1. It then makes (x,y) the
 * gap and stores it in _kx and _ky.
 */
public static String  _muovecella(int _x,int _y,int _direzione) throws Exception{
switch (_direzione) {
case 1: {
_mettecella((int) (_x+1),_y,_k[_x][_y],anywheresoftware.b4a.keywords.Common.True);
_k[(int) (_x+1)][_y] = _k[_x][_y];
break;}
case 2: {
_mettecella((int) (_x-1),_y,_k[_x][_y],anywheresoftware.b4a.keywords.Common.True);
_k[(int) (_x-1)][_y] = _k[_x][_y];
break;}
case 3: {
_mettecella(_x,(int) (_y-1),_k[_x][_y],anywheresoftware.b4a.keywords.Common.True);
_k[_x][(int) (_y-1)] = _k[_x][_y];
break;}
case 4: {
_mettecella(_x,(int) (_y+1),_k[_x][_y],anywheresoftware.b4a.keywords.Common.True);
_k[_x][(int) (_y+1)] = _k[_x][_y];
break;}
}
;
// Cleared after the copy, and (x,y) must not be the gap, or _mettecella would index picture1 at
// −1.
_k[_x][_y] = (int) (0);
_kx = _x;
_ky = _y;
return "";
}
/**
 * Draws nine target colours 1..6, using each colour at most three times, and paints the target
 * cells with the 1% radius drawables. It then applies the palette and sends "Obiettivo:c1;…;c9;"
 * in mode 1 or 5. The codes are 1 blue, 2 green, 3 orange, 4 red, 5 white and 6 yellow.
 */
public static String  _obiettivo() throws Exception{
int _t = 0;
int[] _uc = null;
String _s = "";
int _numcolori = 0;
_t = (int) (0);
_uc = new int[(int) (7)];
;
_s = "";
_numcolori = (int) (0);
{
final int step4 = 1;
final int limit4 = (int) (3);
for (int _r = (int) (1);_r <= limit4 ;_r = _r + step4 ) {
{
final int step5 = 1;
final int limit5 = (int) (3);
for (int _l = (int) (1);_l <= limit5 ;_l = _l + step5 ) {
// draw a colour that is not yet used three times
while (!(_numcolori==8)) {
// Rnd(1,7) yields 1..6, so _numcolori never reaches 8 and the loop ends only through the break.
// Six colours with three uses each give 18 slots for 9 cells, so a free colour always remains.
_numcolori = anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (7));
if (_uc[_numcolori]<3) { 
_uc[_numcolori] = (int) (_uc[_numcolori]+1);
if (true) break;};
 }
;
switch (_numcolori) {
case 1: {
mostCurrent._obiettivi[_t].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkblue1.getObject()));
break;}
case 2: {
mostCurrent._obiettivi[_t].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkgreen1.getObject()));
break;}
case 3: {
mostCurrent._obiettivi[_t].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkorange1.getObject()));
break;}
case 4: {
mostCurrent._obiettivi[_t].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkred1.getObject()));
break;}
case 5: {
mostCurrent._obiettivi[_t].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkwhite1.getObject()));
break;}
case 6: {
mostCurrent._obiettivi[_t].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkyellow1.getObject()));
break;}
}
;
_s = _s+BA.NumberToString(_numcolori)+";";
_t = (int) (_t+1);
 }
};
 }
};
// Applied before sending, so the local target matches the colour-blind setting. The sent codes do
// not depend on that setting.
_ricolora();
_s = "Obiettivo:"+_s;
if (mostCurrent._main._tipogioco==1) { 
_astream.Write(_s.getBytes("UTF8"));};
if (mostCurrent._main._tipogioco==5) { 
_passamsgalserver("Obiettivo",_s);};
return "";
}
/**
 * Rebuilds the target from "Obiettivo:c1;c2;…", with the same code-to-colour mapping as
 * _obiettivo. At most nine entries are read, and codes outside 1..6 leave the cell unchanged.
 */
public static String  _obiettivodaadmin(String _sreg) throws Exception{
int _t = 0;
String[] _sc = null;
_sc = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_sreg.substring("Obiettivo:".length()));
{
final int step4 = 1;
final int limit4 = (int) (Math.min(_sc.length,mostCurrent._obiettivi.length)-1);
_t = (int) (0) ;
for (;_t <= limit4 ;_t = _t + step4 ) {
switch ((int) (Double.parseDouble(_sc[_t]))) {
case 1: {
mostCurrent._obiettivi[_t].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkblue1.getObject()));
break;}
case 2: {
mostCurrent._obiettivi[_t].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkgreen1.getObject()));
break;}
case 3: {
mostCurrent._obiettivi[_t].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkorange1.getObject()));
break;}
case 4: {
mostCurrent._obiettivi[_t].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkred1.getObject()));
break;}
case 5: {
mostCurrent._obiettivi[_t].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkwhite1.getObject()));
break;}
case 6: {
mostCurrent._obiettivi[_t].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkyellow1.getObject()));
break;}
}
;
 }
};
_ricolora();
return "";
}
/**
 * Toggles the colour-blind palette, stores it and recolours at once.
 */
public static String  _occhio_click() throws Exception{
_daltonismo = anywheresoftware.b4a.keywords.Common.Not(_daltonismo);
mostCurrent._main._store._writeini("ID","dalton",BA.ObjectToString(_daltonismo));
_ricolora();
return "";
}
/**
 * Leaves the answer in _oppcont: true when opponent cell _tag shows the empty drawable. The return
 * value is false in every case.
 */
public static boolean  _opcontrollo(int _tag) throws Exception{
_oppcont = mostCurrent._opponent[_tag].getBackground().equals((android.graphics.drawable.Drawable)(mostCurrent._bknull.getObject()));
return false;
}
/**
 * Wraps a phase and value with both player names in a map. Mode 6 hands it straight to the bot.
 * Other modes send Device_MSG through connessione only while its handler is initialised, and
 * otherwise the message is dropped.
 */
public static String  _passamsgalserver(String _fase,String _msg) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Clear();
_m.Put((Object)("Gio1"),(Object)(mostCurrent._main._ilnome));
_m.Put((Object)("Gio2"),(Object)(mostCurrent._main._compagno));
_m.Put((Object)("Fase"),(Object)(_fase));
_m.Put((Object)("Valore"),(Object)(_msg));
if (mostCurrent._main._tipogioco==6) { 
mostCurrent._bot._fasegioco(_m);}
else {
if (mostCurrent._connessione._wsh.IsInitialized()) { 
mostCurrent._connessione._wsh._sendeventtoserver("Device_MSG",_m);};
 };
return "";
}
public static String  _pfail_click() throws Exception{
_clickico();
return "";
}
/**
 * Slides tiles when a tile is pressed (action 0) while no result panel is shown. If the gap lies
 * in the same row or column, every tile between the pressed tile and the gap shifts one cell
 * toward the gap, and this counts as one move.
 */
public static String  _picture1_touch(int _action,float _x,float _y) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _b = null;
int _tt = 0;
int _i = 0;
int _uu = 0;
int _vuota = 0;
int _ii = 0;
int[] _r = null;
int[] _l = null;
int[] _d = null;
int[] _u = null;
if (_action==0 && mostCurrent._pfail.getVisible()==anywheresoftware.b4a.keywords.Common.False && mostCurrent._pwin.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
_b = new anywheresoftware.b4a.objects.PanelWrapper();
_b.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_tt = (int) (BA.ObjectToNumber(_b.getTag()));
// Until the first move, every touch restarts the clock, including touches that move nothing.
if (_mosse==0) { 
_tinizio = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
_coordx = (int) (0);
_coordy = (int) (0);
_r = new int[(int) (6)];
_l = new int[(int) (6)];
_d = new int[(int) (6)];
_u = new int[(int) (6)];
_coordx = _dd[_tt][(int) (0)];
_coordy = _dd[_tt][(int) (1)];
{
final int step25 = 1;
final int limit25 = (int) (4);
_i = (int) (0) ;
for (;_i <= limit25 ;_i = _i + step25 ) {
_r[_i] = (int) (-1);
_l[_i] = (int) (-1);
_d[_i] = (int) (-1);
_u[_i] = (int) (-1);
 }
};
// find the empty cell in the same row or column and the direction to slide
_uu = (int) (0);
_vuota = (int) (0);
// Each scan records any zero it passes, and later scans overwrite _uu and _vuota. With a single
// gap, at most one direction finds it, and _uu stays 0 when none does.
if (_coordx<5) { 
_ii = (int) (_coordx+1);
while (_ii<=5) {
_r[_ii] = _k[_ii][_coordy];
if (_r[_ii]==0) { 
_vuota = _ii;
_uu = (int) (1);};
_ii = (int) (_ii+1);
 }
 };
if (_coordx>1) { 
_ii = (int) (_coordx-1);
while (_ii>=1) {
_l[_ii] = _k[_ii][_coordy];
if (_l[_ii]==0) { 
_uu = (int) (2);
_vuota = _ii;};
_ii = (int) (_ii-1);
 }
;};
if (_coordy<5) { 
_ii = (int) (_coordy+1);
while (_ii<=5) {
_d[_ii] = _k[_coordx][_ii];
if (_d[_ii]==0) { 
_uu = (int) (3);
_vuota = _ii;};
_ii = (int) (_ii+1);
 }
;};
if (_coordy>1) { 
_ii = (int) (_coordy-1);
while (_ii>=1) {
_u[_ii] = _k[_coordx][_ii];
if (_u[_ii]==0) { 
_uu = (int) (4);
_vuota = _ii;};
_ii = (int) (_ii-1);
 }
;};
// Example for case 3: a tile at (2,1) with the gap at (2,4) moves (2,3) to (2,4), then (2,2) and
// (2,1) forward, leaving the gap at (2,1). The loops run from the gap side so that no tile is
// overwritten.
switch (_uu) {
case 1: {
for (_ii = (int) (_vuota-1);_ii >= _coordx;_ii--) {
_muovecella(_ii,_coordy,(int) (1));
 }
;
_mosse = (int) (_mosse+1);
break;}
case 2: {
for (_ii = (int) (_vuota+1);_ii <= _coordx;_ii++) {
_muovecella(_ii,_coordy,(int) (2));
 }
;
_mosse = (int) (_mosse+1);
break;}
case 3: {
for (_ii = (int) (_vuota-1);_ii >= _coordy;_ii--) {
_muovecella(_coordx,_ii,(int) (4));
 }
;
_mosse = (int) (_mosse+1);
break;}
case 4: {
for (_ii = (int) (_vuota+1);_ii <= _coordy;_ii++) {
_muovecella(_coordx,_ii,(int) (3));
 }
;
_mosse = (int) (_mosse+1);
break;}
}
;
// The time and move labels and the per-cell report below are updated on every accepted touch, even
// when nothing slid.
_tempo = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_tinizio);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("mm:ss");
mostCurrent._label3.setText(BA.ObjectToCharSequence(_mosse));
_precontrollo();
 };
return "";
}
/**
 * Runs every 10 s in modes 4 and 5. After 30 s without a Pong it sends Ping, and after 60 s it
 * finishes the activity: 45 s sends a Ping only, while 65 s does both.
 */
public static String  _pingtime_tick() throws Exception{
int _tt = 0;
if (mostCurrent._main._tipogioco>3) { 
_tt = (int) ((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_preping)/(double)1000);
if (_tt>=60) { 
mostCurrent._activity.Finish();};
if (_tt>=30) { 
_passamsgalserver("Ping",BA.NumberToString(0));};
 };
return "";
}
/**
 * Reports each occupied centre cell to the partner as ControlloOK or ControlloFalse, with target
 * index kk. The partner mirrors these reports on its opponent grid, and gap cells send nothing.
 */
public static String  _precontrollo() throws Exception{
int _kk = 0;
int _pp = 0;
_kk = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (4);
_coordx = (int) (2) ;
for (;_coordx <= limit3 ;_coordx = _coordx + step3 ) {
{
final int step4 = 1;
final int limit4 = (int) (4);
_coordy = (int) (2) ;
for (;_coordy <= limit4 ;_coordy = _coordy + step4 ) {
_pp = (int) (_k[_coordx][_coordy]-1);
if (_pp>-1) { 
if (_getviewscolor((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._obiettivi[_kk].getObject())))==_getviewscolor((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._picture1[_pp].getObject())))) { 
_passamsgalserver("ControlloOK",BA.NumberToString(_kk));
 }else {
_passamsgalserver("ControlloFalse",BA.NumberToString(_kk));
 };
 };
_kk = (int) (_kk+1);
 }
};
 }
};
return "";
}
/**
 * Resets the process-wide state. _k gets 8×8 and _dd gets 26×2 zeroed cells, and the timers and
 * stream are new objects that _activity_create initialises.
 */
public static String  _process_globals() throws Exception{
_coordx = 0;
_coordy = 0;
_aa = 0f;
_k = new int[(int) (8)][];
{
int d0 = _k.length;
int d1 = (int) (8);
for (int i0 = 0;i0 < d0;i0++) {
_k[i0] = new int[d1];
}
}
;
_dd = new int[(int) (26)][];
{
int d0 = _dd.length;
int d1 = (int) (2);
for (int i0 = 0;i0 < d0;i0++) {
_dd[i0] = new int[d1];
}
}
;
_kx = 0;
_ky = 0;
_mosse = 0;
_tempo = 0L;
_tinizio = 0L;
_timer1 = new anywheresoftware.b4a.objects.Timer();
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_okrisolto = false;
_luirisolto = false;
_unvincitore = false;
_suotempo = 0L;
_suomosse = 0;
_suoricevuto = "";
_hpublicita = 0;
_pingpong = new anywheresoftware.b4a.objects.Timer();
_preping = 0L;
_daltonismo = anywheresoftware.b4a.keywords.Common.False;
_oppcont = false;
return "";
}
/**
 * The score is moves/seconds + moves, with seconds truncated to whole seconds. Example: 18 moves
 * in 30 s gives 18.6, and 20 moves in 45 s gives 20.44. Zero moves score 0, and zero whole seconds
 * divides by zero and gives an infinite score.
 */
public static double  _punti(long _tt,int _mm) throws Exception{
if (_mm==0) { 
return 0;};
return (1/(double)((double)((double)((long)(_tt/(double)1000))/(double)_mm)))+_mm;
}
public static String  _pwin_touch(int _action,float _x,float _y) throws Exception{
_clickico();
return "";
}
/**
 * Stores the partner's "Fine:…" text. If this player has not solved the board yet it shows a
 * prompt, otherwise it decides the result now.
 */
public static String  _ricevutofine(String _s) throws Exception{
_suoricevuto = _s;
_luirisolto = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.Not(_okrisolto)) { 
mostCurrent._label4.setText(BA.ObjectToCharSequence("he finished and you?"));
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_chivince();
 };
return "";
}
/**
 * Swaps every tile and target drawable to the chosen palette by matching the exact drawable
 * object. Drawables already in the target palette match no case and stay as they are, so repeated
 * calls are harmless.
 */
public static String  _ricolora() throws Exception{
int _i = 0;
if (_daltonismo) { 
{
final int step2 = 1;
final int limit2 = (int) (23);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
switch (BA.switchObjectToInt(mostCurrent._picture1[_i].getBackground(),(android.graphics.drawable.Drawable)(mostCurrent._bkyellow.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._bkblue.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._bkgreen.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._bkorange.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._bkred.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._bkwhite.getObject()))) {
case 0: {
mostCurrent._picture1[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._dbkyellow.getObject()));
break;}
case 1: {
mostCurrent._picture1[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._dbkblue.getObject()));
break;}
case 2: {
mostCurrent._picture1[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._dbkgreen.getObject()));
break;}
case 3: {
mostCurrent._picture1[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._dbkorange.getObject()));
break;}
case 4: {
mostCurrent._picture1[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._dbkred.getObject()));
break;}
case 5: {
mostCurrent._picture1[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._dbkwhite.getObject()));
break;}
}
;
 }
};
{
final int step13 = 1;
final int limit13 = (int) (8);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
switch (BA.switchObjectToInt(mostCurrent._obiettivi[_i].getBackground(),(android.graphics.drawable.Drawable)(mostCurrent._bkyellow1.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._bkblue1.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._bkgreen1.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._bkorange1.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._bkred1.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._bkwhite1.getObject()))) {
case 0: {
mostCurrent._obiettivi[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._dbkyellow1.getObject()));
break;}
case 1: {
mostCurrent._obiettivi[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._dbkblue1.getObject()));
break;}
case 2: {
mostCurrent._obiettivi[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._dbkgreen1.getObject()));
break;}
case 3: {
mostCurrent._obiettivi[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._dbkorange1.getObject()));
break;}
case 4: {
mostCurrent._obiettivi[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._dbkred1.getObject()));
break;}
case 5: {
mostCurrent._obiettivi[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._dbkwhite1.getObject()));
break;}
}
;
 }
};
 }else {
{
final int step22 = 1;
final int limit22 = (int) (23);
_i = (int) (0) ;
for (;_i <= limit22 ;_i = _i + step22 ) {
switch (BA.switchObjectToInt(mostCurrent._picture1[_i].getBackground(),(android.graphics.drawable.Drawable)(mostCurrent._dbkyellow.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._dbkblue.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._dbkgreen.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._dbkorange.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._dbkred.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._dbkwhite.getObject()))) {
case 0: {
mostCurrent._picture1[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkyellow.getObject()));
break;}
case 1: {
mostCurrent._picture1[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkblue.getObject()));
break;}
case 2: {
mostCurrent._picture1[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkgreen.getObject()));
break;}
case 3: {
mostCurrent._picture1[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkorange.getObject()));
break;}
case 4: {
mostCurrent._picture1[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkred.getObject()));
break;}
case 5: {
mostCurrent._picture1[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkwhite.getObject()));
break;}
}
;
 }
};
{
final int step47 = 1;
final int limit47 = (int) (8);
_i = (int) (0) ;
for (;_i <= limit47 ;_i = _i + step47 ) {
switch (BA.switchObjectToInt(mostCurrent._obiettivi[_i].getBackground(),(android.graphics.drawable.Drawable)(mostCurrent._dbkyellow1.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._dbkblue1.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._dbkgreen1.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._dbkorange1.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._dbkred1.getObject()),(android.graphics.drawable.Drawable)(mostCurrent._dbkwhite1.getObject()))) {
case 0: {
mostCurrent._obiettivi[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkyellow1.getObject()));
break;}
case 1: {
mostCurrent._obiettivi[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkblue1.getObject()));
break;}
case 2: {
mostCurrent._obiettivi[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkgreen1.getObject()));
break;}
case 3: {
mostCurrent._obiettivi[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkorange1.getObject()));
break;}
case 4: {
mostCurrent._obiettivi[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkred1.getObject()));
break;}
case 5: {
mostCurrent._obiettivi[_i].setBackground((android.graphics.drawable.Drawable)(mostCurrent._bkwhite1.getObject()));
break;}
}
;
 }
};
 };
return "";
}
/**
 * Hides the tiles of the outer ring with 200 ms animations, leaving only the 3×3 centre visible
 * for the check or the result. _nonrisolto undoes this.
 */
public static String  _risolto() throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (5);
_coordx = (int) (0) ;
for (;_coordx <= limit2 ;_coordx = _coordx + step2 ) {
_i = (int) (_k[_coordx][(int) (1)]-1);
if (_i>-1) { 
mostCurrent._picture1[_i].SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);};
 }
};
{
final int step5 = 1;
final int limit5 = (int) (5);
_coordx = (int) (0) ;
for (;_coordx <= limit5 ;_coordx = _coordx + step5 ) {
_i = (int) (_k[_coordx][(int) (5)]-1);
if (_i>-1) { 
mostCurrent._picture1[_i].SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);};
 }
};
{
final int step8 = 1;
final int limit8 = (int) (4);
_coordx = (int) (1) ;
for (;_coordx <= limit8 ;_coordx = _coordx + step8 ) {
_i = (int) (_k[(int) (1)][_coordx]-1);
if (_i>-1) { 
mostCurrent._picture1[_i].SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);};
 }
};
{
final int step11 = 1;
final int limit11 = (int) (4);
_coordx = (int) (1) ;
for (;_coordx <= limit11 ;_coordx = _coordx + step11 ) {
_i = (int) (_k[(int) (5)][_coordx]-1);
if (_i>-1) { 
mostCurrent._picture1[_i].SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);};
 }
};
return "";
}
/**
 * Rebuilds the board from the partner's "Schema:" text, where entry 0 is the gap and entry j is
 * tile j's cell. It then finds the gap again and stops the clock with zeroed counters.
 */
public static String  _schemadaadmin(String _stringa) throws Exception{
String[] _sc = null;
String[] _nn = null;
int _j = 0;
_sc = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_stringa.substring("Schema:".length()));
{
final int step3 = 1;
final int limit3 = (int) (_sc.length-1);
_j = (int) (0) ;
for (;_j <= limit3 ;_j = _j + step3 ) {
_nn = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_sc[_j]);
// Malformed entries and entries beyond the tables are skipped, and so are cells outside the _k
// bounds.
if (_nn.length<2 || _j>_dd.length || _j>mostCurrent._picture1.length) { 
continue;};
int _px = (int)(Double.parseDouble(_nn[(int) (0)]));
int _py = (int)(Double.parseDouble(_nn[(int) (1)]));
if (_px<0 || _px>=_k.length || _py<0 || _py>=_k[_px].length) { 
continue;};
_kx = _px;
_ky = _py;
// Entry 0 writes 0, which marks the gap. Entries 25 and 26 carry cell 0,0 and only write into the
// unused row 0, because their panels are uninitialised and _mettecella skips them.
_k[_kx][_ky] = _j;
if (_j>0) { 
_mettecella(_kx,_ky,_j,anywheresoftware.b4a.keywords.Common.False);};
 }
};
_cellavuota();
_mosse = (int) (0);
_tempo = (long) (0);
_tinizio = (long) (0);
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Measures the height of "Tg" at size 10 to get pixels per unit of text size, and returns the size
 * that gives a line about _newsize pixels tall. Example: 14 px at size 10 gives 1.4 per unit, so a
 * target of 80 px gives 57.
 */
public static int  _slhtext(int _newsize,anywheresoftware.b4a.objects.ConcreteViewWrapper _conview) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv1 = null;
_cv1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cv1.Initialize((android.view.View)(_conview.getObject()));
return (int) (_newsize/(double)(((float)(_cv1.MeasureStringHeight("Tg",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (10))/(double)10))));
}
/**
 * Refreshes the mm:ss clock from _tinizio and the move label each second. It stops when _controllo
 * or a new shuffle disables the timer.
 */
public static String  _timer1_tick() throws Exception{
_tempo = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_tinizio);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("mm:ss");
mostCurrent._label1.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_tempo)));
mostCurrent._label3.setText(BA.ObjectToCharSequence(_mosse));
return "";
}
/**
 * Sad-icon tap. It concedes in server modes by sending Vinto, clears the message and the lose
 * panel, and starts a new board with the flags reset.
 */
public static String  _triste_click() throws Exception{
mostCurrent._triste.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._main._tipogioco>3) { 
_passamsgalserver("Vinto","");};
mostCurrent._label4.setText(BA.ObjectToCharSequence(""));
mostCurrent._pfail.setVisible(anywheresoftware.b4a.keywords.Common.False);
_form_load();
_okrisolto = anywheresoftware.b4a.keywords.Common.False;
_luirisolto = anywheresoftware.b4a.keywords.Common.False;
_unvincitore = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Cycles the volume 100 → 75 → 50 → 25 → 0 → 100, updating the icon, and stores the new level as
 * vol. A level outside the list changes nothing but is still written back.
 */
public static String  _volume_click() throws Exception{
switch (BA.switchObjectToInt(mostCurrent._main._suoni._getvol(),(int) (100),(int) (75),(int) (50),(int) (25),(int) (0))) {
case 0: {
mostCurrent._main._suoni._setvol((int) (75));
mostCurrent._volume.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"volume1.png").getObject()));
break;}
case 1: {
mostCurrent._main._suoni._setvol((int) (50));
mostCurrent._volume.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"volume2.png").getObject()));
break;}
case 2: {
mostCurrent._main._suoni._setvol((int) (25));
mostCurrent._volume.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"volume3.png").getObject()));
break;}
case 3: {
mostCurrent._main._suoni._setvol((int) (0));
mostCurrent._volume.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"volumeoff.png").getObject()));
break;}
case 4: {
mostCurrent._main._suoni._setvol((int) (100));
mostCurrent._volume.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"volume.png").getObject()));
break;}
}
;
mostCurrent._main._store._writeini("ID","vol",BA.NumberToString(mostCurrent._main._suoni._getvol()));
return "";
}
}
