/*
 * Holds a fixed table of eleven countries as two parallel static arrays, country names and
 * lowercase two-letter codes, and finds a code's position in it. _process_globals must run first
 * to create and fill the arrays; before that they are null and any lookup throws.
 * _indicesiglastato matches a code ignoring the caller's case and returns its index, which also
 * indexes the name array.
 */
package com.cytaria.comandatavolo;

import java.util.Arrays;

 public class listanazioni{
  private static listanazioni mostCurrent = new listanazioni();
/**
 * Entry i is the country name whose code is _arsiglastato[i]; the two arrays must stay the same
 * length and order.
 */
public static String[] _arstato = null;
public static String[] _arsiglastato = null;
public anywheresoftware.b4a.keywords.Common __c = null;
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
public com.cytaria.comandatavolo.listatavoli _listatavoli = null;
public com.cytaria.comandatavolo.listavariazioni _listavariazioni = null;
public com.cytaria.comandatavolo.miscfunction _miscfunction = null;
public com.cytaria.comandatavolo.ordinepronto _ordinepronto = null;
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
public static String  _process_globals() throws Exception{
// Both arrays are sized 11, one slot per entry below, so adding a country means raising both sizes
// and filling both at the same index.
_arstato = new String[(int) (11)];Arrays.fill(_arstato,"");_arsiglastato = new String[(int) (11)];Arrays.fill(_arsiglastato,"");
_arstato[(int) (0)] = "Italia";
_arsiglastato[(int) (0)] = "it";
_arstato[(int) (1)] = "Albania";
_arsiglastato[(int) (1)] = "al";
_arstato[(int) (2)] = "Belgio";
_arsiglastato[(int) (2)] = "be";
_arstato[(int) (3)] = "Francia";
_arsiglastato[(int) (3)] = "fr";
_arstato[(int) (4)] = "Germania";
_arsiglastato[(int) (4)] = "de";
_arstato[(int) (5)] = "Gran Bretagna";
_arsiglastato[(int) (5)] = "gb";
_arstato[(int) (6)] = "Grecia";
_arsiglastato[(int) (6)] = "gr";
_arstato[(int) (7)] = "Monaco";
_arsiglastato[(int) (7)] = "mc";
_arstato[(int) (8)] = "San Marino";
_arsiglastato[(int) (8)] = "sm";
_arstato[(int) (9)] = "Spagna";
_arsiglastato[(int) (9)] = "es";
_arstato[(int) (10)] = "Svizzera";
_arsiglastato[(int) (10)] = "ch";
return "";
}
/**
 * Linear search over the codes; for example "FR" becomes "fr", matches entry 3 and returns 3,
 * while an unknown code returns -1. A null code throws NullPointerException at toLowerCase.
 */
public static long  _indicesiglastato(anywheresoftware.b4a.BA _ba,String _sigla) throws Exception{
String _tsigla = "";
int _i = 0;
// Only the input is lowercased because every stored code is already lowercase.
_tsigla = _sigla.toLowerCase();
{
final int step3 = 1;
// The bound comes from the name array but indexes the code array, which is safe only while both
// have equal length.
final int limit3 = (int) ((mostCurrent._arstato.length-1));
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
if ((mostCurrent._arsiglastato[_i]).equals(_tsigla)) {
return _i;};
 }
};
return -1;
}
 /**
  * Calling this on this module always throws.
  */
 public static  Object  getObject() {
		 throw new RuntimeException("Code module does not support this method.");}
}
