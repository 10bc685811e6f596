/*
 * Static helper routines for the ordering app. They cover price and VAT arithmetic, discount
 * parsing, currency and number formatting, and order totals read from the local SQL tables. They
 * also handle device and Wi-Fi lookups, label measuring and justification, string encryption (AES
 * or a byte-shifting scheme) and building a payment checkout URL. No static field is written, so
 * results depend only on arguments, on settings read through db._readstring and related calls, and
 * on flags such as main._prezziivati. Totals flow from _calcolatotalecomanda through
 * _getlistinosala for the price column to _formattavaluta, and _pagamentopaypal reuses that
 * formatted total; text layout flows from _justifylabel through _justifyline to _getlabelwidth,
 * which _setdynamiclabel also uses.
 */
package com.cytaria.comandatavolo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.StringUtils;

import b4a.example.dateutils;

import java.util.Arrays;

public class miscfunction {
	/**
	 * Single instance created at class load; none of the static methods below reads it.
	 */
	private static miscfunction mostCurrent = new miscfunction();
	/**
	 * Always throws, so the module cannot be handed around as an object; its helpers are used as
	 * static methods.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	 /**
	  * Module references start null; the static methods below reach other modules through their
	  * classes (db, main, clog, dateutils), not through these fields.
	  */
	 public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public dettagliocliente _dettagliocliente = null;
	public clog _clog = null;
	public configurazione _configurazione = null;
	public db _db = null;
	public dettaglioordinato _dettaglioordinato = null;
	public ff _ff = null;
	public grigliapiatti _grigliapiatti = null;
	public i18n _i18n = null;
	public inviamessaggio _inviamessaggio = null;
	public listacomanda _listacomanda = null;
	public listanazioni _listanazioni = null;
	public listatavoli _listatavoli = null;
	public listavariazioni _listavariazioni = null;
	public ordinepronto _ordinepronto = null;
	public returnrequest _returnrequest = null;
	public slidingpanels _slidingpanels = null;
	public starter _starter = null;
	public startslide _startslide = null;
	public sync _sync = null;
	public test _test = null;
	public testmodule _testmodule = null;
	public webview _webview = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
	/**
	 * Reverses _aes_encrypt: it Base64-decodes the value, decrypts it with AES in ECB mode with
	 * PKCS5 padding and reads the bytes as UTF-8. The key is rebuilt from the passphrase on every
	 * call and never stored, so both sides must use the same passphrase.
	 */
	public static String  _aes_decrypt(BA _ba,String _value,String _encryptionkey) throws Exception{
StringUtils _dec = null;
CipherWrapper.KeyGeneratorWrapper _kg = null;
CipherWrapper _aes = null;
CipherWrapper.MessageDigestWrapper _msgd = null;
byte[] _decrypted = null;
_dec = new StringUtils();
_kg = new CipherWrapper.KeyGeneratorWrapper();
_aes = new CipherWrapper();
_msgd = new CipherWrapper.MessageDigestWrapper();
_kg.Initialize("AES");
// the AES key is the MD5 digest of the passphrase
_kg.KeyFromBytes(_msgd.GetMessageDigest(_encryptionkey.getBytes("UTF8"),"MD5"));
_aes.Initialize("AES/ECB/PKCS5Padding");
_decrypted = _aes.Decrypt(_dec.DecodeBase64(_value),_kg.getKey(),false);
return Common.BytesToString(_decrypted,(int) (0),_decrypted.length,"UTF-8");
}
/**
 * Encodes text as UTF-8 and encrypts it with AES under the 16-byte MD5 digest of the passphrase,
 * giving a 128-bit key. Returns Base64, which _aes_decrypt accepts back. ECB mode takes no IV, so
 * equal text and passphrase always give equal output.
 */
public static String  _aes_encrypt(BA _ba,String _text,String _encryptionkey) throws Exception{
StringUtils _enc = null;
CipherWrapper.KeyGeneratorWrapper _kg = null;
CipherWrapper _aes = null;
CipherWrapper.MessageDigestWrapper _msgd = null;
_enc = new StringUtils();
_kg = new CipherWrapper.KeyGeneratorWrapper();
_aes = new CipherWrapper();
_msgd = new CipherWrapper.MessageDigestWrapper();
_kg.Initialize("AES");
_aes.Initialize("AES/ECB/PKCS5Padding");
_kg.KeyFromBytes(_msgd.GetMessageDigest(_encryptionkey.getBytes("UTF8"),"MD5"));
return _enc.EncodeBase64(_aes.Encrypt(_text.getBytes("UTF8"),_kg.getKey(),false));
}
/**
 * Asks main to run its aggiornaWait sub with the given text, using the process BA when one is
 * attached; always returns an empty string.
 */
public static String  _aggiornawaitmain(BA _ba,String _testo) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(_ba.processBA==null ? _ba : _ba.processBA,main.getObject(),"aggiornaWait",(Object)(_testo));
return "";
}
/**
 * Adds VAT at a percentage rate: 10 at rate 22 gives 10 × 1.22 = 12.2. The result is not rounded;
 * _scorporaiva below is its inverse.
 */
