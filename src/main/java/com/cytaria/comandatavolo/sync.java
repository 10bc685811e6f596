/*
 * Builds every server request of the app as a form-encoded POST. A caller gets a field map from
 * _nuovarichiesta, adds its own fields and passes the map to _invia. _invia creates an httpjob
 * named after the command and aimed at listatavoli, picks the address with _httpaddress and lets
 * _makepost add the session fields and encode the body. Order-sending calls first run
 * _aggiungicomanda, which flattens the local order tables into numbered fields. Mode, address and
 * session values are read from main and db on each call, so these methods keep no state.
 */
package com.cytaria.comandatavolo;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Requests to the restaurant's server. Every request is a POST of form fields whose "command" is the
 * job name; the job's result is handled by listatavoli's JobDone. _makepost adds the session
 * identity (locale, QR code, table, password) to every post.
 */
public class sync {
private static sync mostCurrent = new sync();
public anywheresoftware.b4a.keywords.Common __c = null;
public com.cytaria.comandatavolo.main _main = null;
public com.cytaria.comandatavolo.db _db = null;
public com.cytaria.comandatavolo.miscfunction _miscfunction = null;
public com.cytaria.comandatavolo.listatavoli _listatavoli = null;
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * The single command endpoint: the vendor's for a web session, the local server's otherwise.
 */
public static String  _httpaddress(BA _ba) throws Exception{
// Only the exact value "web" selects the fixed web endpoint; any other mode, including an empty
// one, builds the address from the stored ip_server and port settings.
if ((main._modalita).equals("web")) { 
return "https://rpc.vendor.example/comandaTavoloWeb/comandaTavoloWeb.php";
};
return "http://"+db._readstring(_ba,"ip_server")+":"+db._readstring(_ba,"port")+"/comandaTavolo";
}
/**
 * Adds the session identity to the fields and posts them form-encoded. False when no server is set.
 */
public static boolean  _makepost(BA _ba,com.cytaria.comandatavolo.httpjob _job,String _url,Map _m) throws Exception{
StringBuilder _body = new StringBuilder();
// In local mode an empty ip_server returns false before any field is added or any job is posted.
if ((main._modalita).equals("web") == false && (db._readstring(_ba,"ip_server")).equals("")) { 
return Common.False;
};
// Put replaces an existing key, so a caller field with one of these four names is overwritten by
// the session value. The map keeps insertion order, so "command" stays first in the body.
_m.Put((Object)("codice_locale"),(Object)(main._codicelocale));
_m.Put((Object)("qrcode"),(Object)(main._qrcode));
_m.Put((Object)("tavolo"),(Object)(main._tavolocorrente));
_m.Put((Object)("password"),(Object)(db._readstring(_ba,"password")));
for (int _i = 0; _i < _m.getSize(); _i++) {
// Keys and values are URL-encoded as UTF-8 and joined with &, e.g.
// command=checkPagamento&codice_locale=...
if (_body.length() > 0) _body.append("&");
_body.append(java.net.URLEncoder.encode(BA.ObjectToString(_m.GetKeyAt(_i)),"UTF-8")).append("=").append(java.net.URLEncoder.encode(BA.ObjectToString(_m.GetValueAt(_i)),"UTF-8"));
}
// This only starts the request; the reply arrives later through the job, so true means a post was
// issued, not that it succeeded.
_job._poststring(_url,_body.toString());
return Common.True;
}
/**
 * The fields of a new request: a map with the command already in it. _invia sends them.
 */
public static Map  _nuovarichiesta(BA _ba,String _comando) throws Exception{
Map _m = new Map();
_m.Initialize();
_m.Put((Object)("command"),(Object)(_comando));
return _m;
}
public static boolean  _invia(BA _ba,String _comando,Map _m) throws Exception{
com.cytaria.comandatavolo.httpjob _j = new com.cytaria.comandatavolo.httpjob();
// The job uses processBA when the caller's BA has one, otherwise the caller's BA. Its name is the
// command, and its target is listatavoli.
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,_comando,listatavoli.getObject());
return _makepost(_ba,_j,_httpaddress(_ba),_m);
}
public static String  _downloadcomanda_web(BA _ba,int _stato) throws Exception{
Map _m = _nuovarichiesta(_ba,"downloadComanda_web");
_m.Put((Object)("stato"),(Object)(_stato));
// Taken from the current table; this is 0 when that table has no linked local order.
_m.Put((Object)("idComandaApp"),(Object)(_idcomandatavolo(_ba)));
_invia(_ba,"downloadComanda_web",_m);
return "";
}
/**
 * The local order linked to the current table, 0 when there is none.
 */
