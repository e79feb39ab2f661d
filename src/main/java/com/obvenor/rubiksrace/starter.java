package com.obvenor.rubiksrace;

public class starter {
/**
 * Set once per process through initializeProcessGlobals.
 */
public static String _filedir = "";
public static String  _process_globals() throws Exception{
// the folder that the sounds are read from
_filedir = anywheresoftware.b4a.keywords.Common.File.getDirAssets();
return "";
}
}