public static double  _calcolaiva(BA _ba,double _prezzo,double _iva) throws Exception{
return _prezzo*((_iva/(double)100)+1);
}
/**
 * When main._prezziivati is 0, the price is returned rounded to two decimals with no VAT added;
 * otherwise VAT is added as in _calcolaiva, unrounded. So 10 at 22 gives 10 or 12.2 depending on
 * the flag.
 */
public static double  _calcolaprezzoivato(BA _ba,double _prezzo,long _iva) throws Exception{
if (main._prezziivati==0) { 
return Common.Round2(_prezzo,(int) (2));
 }else {
return _prezzo*((_iva/(double)100)+1);
 }
}
/**
 * Applies a discount written as a number plus a type character: "5E" on 20 gives 15, and "10%" on
 * 20 gives 18. Any other final character leaves the price unchanged. An empty string makes
 * charAt(-1) throw, and a non-numeric amount makes parseDouble throw NumberFormatException.
 */
public static double  _calcolasconto(BA _ba,double _prezzo,String _sconto) throws Exception{
String _tipo = "";
String _importo = "";
// the last character tells the discount type: "E" for an amount, "%" for a percentage
_tipo = BA.ObjectToString(_sconto.charAt((int) (_sconto.length()-1)));
// replace removes every occurrence of the type character, not only the last one, before the rest
// is parsed.
_importo = _sconto.replace(_tipo,"");
if (_tipo.equals("E")) { 
return _prezzo-Double.parseDouble(_importo);
 }else if(_tipo.equals("%")) { 
return _prezzo*(1-(Double.parseDouble(_importo)/(double)100));
 }else {
return _prezzo;
 }
}
/**
 * Returns an empty string when the total display setting reads "0". Otherwise it adds covers times
 * cover cost, dish prices from the room's price-list column times quantity, and variation
 * surcharges, then formats the sum as currency. Example: 2 covers at 1.5, dishes 20 and surcharges
 * 1 give "€ 24,00".
 */
public static String  _calcolatotalecomanda(BA _ba,long _idcomanda) throws Exception{
String _listino = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
double _totordine = 0;
if (db._readstring2(_ba,"comanda_facile_mostra_totale",BA.NumberToString(0)).equals(BA.NumberToString(0))) { 
return "";
 };
_listino = "";
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_totordine = 0;
_rs = db._doquery(_ba,"SELECT comande.coperti, comande.costo_coperti, "+" sala "+" FROM comande, tavoli "+" WHERE comande.id_comanda = tavoli.id_comanda And comande.id_comanda = "+BA.NumberToString(_idcomanda));
// Only the first row is read; its room picks the price-list column used in the next query.
_rs.NextRow();
_listino = _getlistinosala(_ba,BA.NumberToString(_rs.GetLong("sala")));
_totordine = _rs.GetInt("coperti")*_rs.GetDouble("costo_coperti");
_rs.Close();
// The column name is spliced into the SQL text, so the value built by _getlistinosala must name an
// existing piatti column.
_rs = db._doquery(_ba,"SELECT SUM("+_listino+" * merce_comande.quantita) AS totPiatti "+" FROM merce_comande, piatti WHERE piatti.codice = merce_comande.id_articolo AND id_comanda = "+BA.NumberToString(_idcomanda));
if (_rs.NextRow()) { 
_totordine = _totordine+_rs.GetDouble("totPiatti");
 };
_rs.Close();
_rs = db._doquery(_ba,"SELECT SUM(maggiorazione) AS totVar "+" FROM merce_comande_variazioni, merce_comande "+" WHERE merce_comande_variazioni.id_merce_comanda = merce_comande.id_merce_comanda "+"   AND merce_comande.id_comanda = "+BA.NumberToString(_idcomanda));
if (_rs.NextRow()) { 
_totordine = _totordine+_rs.GetDouble("totVar");
 };
_rs.Close();
return _formattavaluta(_ba,_totordine);
}
/**
 * Builds a 30-character id. Positions 6, 12, 18 and 24 are dashes, and the other 26 positions are
 * drawn from 36 digits and capital letters, giving groups of 6, 5, 5, 5 and 5 characters.
 */
public static String  _creaidtemporaneo(BA _ba) throws Exception{
String _allowedchars = "";
String _out = "";
double _i = 0;
_allowedchars = "1234567890QWERTYUIOPLKJHGFDSAZXCVBNM";
_out = "";
// The seed is the current time in milliseconds, so two calls within the same millisecond produce
// the same id.
anywheresoftware.b4a.keywords.Common.RndSeed(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
{
final double step3 = 1;
final double limit3 = (double) (29);
_i = (double) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((double)(_i + step3)) ) {
// a dash every six positions, random characters elsewhere
if (_i%6==0 && _i>0) { 
_out = _out+"-";
 }else {
// Rnd excludes its upper bound, so the index runs from 0 to 35 and stays inside the character
// list.
_out = _out+BA.ObjectToString(_allowedchars.charAt((int) (anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (_allowedchars.length())))));
 };
 }
};
return _out;
}
/**
 * Concatenating with an empty literal always yields a String, whatever the object converts to.
 */
