/*
 * Plays the game's audio: a SoundPool for short click and intro effects and a MediaPlayer for
 * looping background tracks. _initialize loads every file from starter._filedir, so it must run
 * before any other call. The pool ids sit in _c slots 1 to 7 and _i slots 1 to 4, so the 1-based
 * arguments index them directly, and 0 picks one at random. Each effect stops the previous one
 * through _sid, and the percentage _v scales the music and intros but not the clicks.
 */
package com.obvenor.rubiksrace;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class sound extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.obvenor.rubiksrace.sound");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", sound.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
    public java.lang.Object callSub(String sub, java.lang.Object sender, java.lang.Object[] args) throws java.lang.Exception {
        BA.senderHolder.set(sender);
        // No sub is handled by name, so every call returns SubNotFound.
        return BA.SubDelegator.SubNotFound;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.audio.SoundPoolWrapper _s = null;
public anywheresoftware.b4a.objects.MediaPlayerWrapper _m = null;
public int[] _c = null;
public int[] _i = null;
/**
 * Stream id of the latest effect; each new click or intro stops it first, so only one effect plays
 * at a time.
 */
public int _sid = 0;
/**
 * Volume percentage from 0 to 100; it starts at 0, so music and intros are silent until _setvol is
 * called.
 */
public int _v = 0;
public com.obvenor.rubiksrace.main _main = null;
public com.obvenor.rubiksrace.starter _starter = null;
public com.obvenor.rubiksrace.connessione _connessione = null;
public com.obvenor.rubiksrace.gamerubiksracesimple _gamerubiksracesimple = null;
public String  _class_globals() throws Exception{
_s = new anywheresoftware.b4a.audio.SoundPoolWrapper();
_m = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_c = new int[(int) (8)];
;
_i = new int[(int) (5)];
;
_sid = 0;
_v = 0;
return "";
}
public String  _click(int _idclick) throws Exception{
// 0 picks a random click sound
if (_idclick==0) { 
// Rnd(1, 8) gives 1 to 7; ids of 8 or more play nothing.
_idclick = __c.Rnd((int) (1),(int) (8));};
if (_idclick<8) { 
_s.Stop(_sid);
// Clicks always play at full volume 1 on both channels with priority 9999, and loop 0 plays them
// once.
_sid = _s.Play(_c[_idclick],(float) (1),(float) (1),(int) (9999),(int) (0),(float) (0));
 };
return "";
}
public String  _game(int _idgame) throws Exception{
// 0 picks a random game track
if (_idgame==0) { 
_idgame = __c.Rnd((int) (1),(int) (5));};
if (_idgame<5) { 
switch (_idgame) {
case 1: {
// Tracks 1 to 4 are loaded, and the volume from _v is applied after Play starts.
_m.Load(_starter._filedir,"game1.mp3");
 break; }
case 2: {
_m.Load(_starter._filedir,"game2.mp3");
 break; }
case 3: {
_m.Load(_starter._filedir,"game3.mp3");
 break; }
case 4: {
_m.Load(_starter._filedir,"game4.mp3");
 break; }
}
;
_m.setLooping(__c.True);
_m.Play();
_m.SetVolume((float) (_v/(double)100),(float) (_v/(double)100));
 };
return "";
}
public int  _getvol() throws Exception{
return _v;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The pool allows four streams at once, and the player raises its events under the prefix "MP".
_s.Initialize((int) (4));
_m.Initialize2(ba,"MP");
// Slot 0 is left empty so the ids match the 1-based click and intro numbers.
_c[(int) (1)] = _s.Load(_starter._filedir,"click1.mp3");
_c[(int) (2)] = _s.Load(_starter._filedir,"click2.mp3");
_c[(int) (3)] = _s.Load(_starter._filedir,"click3.mp3");
_c[(int) (4)] = _s.Load(_starter._filedir,"click4.mp3");
_c[(int) (5)] = _s.Load(_starter._filedir,"click5.mp3");
_c[(int) (6)] = _s.Load(_starter._filedir,"click6.mp3");
_c[(int) (7)] = _s.Load(_starter._filedir,"click7.mp3");
_i[(int) (1)] = _s.Load(_starter._filedir,"intro1.mp3");
_i[(int) (2)] = _s.Load(_starter._filedir,"intro2.mp3");
_i[(int) (3)] = _s.Load(_starter._filedir,"intro3.mp3");
_i[(int) (4)] = _s.Load(_starter._filedir,"intro4.mp3");
return "";
}
public String  _intro(int _idintro) throws Exception{
// 0 picks a random intro sound
if (_idintro==0) { 
_idintro = __c.Rnd((int) (1),(int) (5));};
if (_idintro<5) { 
_s.Stop(_sid);
// With _v at 40, the intro plays at 0.4 on both channels.
_sid = _s.Play(_i[_idintro],(float) (_v/(double)100),(float) (_v/(double)100),(int) (9999),(int) (0),(float) (0));
 };
return "";
}
public String  _setvol(int _vol) throws Exception{
// values outside 1..100 mute the player
if (_vol<1 || _vol>100) { 
_vol = (int) (0);};
// Setting 75 gives 0.75 and 150 gives 0; the stored value applies to later intros and tracks, but
// an intro already playing keeps its volume.
_m.SetVolume((float) (_vol/(double)100),(float) (_vol/(double)100));
_v = _vol;
return "";
}
public String  _stop() throws Exception{
// Stops the music and only the latest effect stream.
_m.Stop();
_s.Stop(_sid);
return "";
}
}