public static long  _idcomandatavolo(BA _ba) throws Exception{
// Only the first matching row is read.
SQL.ResultSetWrapper _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), (android.database.Cursor) (db._sqlhandler.ExecQuery2("SELECT id_comanda FROM tavoli WHERE numero_tavolo = ?",new String[]{main._tavolocorrente})));
long _id = 0L;
if (_rs.NextRow()) { 
_id = _rs.GetLong("id_comanda");
};
_rs.Close();
return _id;
}
/**
 * Adds the whole order to the fields: covers, every dish with its price list's price, every
 * variation. Counts, with indexes from 0.
 */
public static String  _aggiungicomanda(BA _ba,long _idcomanda,Map _m) throws Exception{
SQL.ResultSetWrapper _rs = null;
// "a" is kept when the order has no comande row; otherwise the room's price list gives the piatti
// column to read prices from.
String _listino = "a";
int _n = 0;
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), (android.database.Cursor) (db._sqlhandler.ExecQuery2("SELECT comande.coperti, tavoli.sala FROM comande LEFT JOIN tavoli ON tavoli.id_comanda = comande.id_comanda WHERE comande.id_comanda = ?",new String[]{BA.NumberToString(_idcomanda)})));
if (_rs.NextRow()) { 
_m.Put((Object)("coperti"),(Object)(_rs.GetLong("coperti")));
_listino = miscfunction._getlistinosala(_ba,BA.NumberToString(_rs.GetLong("sala")));
};
_rs.Close();
// The LEFT JOIN keeps dishes that are missing from piatti, and IFNULL gives them price 0. Ordering
// by id keeps the numbering stable.
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), (android.database.Cursor) (db._sqlhandler.ExecQuery2("SELECT merce_comande.*, IFNULL(piatti."+_listino+", 0) AS prezzo FROM merce_comande LEFT JOIN piatti ON piatti.codice = merce_comande.id_articolo WHERE id_comanda = ? ORDER BY id_merce_comanda",new String[]{BA.NumberToString(_idcomanda)})));
while (_rs.NextRow()) {
// Fields take the suffix _n; with 3 dishes they run _0 to _2 and numComande is 3.
_m.Put((Object)("id_merce_comanda_app_"+_n),(Object)(_rs.GetLong("id_merce_comanda")));
_m.Put((Object)("id_articolo_"+_n),(Object)(_rs.GetLong("id_articolo")));
_m.Put((Object)("descrizione_"+_n),(Object)(_rs.GetString("descrizione")));
_m.Put((Object)("quantita_"+_n),(Object)(_rs.GetDouble("quantita")));
_m.Put((Object)("turno_"+_n),(Object)(_rs.GetLong("turno")));
_m.Put((Object)("prezzo_"+_n),(Object)(_rs.GetDouble("prezzo")));
_n = _n+1;
}
_rs.Close();
_m.Put((Object)("numComande"),(Object)(_n));
// Variations are numbered from 0 separately. Each one is tied to its dish by var_id_merce_comanda,
// not by index.
_n = 0;
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), (android.database.Cursor) (db._sqlhandler.ExecQuery2("SELECT v.* FROM merce_comande_variazioni v, merce_comande m WHERE v.id_merce_comanda = m.id_merce_comanda AND m.id_comanda = ? ORDER BY v.id",new String[]{BA.NumberToString(_idcomanda)})));
while (_rs.NextRow()) {
_m.Put((Object)("var_id_merce_comanda_"+_n),(Object)(_rs.GetLong("id_merce_comanda")));
_m.Put((Object)("id_variazione_"+_n),(Object)(_rs.GetLong("id_variazione")));
_m.Put((Object)("var_descrizione_"+_n),(Object)(_rs.GetString("descrizione")));
_m.Put((Object)("var_maggiorazione_"+_n),(Object)(_rs.GetDouble("maggiorazione")));
_n = _n+1;
}
_rs.Close();
_m.Put((Object)("numVariazioni"),(Object)(_n));
// The send time is stored as dd/MM/yyyy HH:mm, even when the order has no dishes.
db._writestring(_ba,"ultimo_invio",new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm",BA.cul).format(new java.util.Date()));
return "";
}
/**
 * Web mode posts the order now. The local server gets it from listatavoli's next tick, which sends
 * each order marked inviato = -1 with _sendcomanda.
 */