public static String  _cstr(BA _ba,Object _expression) throws Exception{
return ""+BA.ObjectToString(_expression);
}
/**
 * Shows a dialog whose message is the _metodo text under a fixed title, then returns an empty
 * string.
 */
public static String  _errorecomunicazione(BA _ba,String _metodo,String _errore) throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_metodo),BA.ObjectToCharSequence("Errore di comunicazione"),_ba);
return "";
}
public static String  _formattadata(BA _ba,String _data) throws Exception{
String[] _vdata = null;
// yyyy-mm-dd -> dd/mm/yyyy
_vdata = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_data);
// Input with fewer than two dashes leaves index 2 out of range and throws.
return _vdata[(int) (2)]+"/"+_vdata[(int) (1)]+"/"+_vdata[(int) (0)];
}
/**
 * Rounds to two decimals, turns the decimal point into a comma and pads a single decimal digit:
 * 3.5 becomes "3,5" and then "3,50". A whole number such as 3 stays "3", with no decimals added,
 * unlike _formattavaluta.
 */
public static String  _formattanumero(BA _ba,double _numero) throws Exception{
String _returnstring = "";
String[] _output = null;
_returnstring = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_numero,(int) (2)));
_returnstring = _returnstring.replace(".",",");
_output = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_returnstring);
if (_output.length==2 && _output[(int) (1)].length()==1) { 
_returnstring = _output[(int) (0)]+","+_output[(int) (1)]+"0";
 };
return _returnstring;
}
/**
 * Same steps as _formattanumero, except that whole numbers get ",00" and a euro prefix is added:
 * 24 becomes "€ 24,00", and 3.456 rounds to 3.46 and becomes "€ 3,46".
 */
public static String  _formattavaluta(BA _ba,double _numero) throws Exception{
String _returnstring = "";
String[] _output = null;
_returnstring = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_numero,(int) (2)));
_returnstring = _returnstring.replace(".",",");
_output = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_returnstring);
if (_output.length==1) { 
_returnstring = _output[(int) (0)]+",00";
 }else if(_output.length==2) { 
if (_output[(int) (1)].length()==1) { 
_returnstring = _output[(int) (0)]+","+_output[(int) (1)]+"0";
 };
 };
return "€ "+_returnstring;
}
/**
 * Returns 0 when covers are disabled, and the flat charge when time slots are off. Otherwise it
 * returns the charge of the first slot that contains the current time, falling back to the flat
 * charge outside both slots. Non-numeric settings make parseDouble throw.
 */
public static double  _getcoperto(BA _ba) throws Exception{
int _ore = 0;
int _minuti = 0;
int _oranow = 0;
int _dalle1 = 0;
int _alle1 = 0;
int _dalle2 = 0;
int _alle2 = 0;
if (db._readstring(_ba,"comanda_tavolo_no_coperti").equals(BA.NumberToString(1))) { 
return 0;
 };
if (db._readstring(_ba,"coperto_orario").equals(BA.NumberToString(1)) == false) { 
return Double.parseDouble(db._readstring(_ba,"comanda_facile_costo_coperti"));
 };
_ore = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_minuti = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// current time as an HHMM number, compared with the configured time slots
_oranow = (int) (_minuti>=0 && _minuti<10 ? Double.parseDouble(BA.NumberToString(_ore)+"0"+BA.NumberToString(_minuti)) : Double.parseDouble(BA.NumberToString(_ore)+BA.NumberToString(_minuti)));
_dalle1 = (int) (Double.parseDouble(db._readstring(_ba,"coperto_1_dalle")));
_alle1 = (int) (Double.parseDouble(db._readstring(_ba,"coperto_1_alle")));
_dalle2 = (int) (Double.parseDouble(db._readstring(_ba,"coperto_2_dalle")));
_alle2 = (int) (Double.parseDouble(db._readstring(_ba,"coperto_2_alle")));
// Bounds are exclusive, so a time equal to a slot's start or end falls outside it. Slot 1 wins
// where the slots overlap, and a slot whose start exceeds its end never matches.
if (_oranow>_dalle1 && _oranow<_alle1) { 
return Double.parseDouble(db._readstring(_ba,"coperto_1_costo"));};
if (_oranow>_dalle2 && _oranow<_alle2) { 
return Double.parseDouble(db._readstring(_ba,"coperto_2_costo"));};
return Double.parseDouble(db._readstring(_ba,"comanda_facile_costo_coperti"));
}
public static String  _getdeviceid(BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
int _id = 0;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
if ((int)(BA.ObjectToNumber(_ref.GetStaticField("android.os.Build$VERSION","SDK_INT")))<9) { 
// before API 9 there is no Build.SERIAL: keep a random id in a local file
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id")) { 
return anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id");
 }else {
// The random id is written once and read back on later calls, so it stays the same while the
// internal file exists.
_id = anywheresoftware.b4a.keywords.Common.Rnd((int) (0x10000000),(int) (0x7fffffff));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id",BA.NumberToString(_id));
return BA.NumberToString(_id);
 }
 }else {
// From API 9 on, the value of Build.SERIAL is returned as text.
return BA.ObjectToString(_ref.GetStaticField("android.os.Build","SERIAL"));
 }
}
/**
 * Pixels divided by Scale give dips, and 160 dips make one inch, so each side is in inches before
 * Pythagoras is applied. Example: 1280 × 800 pixels at scale 1 gives 8 × 5 inches and a diagonal
 * of about 9.43.
 */
