package com.cytaria.comandatavolo;

import anywheresoftware.b4a.BA;

/**
 * Log helper: each call writes one line, with its time, to the log.
 */
public class clog {
private static clog mostCurrent = new clog();
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public static String  _wlog(BA _ba,String _testo) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("0",new java.text.SimpleDateFormat("HH:mm:ss",BA.cul).format(new java.util.Date())+" "+_testo,0);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
