/*
 * Plays a simulated opponent against gamerubiksracesimple. _inizia starts a one-second timer, and
 * each tick picks a random cell, decides from a roll against main._compagno.ValI whether the move
 * lands and, if so, sends "ControlloOK" for that cell to FaseGioco. It then probes all nine cells
 * through Opcontrollo and, once every one is lit, sends "Fine" with the elapsed milliseconds and
 * the move count and stops the timer. Incoming phases arrive through callSub, where only "Uscito"
 * has an effect, setting main._tipogioco to 3.
 */
package com.obvenor.rubiksrace;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class serverbot extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.obvenor.rubiksrace.serverbot");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", serverbot.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
    /**
     * Only the sub name FASEGIOCO is handled here, and its first argument must be a Map; any other
     * name returns SubNotFound.
     */
    public java.lang.Object callSub(String sub, java.lang.Object sender, java.lang.Object[] args) throws java.lang.Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "FASEGIOCO"))
            return _fasegioco((Map) args[0]);
        return BA.SubDelegator.SubNotFound;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _inizia names the timer "BotTime", so its ticks run _bottime_tick.
 */
public anywheresoftware.b4a.objects.Timer _bottime = null;
public int _botmosse = 0;
public long _bottempo = 0L;
public com.obvenor.rubiksrace.main _main = null;
public com.obvenor.rubiksrace.starter _starter = null;
public com.obvenor.rubiksrace.connessione _connessione = null;
public com.obvenor.rubiksrace.gamerubiksracesimple _gamerubiksracesimple = null;
public String  _bottime_tick() throws Exception{
int _t = 0;
boolean _erroreaim = false;
int _accese = 0;
anywheresoftware.b4a.objects.collections.List _sp = null;
int _i = 0;
_t = __c.Rnd((int) (0),(int) (9));
// Rnd's upper bound is exclusive, so _t is 0 to 8 and the roll is 1 to 9; with ValI 6, rolls 7 to
// 9 miss. Every tick counts as a move, misses included.
_erroreaim = (__c.Rnd((int) (1),(int) (10))>_main._compagno.ValI);
_botmosse = (int) (_botmosse+1);
// The bot lights a cell only when it does not miss its aim.
if (__c.Not(_erroreaim)) { 
_sp = new anywheresoftware.b4a.objects.collections.List();
_sp.Initialize();
_sp.Clear();
_sp.Add((Object)(_main._compagno));
_sp.Add((Object)("ControlloOK"));
_sp.Add((Object)(_t));
// The game receives the list [partner, "ControlloOK", cell].
__c.CallSubNew2(ba,(Object)(_gamerubiksracesimple.getObject()),"FaseGioco",(Object)(_sp));
_i = 0;
// count the mirror cells already lit
{
// Covers the nine cells 0 to 8, so a count of 9 means every cell is lit.
final int step14 = 1;
final int limit14 = (int) (8);
_i = (int) (0) ;
for (;_i <= limit14 ;_i = _i + step14 ) {
// After each Opcontrollo call the game's _oppcont flag is read, and false counts the cell as lit;
// _accese starts from 0 on every tick.
__c.CallSubNew2(ba,(Object)(_gamerubiksracesimple.getObject()),"Opcontrollo",(Object)(_i));
if (__c.Not(_gamerubiksracesimple._oppcont)) { 
_accese = (int) (_accese+1);};
 }
};
if (_accese==9) { 
_sp.Initialize();
_sp.Clear();
_sp.Add((Object)(_main._compagno));
_sp.Add((Object)("Fine"));
// A bot started 42000 ms ago after 57 ticks sends "Fine:42000,57".
_sp.Add((Object)("Fine:"+BA.NumberToString(__c.DateTime.getNow()-_bottempo)+","+BA.NumberToString(_botmosse)));
__c.CallSubNew2(ba,(Object)(_gamerubiksracesimple.getObject()),"FaseGioco",(Object)(_sp));
_bottime.setEnabled(__c.False);
 };
 };
return "";
}
public String  _class_globals() throws Exception{
_bottime = new anywheresoftware.b4a.objects.Timer();
_botmosse = 0;
_bottempo = 0L;
return "";
}
public String  _fasegioco(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
String _fase = "";
String _valore = "";
_fase = BA.ObjectToString(_m.Get((Object)("Fase")));
_valore = BA.ObjectToString(_m.Get((Object)("Valore")));
// switchObjectToInt gives the position in this list, and 7 is "Uscito"; every other phase is
// ignored.
switch (BA.switchObjectToInt(_fase,"mescola","Obiettivo","Ping","Pong","ControlloOK","ControlloFalse","Fine","Uscito","Vinto","Perso")) {
case 7: {
_main._tipogioco = 3;
 break; }
}
;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// A bot of an earlier round stops before class_globals replaces its timer.
if (_bottime != null) _bottime.setEnabled(__c.False);
innerInitialize(_ba);
return "";
}
/**
 * Must follow _initialize, which sets ba for the timer; calling it again restarts the clock and
 * the move count.
 */
public String  _inizia() throws Exception{
_bottime.Initialize(ba,"BotTime",(long) (1000));
_bottime.setEnabled(__c.True);
_bottempo = __c.DateTime.getNow();
_botmosse = (int) (0);
return "";
}
}