public static float  _getdevicephysicalsize(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
_lv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(_ba);
// screen diagonal in inches
return (float) (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power((double) (_lv.Height/(double)_lv.Scale/(double)160),(double) (2))+anywheresoftware.b4a.keywords.Common.Power((double) (_lv.Width/(double)_lv.Scale/(double)160),(double) (2))));
}
/**
 * Returns HTML for a dish: an Ingredienti heading and the ingredients, then an Allergeni heading
 * and the allergens, with line feeds turned into <BR>. Returns an empty string when the dish code
 * has no row or both fields are empty.
 */
public static String  _getingredienti(BA _ba,long _idp) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsing = null;
String _ing = "";
_rsing = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rsing = db._doquery(_ba,"SELECT ingredienti, allergeni FROM piatti WHERE codice = "+BA.NumberToString(_idp));
if (anywheresoftware.b4a.keywords.Common.Not(_rsing.NextRow())) { 
return "";};
if (_rsing.GetString("ingredienti").equals("") && _rsing.GetString("allergeni").equals("")) { 
return "";};
_ing = "<SPAN style='font-weight: bold; color:#ff4300; font-size: 22px'>Ingredienti</SPAN><BR>"+_rsing.GetString("ingredienti").replace("\n","<BR>");
_ing = _ing+"<BR><BR><SPAN style='font-weight: bold; color:#015F85; font-size: 22px'>Allergeni</SPAN><BR>";
_ing = _ing+_rsing.GetString("allergeni").replace("\n","<BR>");
return _ing;
}
/**
 * Measures the wrapped height of the label's text using the label's own TextView, so its width and
 * font decide where lines break.
 */
public static float  _getlabelheight(BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lb) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
return _su.MeasureMultilineTextHeight((android.widget.TextView)(_lb.getObject()),BA.ObjectToCharSequence(_lb.getText()));
}
/**
 * Measures the text as one unwrapped line in the label's font and size. The 1×1 bitmap only gives
 * the canvas a drawing target for MeasureStringWidth.
 */
public static float  _getlabelwidth(BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lb) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.InitializeMutable((int) (1),(int) (1));
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2((android.graphics.Bitmap)(_b.getObject()));
return _cvs.MeasureStringWidth(_lb.getText(),_lb.getTypeface(),_lb.getTextSize());
}
/**
 * Returns the price column name for an order: the stored id_listino plus 1, or listino_default
 * plus 1 when the order id is below 1 or has no row. Example: id_listino 0 gives
 * "prezzo_finale_1". All three paths log and return the same format, so an id_listino of -1 yields
 * "prezzo_finale_0".
 */
public static String  _getlistinocliente(BA _ba,long _idordine) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
long _l = 0L;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_l = (long) (db._readlong(_ba,"listino_default")+1);
if (_idordine<1) { 
clog._wlog(_ba,"getListinoCliente "+"prezzo_finale_"+BA.NumberToString(_l));
return "prezzo_finale_"+BA.NumberToString(_l);
 };
_rs = db._doquery(_ba,"select * from ordini where id_ordine = "+BA.NumberToString(_idordine));
if (_rs.NextRow()) { 
_l = (long) (_rs.GetLong("id_listino")+1);
if (_l>0) { 
clog._wlog(_ba,"getListinoCliente "+"prezzo_finale_"+BA.NumberToString(_l));
return "prezzo_finale_"+BA.NumberToString(_l);
 };
 };
clog._wlog(_ba,"getListinoCliente "+"prezzo_finale_"+BA.NumberToString(_l));
return "prezzo_finale_"+BA.NumberToString(_l);
}
/**
 * Builds the price-list column name for a room from the setting listino_sala_<id>, passing "a" as
 * the second argument; when that argument is used, the result is "listino_a".
 */
public static String  _getlistinosala(BA _ba,String _idsala) throws Exception{
return "listino_"+db._readstring2(_ba,"listino_sala_"+_idsala,"a");
}
/**
 * Rebuilds the current time from its parts, which drops milliseconds. It then uses dateutils to
 * measure the period from 23:59:59 on the reference day and folds days, hours, minutes and seconds
 * into one count.
 */
