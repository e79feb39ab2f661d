package gilo.INI.com;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class ini2 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gilo.INI.com.ini2");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", gilo.INI.com.ini2.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
public String _section = "";
public String _str = "";
public String _str2 = "";
public anywheresoftware.b4a.objects.collections.List _l = null;
public anywheresoftware.b4a.objects.collections.List _l2 = null;
public String _mpath = "";
public String _mfile = "";
public boolean _minizio = false;
public String  _class_globals() throws Exception{
_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_section = "";
_str = "";
_str2 = "";
_l = new anywheresoftware.b4a.objects.collections.List();
_l2 = new anywheresoftware.b4a.objects.collections.List();
_mpath = "";
_mfile = "";
_minizio = false;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _mpat,String _mfil) throws Exception{
innerInitialize(_ba);
_mpath = _mpat;
_mfile = _mfil;
_l.Initialize();
_l2.Initialize();
_minizio = __c.True;
return "";
}
// Loads the ini file into l as sorted "section=key=value" lines
public String  _loadini() throws Exception{
_l.Clear();
_l2.Clear();
_section = "";
if (__c.File.Exists(_mpath,_mfile)) { 
_reader.Initialize(__c.File.OpenInput(_mpath,_mfile).getObject());
String _line = _reader.ReadLine();
while (_line!= null) {
if (_line.startsWith("[")) { 
// Every "[" and "]" is stripped, so "[a]b]" becomes section "ab"; lines before the first header
// are dropped.
_section = _line.replace("[","");
_section = _section.replace("]","");
 }else if((_section).equals("") == false) { 
_l.Add((Object)(_section+"="+_line));
 };
_line = _reader.ReadLine();
 }
;
_reader.Close();
 };
// Sorting groups lines by section, which the header rebuild in _writeini depends on.
_l.Sort(__c.True);
_section = "";
return "";
}
// Returns the stored value, or writes and returns the default when the key is missing
public String  _readini(String _psection,String _pvar,String _default) throws Exception{
String[] _privars = null;
// Before _initialize runs, reads return the null string and writes do nothing.
if (__c.Not(_minizio)) { 
return BA.ObjectToString(__c.Null);};
// Every read reloads the whole file from disk, so changes made by another instance are seen, at
// the cost of a full reparse per call.
_loadini();
_str = "";
_str2 = _psection+"="+_pvar+"=";
{
final int step17 = 1;
final int limit17 = (int) (_l.getSize()-1);
for (int _n = (int) (0) ; (step17 > 0 && _n <= limit17) || (step17 < 0 && _n >= limit17); _n = ((int)(0 + _n + step17)) ) {
_str = BA.ObjectToString(_l.Get(_n));
if (_str.startsWith(_str2)) { 
_privars = new String[(int) (0)];
java.util.Arrays.fill(_privars,"");
_privars = BA.ObjectToString(_l.Get(_n)).split("=",3);
__c.DoEvents();
// Entries are stored as "section=key=value", so index 2 is the whole value, "=" and all.
return _privars[(int) (2)];
 };
 }
};
// An empty default is written and returned as a single space.
if ((_default).equals("")) { 
_default = " ";};
_writeini(_psection,_pvar,_default);
return _default;
}
public String  _writeini(String _psection,String _pvar,String _pval) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
int _found = 0;
String _sec = "";
String[] _privars = null;
if (__c.Not(_minizio)) { 
return "";};
_loadini();
_str = "";
_str2 = _psection+"="+_pvar+"=";
_found = (int) (0);
{
final int step13 = 1;
final int limit13 = (int) (_l.getSize()-1);
for (int _n = (int) (0) ; (step13 > 0 && _n <= limit13) || (step13 < 0 && _n >= limit13); _n = ((int)(0 + _n + step13)) ) {
_str = BA.ObjectToString(_l.Get(_n));
if (_str.startsWith(_str2)) { 
// replaces the existing entry with the new value
_l.RemoveAt(_n);
_l.Add((Object)(_str2+_pval));
_found = (int) (1);
 };
 }
};
// A key that is not yet present is appended, creating its section header on write if needed.
if (_found==0) { 
_l.Add((Object)(_str2+_pval));
 };
_l.Sort(__c.True);
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_sec = "";
// rebuilds the ini text, emitting a [section] header whenever the section changes
{
final int step26 = 1;
final int limit26 = (int) (_l.getSize()-1);
for (int _n = (int) (0) ; (step26 > 0 && _n <= limit26) || (step26 < 0 && _n >= limit26); _n = ((int)(0 + _n + step26)) ) {
_privars = new String[(int) (0)];
java.util.Arrays.fill(_privars,"");
// The section, then the line as it was: a blank or comment line, an empty value or one with "=".
_privars = BA.ObjectToString(_l.Get(_n)).split("=",2);
// Relies on the sort so each section appears once as one contiguous block.
if (__c.Not((_privars[(int) (0)]).equals(_sec))) { 
_l2.Add((Object)("["+_privars[(int) (0)]+"]"));
_l2.Add((Object)(_privars[(int) (1)]));
 }else {
_l2.Add((Object)(_privars[(int) (1)]));
 };
_sec = _privars[(int) (0)];
 }
};
// Opened without append once the text is built, so the file is fully rewritten from the list.
_writer.Initialize(__c.File.OpenOutput(_mpath,_mfile,__c.False).getObject());
// _l2 is cleared only by _loadini, which _writeini always calls first, so the output never
// duplicates earlier writes.
_writer.WriteList(_l2);
_writer.Close();
return "";
}

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
