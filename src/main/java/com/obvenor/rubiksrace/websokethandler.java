/*
 * Wraps a WebSocket for a callback module. _initialize stores the callback object and an event
 * prefix, _connect opens the socket, and _sendeventtoserver sends JSON. The socket's events come
 * back as calls to prefix_connected, prefix_closed and prefix_method on the callback. _initialize
 * must run first, since it creates the context ba that both the socket and the forwarded calls
 * use.
 */
package com.obvenor.rubiksrace;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class websokethandler extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * The context is made once per instance, while the sub table is loaded once per class and
	 * shared by all instances through the static map. class_globals runs on every call, so a
	 * second _initialize replaces _ws with a new, unconnected socket.
	 */
	private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.obvenor.rubiksrace.websokethandler");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", websokethandler.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
    /**
     * Records the sender and reports that this class has no such sub.
     */
    public java.lang.Object callSub(String sub, java.lang.Object sender, java.lang.Object[] args) throws java.lang.Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.WebSocketWrapper _ws = null;
public Object _callback = null;
public String _eventname = "";
public String  _class_globals() throws Exception{
_ws = new anywheresoftware.b4a.objects.WebSocketWrapper();
_callback = new Object();
_eventname = "";
return "";
}
/**
 * Needs the ba made by _initialize; the "ws" prefix routes the socket events to _ws_connected,
 * _ws_closed and _ws_textmessage.
 */
public String  _connect(String _url) throws Exception{
// A new socket for each call, so a closed link can be opened again.
_ws.Initialize(ba,"ws");
_ws.Connect(_url);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
_callback = _vcallback;
_eventname = _veventname;
return "";
}
/**
 * Sends {"event": event, "params": data} as one JSON text.
 */
public String  _sendeventtoserver(String _event,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
// For example, event Login with {"nome":"Ann"} goes out as
// {"event":"Login","params":{"nome":"Ann"}}.
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("event"),(Object)(_event));
_m.Put((Object)("params"),(Object)(_data.getObject()));
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jg.Initialize(_m);
_ws.SendText(_jg.ToString());
return "";
}
public String  _ws_closed(String _reason) throws Exception{
// With the prefix "ev", this calls ev_closed with the reason.
__c.CallSubNew2(ba,_callback,_eventname+"_closed",(Object)(_reason));
return "";
}
public String  _ws_connected() throws Exception{
__c.CallSubNew(ba,_callback,_eventname+"_connected");
return "";
}
/**
 * A server text {"method": name, "params": [...]} raises <eventname>_<name>(params) on the callback.
 */
public String  _ws_textmessage(String _msg) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _params = null;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_msg);
_m = _jp.NextObject();
_params = new anywheresoftware.b4a.objects.collections.List();
_params.setObject((java.util.List<Object>)(_m.Get((Object)("params"))));
__c.CallSubNew2(ba,_callback,_eventname+"_"+BA.ObjectToString(_m.Get((Object)("method"))),(Object)(_params));
return "";
}
}