public static long  _gettikker(BA _ba) throws Exception{
dateutils._period _parz = null;
long _now = 0L;
long _dateserial = 0L;
long _dateserial0 = 0L;
_parz = new dateutils._period();
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_dateserial = dateutils._setdateandtime(_ba,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_now),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_now),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_now),anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_now),anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_now),anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(_now));
_dateserial0 = dateutils._setdateandtime(_ba,(int) (1899),(int) (12),(int) (30),(int) (23),(int) (59),(int) (59));
_parz = dateutils._periodbetweenindays(_ba,_dateserial0,_dateserial);
// seconds elapsed since the 1899-12-30 reference date
return (long) (_parz.Days*86400L+_parz.Hours*3600+_parz.Minutes*60+_parz.Seconds);
}
public static String  _getversion(BA _ba) throws Exception{
return anywheresoftware.b4a.keywords.Common.Application.getVersionName();
}
/**
 * Walks the Wi-Fi service through reflection: getSystemService("wifi"), then getConnectionInfo,
 * then getSSID. Any exception on that path is logged, and the mobile network operator name is
 * returned instead.
 */
public static String  _getwifiname(BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
String _wifiname = "";
anywheresoftware.b4a.phone.Phone _ph = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = _ref.GetContext(_ba.processBA == null ? _ba :_ba.processBA);
try {
_ref.Target = _ref.RunMethod2("getSystemService","wifi","java.lang.String");
_ref.Target = _ref.RunMethod("getConnectionInfo");
_ref.Target = _ref.RunMethod("getSSID");
_wifiname = BA.ObjectToString(_ref.Target);
// values like "<unknown ssid>" mean no network name is available
if (_wifiname.startsWith("<") && _wifiname.endsWith(">")) { 
_wifiname = "";};
// Chr(34) is the double quote; Android can report the SSID wrapped in quotes, and these are
// removed.
return _wifiname.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))),"");
 } 
       catch (Exception e27) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e27);
_ph = new anywheresoftware.b4a.phone.Phone();
clog._wlog(_ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)));
return _ph.GetNetworkOperatorName();
 }
}
/**
 * Any screen whose diagonal from _getdevicephysicalsize exceeds 6 inches counts as a tablet.
 */
public static boolean  _istablet(BA _ba) throws Exception{
return miscfunction._getdevicephysicalsize(_ba)>6;
}
/**
 * Fills lines greedily, word by word, measuring each candidate with a sample label that copies the
 * target's typeface and text size. Each finished line is justified with _justifyline, and the
 * joined lines are written into the label; always returns an empty string.
 */
public static String  _justifylabel(BA _ba,String _testo,anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _sample = null;
int _wlabel = 0;
String _lineaeffettiva = "";
String _frasecorrente = "";
String _frasefinale = "";
String[] _testoarray = null;
double _lastword = 0;
double _i = 0;
double _weffettiva = 0;
_sample = new anywheresoftware.b4a.objects.LabelWrapper();
_sample.Initialize(_ba,"sample");
_sample.setTypeface(_lbl.getTypeface());
_sample.setTextSize(_lbl.getTextSize());
// The usable width is the label width minus 20 dip, converted to pixels for the current screen.
_wlabel = (int) (_lbl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_testoarray = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_testo);
_lastword = _testoarray.length-1;
{
final double step9 = 1;
final double limit9 = _lastword;
_i = (double) (0) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((double)(_i + step9)) ) {
_lineaeffettiva = _frasecorrente+" "+_testoarray[(int) (_i)];
_lineaeffettiva = _lineaeffettiva.trim();
_sample.setText(BA.ObjectToCharSequence(_lineaeffettiva));
_weffettiva = miscfunction._getlabelwidth(_ba,_sample);
// on a line break or when the line gets too wide, close the current line and retry the same word
if (_lineaeffettiva.contains(anywheresoftware.b4a.keywords.Common.CRLF) && (_frasecorrente).equals("") == false) { 
clog._wlog(_ba,"lineaEffettiva: ["+_frasecorrente+"]crlf");
_frasefinale = _frasefinale+anywheresoftware.b4a.keywords.Common.CRLF+miscfunction._justifyline(_ba,_frasecorrente,_sample,_wlabel);
// Stepping the index back makes the loop re-read the same word on the now empty line. A word wider
// than the label on an empty line is kept alone, because both branches need a non-empty current
// line; that condition also keeps the retry from repeating forever.
_i = (double) (_i-1);
_lineaeffettiva = "";
 }else if (_weffettiva>_wlabel && (_frasecorrente).equals("") == false) { 
clog._wlog(_ba,"lineaEffettiva: ["+_frasecorrente+"]");
_frasefinale = _frasefinale+anywheresoftware.b4a.keywords.Common.CRLF+miscfunction._justifyline(_ba,_frasecorrente,_sample,_wlabel);
_i = (double) (_i-1);
_lineaeffettiva = "";
 };
_frasecorrente = _lineaeffettiva;
 }
};
clog._wlog(_ba,"lineaEffettiva: ["+_frasecorrente+"]");
// Each finished line is prefixed with CRLF, so the label text begins with a line break; the last
// partial line is justified too.
_lbl.setText(BA.ObjectToCharSequence(_frasefinale+anywheresoftware.b4a.keywords.Common.CRLF+miscfunction._justifyline(_ba,_frasecorrente,_sample,_wlabel)));
return "";
}
/**
 * Widens a line by doubling word gaps from the left. Pass k doubles the gaps before words 1 to k
 * and measures again, until the width reaches _wlabel or every gap is doubled. For "a b c" the
 * passes give "a b c", "a  b c" and "a  b  c". The returned string keeps its leading spaces, since
 * only the measured copy is trimmed.
 */