public static String  _inviacomandaweb(BA _ba,long _idcomanda,String _pagamento) throws Exception{
if ((main._modalita).equals("web") == false) { 
db._execute2(_ba,"UPDATE comande SET inviato = -1 WHERE id_comanda = ?",Common.ArrayToList(new Object[]{(Object)(_idcomanda)}));
return "";
};
Map _m = _nuovarichiesta(_ba,"inviaComandaWeb");
_m.Put((Object)("idComandaApp"),(Object)(_idcomanda));
_m.Put((Object)("pagamento"),(Object)(_pagamento));
// Order fields follow idComandaApp and pagamento; _makepost adds the session fields last.
_aggiungicomanda(_ba,_idcomanda,_m);
_invia(_ba,"inviaComandaWeb",_m);
return "";
}
public static String  _sendcomanda(BA _ba,long _idcomanda) throws Exception{
Map _m = _nuovarichiesta(_ba,"sendComanda");
_m.Put((Object)("id_comanda_app"),(Object)(_idcomanda));
_aggiungicomanda(_ba,_idcomanda,_m);
_invia(_ba,"sendComanda",_m);
return "";
}
public static String  _sendmessaggiocomandatavolo(BA _ba) throws Exception{
_invia(_ba,"sendMessaggio",_nuovarichiesta(_ba,"sendMessaggio"));
return "";
}
public static String  _marcamessaggioletto(BA _ba,long _idmessaggio) throws Exception{
Map _m = _nuovarichiesta(_ba,"marcaMessaggioLetto");
_m.Put((Object)("id_messaggio"),(Object)(_idmessaggio));
_invia(_ba,"marcaMessaggioLetto",_m);
return "";
}
/**
 * The bill request; with an invoice it carries the billing data saved by dettagliocliente.
 */
public static String  _stampapreconto(BA _ba,long _idcomanda,boolean _fattura) throws Exception{
Map _m = _nuovarichiesta(_ba,"stampaPreconto");
_m.Put((Object)("id_comanda"),(Object)(_idcomanda));
_m.Put((Object)("fattura"),(Object)(_fattura));
if (_fattura) { 
// Each billing value is read from the db key prefixed with cliente_ and sent without the prefix,
// e.g. cliente_partita_iva goes out as partita_iva. Without an invoice, none of these fields is
// sent.
for (String _campo : new String[]{"ragione_sociale_cliente","partita_iva","codice_fiscale","indirizzo","cap","citta","provincia","nazione","email","codice_sdi","pec"}) {
_m.Put((Object)(_campo),(Object)(db._readstring(_ba,"cliente_"+_campo)));
}
};
_invia(_ba,"stampaPreconto",_m);
return "";
}
public static String  _checkpagamento(BA _ba) throws Exception{
_invia(_ba,"checkPagamento",_nuovarichiesta(_ba,"checkPagamento"));
return "";
}
public static String  _getsingolacomandavisione(BA _ba,String _numerotavolo,long _idcomandalcomm,long _idcomanda) throws Exception{
// Differs from the plain request only in the command name.
return _getsingolacomanda(_ba,"getSingolaComandaVisione",_numerotavolo,_idcomandalcomm,_idcomanda);
}
/**
 * One order of the local server: getSingolaComandaVisione opens it in dettaglioordinato,
 * getSingolaComanda in grigliapiatti.
 */
public static String  _getsingolacomanda(BA _ba,String _comando,String _numerotavolo,long _idcomandalcomm,long _idcomanda) throws Exception{
Map _m = _nuovarichiesta(_ba,_comando);
_m.Put((Object)("numero_tavolo"),(Object)(_numerotavolo));
_m.Put((Object)("id_comanda_lcomm"),(Object)(_idcomandalcomm));
_m.Put((Object)("id_comanda"),(Object)(_idcomanda));
_invia(_ba,_comando,_m);
return "";
}
public static String  _updatestatotavoli(BA _ba,String _filtro) throws Exception{
Map _m = _nuovarichiesta(_ba,"updateStatoTavoli");
_m.Put((Object)("filtro"),(Object)(_filtro));
_invia(_ba,"updateStatoTavoli",_m);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