public static String  _justifyline(BA _ba,String _frase,anywheresoftware.b4a.objects.LabelWrapper _sample,int _wlabel) throws Exception{
String[] _wordarray = null;
double _lastword = 0;
double _wfinale = 0;
int _counter = 0;
String _finale = "";
double _i = 0;
_wordarray = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_frase);
_lastword = _wordarray.length-1;
_wfinale = 0;
_counter = (int) (0);
_finale = "";
_i = 0;
{
final double step7 = 1;
final double limit7 = _lastword;
_i = (double) (0) ;
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((double)(_i + step7)) ) {
_finale = _finale+" "+_wordarray[(int) (_i)];
 }
};
_sample.setText(BA.ObjectToCharSequence(_finale.trim()));
_wfinale = miscfunction._getlabelwidth(_ba,_sample);
clog._wlog(_ba,"wFinale: "+BA.NumberToString(_wfinale));
// widen the gaps one word at a time until the line fills the label
while (_wfinale<_wlabel) {
_finale = "";
{
final double step18 = 1;
final double limit18 = _lastword;
_i = (double) (0) ;
for (;(step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18) ;_i = ((double)(_i + step18)) ) {
if (_i<=_counter) { 
_finale = _finale+"  "+_wordarray[(int) (_i)];
 }else {
_finale = _finale+" "+_wordarray[(int) (_i)];
 };
 }
};
_sample.setText(BA.ObjectToCharSequence(_finale.trim()));
_wfinale = miscfunction._getlabelwidth(_ba,_sample);
clog._wlog(_ba,"wFinale: "+BA.NumberToString(_wfinale));
clog._wlog(_ba,"finale: "+_finale.trim());
_counter = (int) (_counter+1);
// Once the counter passes the last index, every gap is doubled, so the method stops even if the
// line is still narrower than the label.
if (_counter>_wordarray.length-1) { 
return _finale;};
 }
;
return _finale;
}
/**
 * Reverses _lc_encrypt: the Base64 bytes, read as signed values, have the code of each key
 * character subtracted, then are wrapped into one byte and decoded as UTF-8. Example with key "AB"
 * (65 + 66 = 131): byte 228 reads as -28, becomes -159, and maps back to 97, the letter a.
 */
public static String  _lc_decrypt(BA _ba,String _text,String _somehow) throws Exception{
StringUtils _dec = null;
byte[] _data = null;
int[] _data2 = null;
double _l = 0;
int _i = 0;
int _i2 = 0;
char _c = '\0';
byte[] _out = null;
_dec = new StringUtils();
_data = _dec.DecodeBase64(_text);
_data2 = new int[_data.length];
;
{
final double step3 = 1;
final double limit3 = _data.length-1;
_l = (double) (0) ;
for (;(step3 > 0 && _l <= limit3) || (step3 < 0 && _l >= limit3) ;_l = ((double)(_l + step3)) ) {
_data2[(int) (_l)] = _data[(int) (_l)];
 }
};
{
final double step6 = 1;
final double limit6 = _somehow.length()-1;
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = (int) ((double)(_i + step6))) {
_c = _somehow.charAt(_i);
{
final double step8 = 1;
final double limit8 = _data2.length-1;
_i2 = (int) (0) ;
for (;(step8 > 0 && _i2 <= limit8) || (step8 < 0 && _i2 >= limit8) ;_i2 = (int) ((double)(_i2 + step8))) {
// Asc(c) Mod 1 is always 0, so every key character is subtracted
if (anywheresoftware.b4a.keywords.Common.Asc(_c)%1==0) { 
_data2[_i2] = (int) (_data2[_i2]-anywheresoftware.b4a.keywords.Common.Asc(_c));}
else {
_data2[_i2] = (int) (_data2[_i2]+anywheresoftware.b4a.keywords.Common.Asc(_c));};
 }
};
 }
};
_out = new byte[_data.length];
;
{
final double step12 = 1;
final double limit12 = _out.length-1;
_l = (double) (0) ;
for (;(step12 > 0 && _l <= limit12) || (step12 < 0 && _l >= limit12) ;_l = ((double)(_l + step12)) ) {
// Adding 256 and subtracting Floor(x/256)*256 wraps any value, negatives included, into one byte:
// -159 + 256 + 256 = 353, whose low eight bits are 97.
_out[(int) (_l)] = (byte) (_data2[(int) (_l)]+256-anywheresoftware.b4a.keywords.Common.Floor(_data2[(int) (_l)]/(double)256)*256);
 }
};
return anywheresoftware.b4a.keywords.Common.BytesToString(_out,(int) (0),_out.length,"UTF-8");
}
/**
 * Shifts each character code up by the sum of the key's character codes, keeps the low byte and
 * Base64-encodes the result: "a" (97) with key "AB" gives 97 + 131 = 228. Each character becomes a
 * single byte, so the round trip through _lc_decrypt matches for ASCII text.
 */
public static String  _lc_encrypt(BA _ba,String _text,String _somehow) throws Exception{
int[] _data2 = null;
double _l = 0;
int _i = 0;
int _i2 = 0;
char _c = '\0';
byte[] _out = null;
StringUtils _enc = null;
_data2 = new int[_text.length()];
;
{
final double step2 = 1;
final double limit2 = _text.length()-1;
_l = (double) (0) ;
for (;(step2 > 0 && _l <= limit2) || (step2 < 0 && _l >= limit2) ;_l = ((double)(_l + step2)) ) {
_data2[(int) (_l)] = anywheresoftware.b4a.keywords.Common.Asc(_text.charAt((int) (_l)));
 }
};
{
final double step6 = 1;
final double limit6 = _somehow.length()-1;
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = (int) ((double)(_i + step6))) {
_c = _somehow.charAt(_i);
{
final double step8 = 1;
final double limit8 = _data2.length-1;
_i2 = (int) (0) ;
for (;(step8 > 0 && _i2 <= limit8) || (step8 < 0 && _i2 >= limit8) ;_i2 = (int) ((double)(_i2 + step8))) {
// Asc(c) Mod 1 is always 0, so every key character is added
if (anywheresoftware.b4a.keywords.Common.Asc(_c)%1==0) { 
_data2[_i2] = (int) (_data2[_i2]+anywheresoftware.b4a.keywords.Common.Asc(_c));}
else {
_data2[_i2] = (int) (_data2[_i2]-anywheresoftware.b4a.keywords.Common.Asc(_c));};
 }
};
 }
};
_out = new byte[_data2.length];
;
{
final double step12 = 1;
final double limit12 = _out.length-1;
_l = (double) (0) ;
for (;(step12 > 0 && _l <= limit12) || (step12 < 0 && _l >= limit12) ;_l = ((double)(_l + step12)) ) {
// Logs each wrapped byte value before it is stored.
anywheresoftware.b4a.keywords.Common.LogImpl("519726375",BA.NumberToString(_data2[(int) (_l)]-anywheresoftware.b4a.keywords.Common.Floor(_data2[(int) (_l)]/(double)256)*256),0);
_out[(int) (_l)] = (byte) (_data2[(int) (_l)]-anywheresoftware.b4a.keywords.Common.Floor(_data2[(int) (_l)]/(double)256)*256);
 }
};
_enc = new StringUtils();
return _enc.EncodeBase64(_out);
}
/**
 * Returns the MD5 digest of the UTF-8 text as hexadecimal, two characters per byte and 32 in all.
 */
public static String  _md5(BA _ba,String _text) throws Exception{
CipherWrapper.MessageDigestWrapper _md = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
_md = new CipherWrapper.MessageDigestWrapper();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
return _bc.HexFromBytes(_md.GetMessageDigest(_text.getBytes("UTF8"),"MD5"));
}
/**
 * Builds a payment checkout URL for the table's order. The item name comes from the current table
 * and the business name, the amount from _calcolatotalecomanda, and the server order id serves as
 * both item number and custom field. The URL is logged and returned; nothing is sent here.
 */
public static String  _pagamentopaypal(BA _ba,long _idordinetavolo,long _idcomandaserver) throws Exception{
String _tavolo = "";
String _itemname = "";
String _tot = "";
String _importo = "";
StringBuilderWrapper _pp = null;
_tavolo = anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",main._tavolocorrente);
_itemname = "ORDINE TAVOLO: "+_tavolo+" - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",db._readstring(_ba,"ragione_sociale"));
// URLEncoder turns spaces into "+", and replacing them with %20 encodes the spaces as percent
// escapes instead.
_itemname = java.net.URLEncoder.encode(_itemname,"UTF-8").replace("+","%20");
_tot = _calcolatotalecomanda(_ba,_idordinetavolo);
// the test account always pays 0.01
_importo = db._readstring(_ba,"account_paypal").equals("paypal@merchant.example") ? BA.NumberToString(0.01) : _tot;
// Turns the formatted total into a plain amount: "€ 24,00" loses its euro sign, its comma becomes
// %2e (an encoded dot), and trimming leaves "24%2e00". When the total display setting is off, _tot
// is empty, and so is the amount.
_importo = _importo.replace("€","").replace(".","%2e").replace(",","%2e").trim();
anywheresoftware.b4a.keywords.Common.LogImpl("519988501",_importo,0);
_pp = new StringBuilderWrapper();
_pp.Initialize();
_pp.Append("https://www.paypal.com/cgi-bin/webscr?cmd=_xclick");
_pp.Append("&business="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",db._readstring(_ba,"account_paypal")));
_pp.Append("&item_name="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_itemname));
_pp.Append("&item_number=COMANDA_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_idcomandaserver));
_pp.Append("&custom="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_idcomandaserver));
_pp.Append("&currency_code=EUR");
_pp.Append("&amount="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_importo));
_pp.Append("&image_url=https://rpc.ordering.example/comandaTavoloWeb/getLogo.php?"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",main._codicelocale));
_pp.Append("&return=https://rpc.ordering.example/comandaTavoloWeb/paypal.php");
_pp.Append("&cancel_return=https://rpc.ordering.example/comandaTavoloWeb/paypal.php");
_pp.Append("&notify_url=https://rpc.ordering.example/comandaTavoloWeb/paypal_validate.php");
_pp.Append("&rm=2");
anywheresoftware.b4a.keywords.Common.LogImpl("519988524",_pp.ToString(),0);
return _pp.ToString();
}
/**
 * Splits a quantity such as "2 kg" into ["2", "kg"]; a value without a space returns the value
 * plus an empty unit. With several spaces, Split returns more than two entries, replacing the
 * pre-filled array.
 */
public static String[]  _parsequantita(BA _ba,String _quantita) throws Exception{
String[] _l = null;
_l = new String[(int) (2)];
Arrays.fill(_l,"");
if (anywheresoftware.b4a.keywords.Common.Not(_quantita.contains(" "))) { 
_l[(int) (0)] = _quantita;
_l[(int) (1)] = "";
 }else {
_l = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_quantita);
 }
;
return _l;
}
/**
 * Clears the connection and table settings and sets the current order id to "0" rather than empty.
 * It then deletes all rows from the four local order tables.
 */
public static String  _resetcomanda(BA _ba) throws Exception{
db._writestring(_ba,"ultimo_invio","");
db._writestring(_ba,"ragione_sociale","");
db._writestring(_ba,"ip_server","");
db._writestring(_ba,"password","");
db._writestring(_ba,"tav","");
db._writestring(_ba,"port","");
db._writestring(_ba,"tavolo_corrente","");
db._writestring(_ba,"id_comanda_corrente",BA.NumberToString(0));
db._writestring(_ba,"qrcode","");
db._writestring(_ba,"codice_locale","");
db._writestring(_ba,"comanda_facile_costo_coperti","");
db._execute(_ba,"DELETE FROM tavoli ");
db._execute(_ba,"DELETE FROM comande ");
db._execute(_ba,"DELETE FROM merce_comande ");
db._execute(_ba,"DELETE FROM merce_comande_variazioni ");
return "";
}
/**
 * Lowers the text size 2 units at a time until the single-line width from _getlabelwidth fits
 * _maxwidth: a size of 20 that is too wide tries 18, then 16, and so on.
 */
public static String  _setdynamiclabel(BA _ba,anywheresoftware.b4a.objects.LabelWrapper _l,long _maxwidth) throws Exception{
while (_getlabelwidth(_ba,_l)>_maxwidth) {
_l.setTextSize((float) (_l.getTextSize()-2));
 }
;
return "";
}
public static String  _vibrate(BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibr = null;
// Vibrates for 43 milliseconds, only when main._vibrateon is 1.
if (main._vibrateon==1) { 
_vibr = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_vibr.Vibrate(_ba.processBA == null ? _ba : _ba.processBA,(long) (43));
 };
return "";
}
/**
 * Suffix matching the branch in _calcolaprezzoivato: " (+ IVA)" when main._prezziivati is 0, and "
 * (ivato)" otherwise.
 */
public static String  _voceprezzoivato(BA _ba) throws Exception{
if (main._prezziivati==0) { 
return " (+ IVA)";};
return " (ivato)";
}
public static String  _wait(BA _ba,int _secondi) throws Exception{
long _t0 = 0L;
// busy wait that keeps processing events
_t0 = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_secondi*1000);
while (anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_t0) {
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
return "";
}
/**
 * Declares no process globals, so it only returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Removes VAT from a gross price, the inverse of _calcolaiva: 12.2 at rate 22 gives 12.2 / 1.22 =
 * 10.
 */
public static double  _scorporaiva(BA _ba,double _prezzo,double _iva) throws Exception{
return _prezzo/((_iva/(double)100)+1);
}
}
