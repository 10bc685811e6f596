/*
 * Applies data received from a server, or read from exported XML files, to the app's local tables
 * and stored settings. Request handlers take a BA context and a Map whose per-record keys carry a
 * numeric suffix (coperti_0, coperti_1 and so on) next to a count key. Each handler usually
 * deletes the affected rows, then loops from 0 to count-1, fills one String array per record and
 * hands it, with a table name and column list, to _doinsert. Orders, their items and the items'
 * variations are replaced together, while menu, categories, variations, tables, operators and
 * options are replaced as whole tables. Dishes with id_categoria -1 are created by
 * _aggiornasingolacomanda_web and are spared by the menu reloads. Several methods finish by
 * writing demo = 0 through _writestring.
 */
package com.cytaria.comandatavolo;

import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

import com.simplysoftware.base64convert.base64convert;

public class returnrequest {
	/**
	 * The single shared instance whose fields the static methods reach, as in mostCurrent._db or
	 * mostCurrent._clog; the methods keep no state of their own between calls beyond what they
	 * write out.
	 */
	private static returnrequest mostCurrent = new returnrequest();
	/**
	 * Always throws, because the module is used only through its static methods and has no object
	 * to hand out.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * Handles to the app's other modules. The methods in this module use _clog for log lines, _db for
 * every statement and insert, _miscfunction for progress text and the cover charge, _i18n for
 * translated progress labels and _main for the current table number.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
public miscfunction _miscfunction = null;
public ordinepronto _ordinepronto = null;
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
 * Turns a comma-separated id list into an SQL IN clause of ? placeholders and appends each value
 * to _valori in the same order, so the clause and the values can be bound together. One pair of
 * surrounding parentheses is stripped, each item is trimmed and loses one pair of enclosing single
 * quotes. Example: "(3, '7',9)" returns "(?,?,?)" and adds "3", "7" and "9" to _valori.
 */
private static String _inplaceholders(String _lista,java.util.List<Object> _valori) {
// A null list is treated the same as an empty one.
String _s = _lista == null ? "" : _lista.trim();
if (_s.startsWith("(") && _s.endsWith(")")) { _s = _s.substring(1, _s.length()-1); }
// If nothing is left after stripping, the method returns "()" and _valori stays unchanged.
if (_s.trim().length() == 0) { return "()"; }
StringBuilder _sb = new StringBuilder("(");
// The -1 limit keeps trailing empty items, so "1,2," yields three placeholders and an empty string
// as the last value.
for (String _v : _s.split(",", -1)) {
String _t = _v.trim();
// The length check stops a lone quote from being cut to nothing: "'a'" becomes a, while a single
// "'" is kept as it is.
if (_t.length() >= 2 && _t.startsWith("'") && _t.endsWith("'")) { _t = _t.substring(1, _t.length()-1); }
// A comma goes before every placeholder except the first, because at that point the builder holds
// only "(".
if (_sb.length() > 1) { _sb.append(","); }
_sb.append("?");
_valori.add(_t);
}
return _sb.append(")").toString();
}
/**
 * Replaces a set of orders, their items and the items' variations with the copies in _parameters.
 * tot_comande, tot_merce_comande and tot_merce_comande_var are the counts. lista_comande names the
 * orders whose items and variations are cleared. All three stages run only when tot_comande is
 * above zero, and the item and variation stages also need tot_merce_comande above zero.
 */
public static String  _aggiornasingolacomanda(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _parameters) throws Exception{
long _tot_comande = 0L;
String _lista_comande = "";
long _i = 0L;
String[] _ar = null;
long _tot_merce_comande = 0L;
long _tot_merce_comande_var = 0L;
mostCurrent._clog._wlog(_ba,"NUM COMANDE > "+BA.ObjectToString(_parameters.Get((Object)("tot_comande"))));
// Each count is the loop bound for indices 0 to count-1, so a count of 0 skips its loop.
_tot_comande = BA.ObjectToLongNumber(_parameters.Get((Object)("tot_comande")));
_lista_comande = BA.ObjectToString(_parameters.Get((Object)("lista_comande")));
// Every later stage is nested inside this check, so a request with no orders changes nothing
// except the log line.
if (_tot_comande>0) { 
{
final double step230 = 1;
final double limit230 = _tot_comande-1;
_i = 0 ;
// The step is the constant 1, so only the first half of the condition ever applies. With
// tot_comande 3 the loop visits 0, 1 and 2.
for (;(step230 > 0 && _i <= limit230) || (step230 < 0 && _i >= limit230) ;_i = ((long)(0 + _i + step230))  ) {
BA.ObjectToLongNumber(_parameters.Get((Object)("id_comanda_"+BA.NumberToString(_i))));
_ar = new String[(int) (10)];
java.util.Arrays.fill(_ar,"");
// Removes any row already carrying this id in id_comanda_lcomm, so a resent order replaces its
// earlier copy rather than adding a second row.
mostCurrent._db._execute2(_ba,"DELETE FROM comande WHERE id_comanda_lcomm = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(BA.ObjectToString(_parameters.Get((Object)("id_comanda_"+BA.NumberToString(_i)))))}));
// The received id fills both id_comanda and id_comanda_lcomm, which is what the delete above
// matches on the next update.
_ar[(int) (0)] = BA.ObjectToString(_parameters.Get((Object)("id_comanda_"+BA.NumberToString(_i))));
_ar[(int) (1)] = BA.ObjectToString(_parameters.Get((Object)("id_comanda_"+BA.NumberToString(_i))));
_ar[(int) (2)] = BA.ObjectToString(_parameters.Get((Object)("coperti_"+BA.NumberToString(_i))));
_ar[(int) (3)] = BA.ObjectToString(_parameters.Get((Object)("ultima_ordinazione_"+BA.NumberToString(_i))));
_ar[(int) (4)] = BA.ObjectToString(_parameters.Get((Object)("stato_"+BA.NumberToString(_i))));
_ar[(int) (5)] = BA.ObjectToString(_parameters.Get((Object)("id_operatore_"+BA.NumberToString(_i))));
_ar[(int) (6)] = BA.ObjectToString(_parameters.Get((Object)("data_"+BA.NumberToString(_i))));
_ar[(int) (7)] = BA.ObjectToString(_parameters.Get((Object)("gia_scaricato_"+BA.NumberToString(_i))));
_ar[(int) (8)] = BA.ObjectToString(_parameters.Get((Object)("pre_conto_"+BA.NumberToString(_i))));
// inviato is 1 for orders taken from the request; _aggiornasingolacomanda_web inserts its order
// with 0 instead.
_ar[(int) (9)] = BA.NumberToString(1);
// The ten values line up one to one with the ten columns in the list, so adding a column means
// growing _ar and the column list together.
mostCurrent._db._doinsert(_ba,"comande","id_comanda,id_comanda_lcomm,coperti,ultima_ordinazione,stato,id_operatore,data,gia_scaricato,pre_conto, inviato",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
};
mostCurrent._clog._wlog(_ba,"NUM MERCE COMANDE > "+BA.ObjectToString(_parameters.Get((Object)("tot_merce_comande"))));
_tot_merce_comande = BA.ObjectToLongNumber(_parameters.Get((Object)("tot_merce_comande")));
if (_tot_merce_comande>0) { 
java.util.List<Object> _valori_lista = new java.util.ArrayList<Object>();
// Built once; _valori_lista is bound again below by the variation delete, which uses the same
// placeholder list.
String _segnaposti_lista = _inplaceholders(_lista_comande,_valori_lista);
// Clears every item of the listed orders before reinserting, so items no longer in the request are
// removed as well.
mostCurrent._db._execute2(_ba,"DELETE FROM merce_comande WHERE id_comanda IN "+_segnaposti_lista,anywheresoftware.b4a.keywords.Common.ArrayToList(_valori_lista.toArray()));
{
final double step244 = 1;
final double limit244 = _tot_merce_comande-1;
_i = 0 ;
for (;(step244 > 0 && _i <= limit244) || (step244 < 0 && _i >= limit244) ;_i = ((long)(0 + _i + step244))  ) {
// The extra delete by item id matters when the same item id appears twice in the request, or when
// it belongs to an order outside lista_comande.
mostCurrent._db._execute2(_ba,"DELETE FROM merce_comande WHERE id_merce_comanda = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(BA.ObjectToString(_parameters.Get((Object)("id_merce_comanda_"+BA.NumberToString(_i)))))}));
_ar = new String[(int) (12)];
java.util.Arrays.fill(_ar,"");
// As with orders, the item id fills both id columns, and mc_id_comanda links the item to its
// order.
_ar[(int) (0)] = BA.ObjectToString(_parameters.Get((Object)("id_merce_comanda_"+BA.NumberToString(_i))));
_ar[(int) (1)] = BA.ObjectToString(_parameters.Get((Object)("id_merce_comanda_"+BA.NumberToString(_i))));
_ar[(int) (2)] = BA.ObjectToString(_parameters.Get((Object)("mc_id_comanda_"+BA.NumberToString(_i))));
_ar[(int) (3)] = BA.ObjectToString(_parameters.Get((Object)("id_articolo_"+BA.NumberToString(_i))));
// Only the description goes through _sqlescape; the other values reach _doinsert exactly as
// received.
_ar[(int) (4)] = mostCurrent._db._sqlescape(_ba,BA.ObjectToString(_parameters.Get((Object)("descrizione_"+BA.NumberToString(_i)))));
_ar[(int) (5)] = BA.ObjectToString(_parameters.Get((Object)("codice_articolo_fornitore_"+BA.NumberToString(_i))));
_ar[(int) (6)] = BA.ObjectToString(_parameters.Get((Object)("quantita_"+BA.NumberToString(_i))));
_ar[(int) (7)] = BA.ObjectToString(_parameters.Get((Object)("gia_stampata_"+BA.NumberToString(_i))));
_ar[(int) (8)] = BA.ObjectToString(_parameters.Get((Object)("codice_articolo_"+BA.NumberToString(_i))));
_ar[(int) (9)] = BA.ObjectToString(_parameters.Get((Object)("qta_stampata_"+BA.NumberToString(_i))));
_ar[(int) (10)] = BA.ObjectToString(_parameters.Get((Object)("turno_"+BA.NumberToString(_i))));
// piatto_inviato is the fixed "1" for every item inserted here.
_ar[(int) (11)] = "1";
mostCurrent._db._doinsert(_ba,"merce_comande","id_merce_comanda, id_merce_comanda_lcomm,id_comanda,id_articolo,descrizione,codice_articolo_fornitore,quantita,gia_stampata,codice_articolo,qta_stampata, turno, piatto_inviato ",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
};
mostCurrent._clog._wlog(_ba,"NUM MERCE COMANDE VAR > "+BA.ObjectToString(_parameters.Get((Object)("tot_merce_comande_var"))));
_tot_merce_comande_var = BA.ObjectToLongNumber(_parameters.Get((Object)("tot_merce_comande_var")));
// The subquery runs after the items were rewritten, so it selects the variations whose item ids
// are now stored under the listed orders.
mostCurrent._db._execute2(_ba,"DELETE FROM merce_comande_variazioni WHERE id_merce_comanda IN  (SELECT id_merce_comanda FROM merce_comande WHERE id_comanda IN "+_segnaposti_lista+") ",anywheresoftware.b4a.keywords.Common.ArrayToList(_valori_lista.toArray()));
{
final double step259 = 1;
final double limit259 = _tot_merce_comande_var-1;
_i = 0 ;
for (;(step259 > 0 && _i <= limit259) || (step259 < 0 && _i >= limit259) ;_i = ((long)(0 + _i + step259))  ) {
_ar = new String[(int) (6)];
java.util.Arrays.fill(_ar,"");
// Each variation points at its item through mcv_id_merce_comanda; quantita and piatto_inviato are
// both fixed to "1".
_ar[(int) (0)] = BA.ObjectToString(_parameters.Get((Object)("mcv_id_merce_comanda_"+BA.NumberToString(_i))));
_ar[(int) (1)] = BA.ObjectToString(_parameters.Get((Object)("mcv_id_variazione_"+BA.NumberToString(_i))));
_ar[(int) (2)] = BA.ObjectToString(_parameters.Get((Object)("mcv_descrizione_"+BA.NumberToString(_i))));
_ar[(int) (3)] = "1";
_ar[(int) (4)] = BA.ObjectToString(_parameters.Get((Object)("mcv_maggiorazione_"+BA.NumberToString(_i))));
_ar[(int) (5)] = "1";
mostCurrent._db._doinsert(_ba,"merce_comande_variazioni","id_merce_comanda,id_variazione,descrizione,quantita,maggiorazione,piatto_inviato",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
};
 };
 };
return "";
}
/**
 * Loads one order sent in the web format as the only order on the device. All orders, items and
 * variations are deleted, the current table is pointed at the order, and the header, items and
 * variations are inserted. Any item whose dish code is missing from piatti also gets a dish row
 * with id_categoria -1, so the order can be shown.
 */
public static String  _aggiornasingolacomanda_web(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _parameters) throws Exception{
long _id_comanda_lcomm = 0L;
int _i = 0;
String[] _ar = null;
int _tot_merce_comande = 0;
long _new_id_articolo = 0L;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rst = null;
int _tot_merce_comande_var = 0;
BA.ObjectToLongNumber(_parameters.Get((Object)("idComandaApp")));
_id_comanda_lcomm = 0L;
// The server id is used when id_comanda_lcomm is present; otherwise the app id takes its place.
// For example, idComandaApp 15 with no id_comanda_lcomm puts 15 in both id columns.
if (_parameters.ContainsKey((Object)("id_comanda_lcomm"))) { 
_id_comanda_lcomm = BA.ObjectToLongNumber(_parameters.Get((Object)("id_comanda_lcomm")));}
else {
_id_comanda_lcomm = BA.ObjectToLongNumber(_parameters.Get((Object)("idComandaApp")));};
// The deletes run children first (variations, then items, then orders) and have no WHERE, so every
// other order on the device is dropped too.
mostCurrent._db._execute(_ba,"DELETE FROM merce_comande_variazioni ");
mostCurrent._db._execute(_ba,"DELETE FROM merce_comande ");
mostCurrent._db._execute(_ba,"DELETE FROM comande ");
// The order id is concatenated into the statement as a number, while the table number from
// _main._tavolocorrente is bound.
mostCurrent._db._execute2(_ba,"UPDATE tavoli SET id_comanda = "+BA.NumberToString(_id_comanda_lcomm)+" WHERE numero_tavolo = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._main._tavolocorrente)}));
_ar = new String[(int) (11)];
java.util.Arrays.fill(_ar,"");
// Fixed values are 0 for ultima_ordinazione, stato and data, empty id_operatore, gia_scaricato 1
// and inviato 0. coperti and pre_conto come from the request, and costo_coperti comes from
// _getcoperto.
_ar[(int) (0)] = BA.NumberToString(_id_comanda_lcomm);
_ar[(int) (1)] = BA.NumberToString(_id_comanda_lcomm);
_ar[(int) (2)] = BA.ObjectToString(_parameters.Get((Object)("coperti")));
_ar[(int) (3)] = BA.NumberToString(0);
_ar[(int) (4)] = BA.NumberToString(0);
_ar[(int) (5)] = "";
_ar[(int) (6)] = BA.NumberToString(0);
_ar[(int) (7)] = BA.NumberToString(1);
_ar[(int) (8)] = BA.ObjectToString(_parameters.Get((Object)("pre_conto")));
_ar[(int) (9)] = BA.NumberToString(0);
_ar[(int) (10)] = BA.NumberToString(mostCurrent._miscfunction._getcoperto(_ba));
mostCurrent._db._doinsert(_ba,"comande","id_comanda,id_comanda_lcomm,coperti,ultima_ordinazione,stato,id_operatore,data,gia_scaricato,pre_conto, inviato, costo_coperti",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
mostCurrent._clog._wlog(_ba,"NUM MERCE COMANDE > "+BA.ObjectToString(_parameters.Get((Object)("numComande"))));
// numComande is the item count and bounds the loop below.
_tot_merce_comande = (int) (BA.ObjectToLongNumber(_parameters.Get((Object)("numComande"))));
{
final double step37 = 1;
// The limit is the count itself, not count-1, so indices 0 through numComande are tried; the key
// check below skips any index that has no id_articolo_ entry.
final double limit37 = _tot_merce_comande;
_i = 0 ;
for (;(step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37) ;_i = ((int)(0 + _i + step37))  ) {
// Not(x == false) reduces to x, so the body runs only when id_articolo_i is present.
if (anywheresoftware.b4a.keywords.Common.Not(_parameters.ContainsKey((Object)("id_articolo_"+BA.NumberToString(_i)))==false)) { 
_ar = new String[(int) (12)];
java.util.Arrays.fill(_ar,"");
// Unlike _aggiornasingolacomanda, the two id columns take separate values: id_merce_comanda_app_i
// and id_merce_comanda_lcomm_i.
_ar[(int) (0)] = BA.ObjectToString(_parameters.Get((Object)("id_merce_comanda_app_"+BA.NumberToString(_i))));
_ar[(int) (1)] = BA.ObjectToString(_parameters.Get((Object)("id_merce_comanda_lcomm_"+BA.NumberToString(_i))));
_ar[(int) (2)] = BA.NumberToString(_id_comanda_lcomm);
_ar[(int) (3)] = BA.ObjectToString(_parameters.Get((Object)("id_articolo_"+BA.NumberToString(_i))));
_ar[(int) (4)] = mostCurrent._db._sqlescape(_ba,BA.ObjectToString(_parameters.Get((Object)("descrizione_"+BA.NumberToString(_i)))));
_ar[(int) (5)] = "";
_ar[(int) (6)] = BA.ObjectToString(_parameters.Get((Object)("quantita_"+BA.NumberToString(_i))));
// gia_stampata is 1 and qta_stampata copies quantita, so the two quantity columns start equal.
_ar[(int) (7)] = BA.NumberToString(1);
_ar[(int) (8)] = "";
_ar[(int) (9)] = BA.ObjectToString(_parameters.Get((Object)("quantita_"+BA.NumberToString(_i))));
_ar[(int) (10)] = BA.ObjectToString(_parameters.Get((Object)("turno_"+BA.NumberToString(_i))));
_ar[(int) (11)] = "1";
mostCurrent._db._doinsert(_ba,"merce_comande","id_merce_comanda, id_merce_comanda_lcomm,id_comanda,id_articolo,descrizione,codice_articolo_fornitore,quantita,gia_stampata,codice_articolo,qta_stampata, turno, piatto_inviato ",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
_new_id_articolo = BA.ObjectToLongNumber(_parameters.Get((Object)("id_articolo_"+BA.NumberToString(_i))));
_rst = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Looks up the dish by its numeric code, which is concatenated into the query; an empty result
// leads to the insert below.
_rst = mostCurrent._db._doquery(_ba,"SELECT * FROM piatti WHERE codice = "+BA.NumberToString(_new_id_articolo));
// Dishes missing from the local menu are added with the ordered price on every price list
if (anywheresoftware.b4a.keywords.Common.Not(_rst.NextRow())) { 
// The row uses the item description as both name and description, position 0, preferito False and
// colour -1. Category -1 is what lets the row survive menu reloads, whose deletes spare
// id_categoria -1.
_ar = new String[(int) (18)];
java.util.Arrays.fill(_ar,"");
_ar[(int) (0)] = BA.NumberToString(_new_id_articolo);
_ar[(int) (1)] = mostCurrent._db._sqlescape(_ba,BA.ObjectToString(_parameters.Get((Object)("descrizione_"+BA.NumberToString(_i)))));
_ar[(int) (2)] = BA.NumberToString(-1);
_ar[(int) (3)] = mostCurrent._db._sqlescape(_ba,BA.ObjectToString(_parameters.Get((Object)("descrizione_"+BA.NumberToString(_i)))));
_ar[(int) (4)] = BA.NumberToString(0);
_ar[(int) (5)] = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);
_ar[(int) (6)] = BA.ObjectToString(_parameters.Get((Object)("prezzo_"+BA.NumberToString(_i))));
_ar[(int) (7)] = BA.ObjectToString(_parameters.Get((Object)("prezzo_"+BA.NumberToString(_i))));
_ar[(int) (8)] = BA.ObjectToString(_parameters.Get((Object)("prezzo_"+BA.NumberToString(_i))));
_ar[(int) (9)] = BA.ObjectToString(_parameters.Get((Object)("prezzo_"+BA.NumberToString(_i))));
_ar[(int) (10)] = BA.ObjectToString(_parameters.Get((Object)("prezzo_"+BA.NumberToString(_i))));
_ar[(int) (11)] = BA.ObjectToString(_parameters.Get((Object)("prezzo_"+BA.NumberToString(_i))));
_ar[(int) (12)] = BA.ObjectToString(_parameters.Get((Object)("prezzo_"+BA.NumberToString(_i))));
_ar[(int) (13)] = BA.ObjectToString(_parameters.Get((Object)("prezzo_"+BA.NumberToString(_i))));
_ar[(int) (14)] = BA.ObjectToString(_parameters.Get((Object)("prezzo_"+BA.NumberToString(_i))));
_ar[(int) (15)] = BA.NumberToString(-1);
_ar[(int) (16)] = "";
_ar[(int) (17)] = "";
mostCurrent._db._doinsert(_ba,"piatti","codice,nome_prodotto,id_categoria,descrizione,posizione,preferito,prezzo_finale_1,listino_a,listino_b,listino_c,listino_d,listino_e,listino_f,listino_g,listino_h,colore,ingredienti, allergeni",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 };
// Closed whether or not a dish was inserted, but only for indices that passed the id_articolo_
// check.
_rst.Close();
 };
 }
};
mostCurrent._clog._wlog(_ba,"NUM MERCE COMANDE VAR > "+BA.ObjectToString(_parameters.Get((Object)("numVariazioni"))));
_tot_merce_comande_var = (int) (BA.ObjectToLongNumber(_parameters.Get((Object)("numVariazioni"))));
{
final double step63 = 1;
// Variations use count-1 as the limit, unlike the item loop above, so numVariazioni 2 visits 0 and
// 1.
final double limit63 = _tot_merce_comande_var-1;
_i = 0 ;
for (;(step63 > 0 && _i <= limit63) || (step63 < 0 && _i >= limit63) ;_i = ((int)(0 + _i + step63))  ) {
_ar = new String[(int) (6)];
java.util.Arrays.fill(_ar,"");
// var_id_merce_comanda_i has to equal an id_merce_comanda inserted above for the variation to
// refer to one of this order's items.
_ar[(int) (0)] = BA.ObjectToString(_parameters.Get((Object)("var_id_merce_comanda_"+BA.NumberToString(_i))));
_ar[(int) (1)] = BA.ObjectToString(_parameters.Get((Object)("id_variazione_"+BA.NumberToString(_i))));
_ar[(int) (2)] = BA.ObjectToString(_parameters.Get((Object)("var_descrizione_"+BA.NumberToString(_i))));
_ar[(int) (3)] = "1";
_ar[(int) (4)] = BA.ObjectToString(_parameters.Get((Object)("var_maggiorazione_"+BA.NumberToString(_i))));
_ar[(int) (5)] = "1";
mostCurrent._db._doinsert(_ba,"merce_comande_variazioni","id_merce_comanda,id_variazione,descrizione,quantita,maggiorazione,piatto_inviato",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
};
return "";
}
/**
 * Replaces all orders with the tot_comande records in _parameters. Items and variations are only
 * cleared, not refilled, by this method.
 */
public static String  _getlistacomande(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _parameters) throws Exception{
long _tot_comande = 0L;
int _limit131 = 0;
long _step131 = 0;
int _i = 0;
String[] _ar = null;
mostCurrent._clog._wlog(_ba,"NUM COMANDE > "+BA.ObjectToString(_parameters.Get((Object)("tot_comande"))));
_tot_comande = BA.ObjectToLongNumber(_parameters.Get((Object)("tot_comande")));
// WHERE 1=1 matches every row, so after this call the orders exist only as headers with no items
// or variations.
mostCurrent._db._execute(_ba,"DELETE FROM comande WHERE 1=1 ");
mostCurrent._db._execute(_ba,"DELETE FROM merce_comande WHERE 1 = 1");
mostCurrent._db._execute(_ba,"DELETE FROM merce_comande_variazioni WHERE 1 = 1");
// For tot_comande 0 the limit is -1, the loop is skipped and the three tables stay empty.
_limit131 = (int) (_tot_comande-1);
_step131 = 1;
for (_i = (int) (0) ; (_step131 > 0 && _i <= _limit131) || (_step131 < 0 && _i >= _limit131); _i += _step131) {
// The progress text counts from 0, so three orders show "0 di 2" through "2 di 2".
mostCurrent._miscfunction._aggiornawaitmain(_ba,"Sincronizzazione comanda "+BA.NumberToString(_i)+" di "+BA.NumberToString(_tot_comande-1));
// The tables were emptied above, so this delete only matters when the same id appears twice in the
// request; the later entry then replaces the earlier one.
mostCurrent._db._execute2(_ba,"DELETE FROM comande WHERE id_comanda = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(BA.ObjectToString(_parameters.Get((Object)("id_comanda_"+BA.NumberToString(_i)))))}));
_ar = new String[(int) (10)];
java.util.Arrays.fill(_ar,"");
_ar[(int) (0)] = BA.ObjectToString(_parameters.Get((Object)("id_comanda_"+BA.NumberToString(_i))));
_ar[(int) (1)] = BA.ObjectToString(_parameters.Get((Object)("id_comanda_"+BA.NumberToString(_i))));
_ar[(int) (2)] = BA.ObjectToString(_parameters.Get((Object)("coperti_"+BA.NumberToString(_i))));
_ar[(int) (3)] = BA.ObjectToString(_parameters.Get((Object)("ultima_ordinazione_"+BA.NumberToString(_i))));
_ar[(int) (4)] = BA.ObjectToString(_parameters.Get((Object)("stato_"+BA.NumberToString(_i))));
_ar[(int) (5)] = BA.ObjectToString(_parameters.Get((Object)("id_operatore_"+BA.NumberToString(_i))));
_ar[(int) (6)] = BA.ObjectToString(_parameters.Get((Object)("data_"+BA.NumberToString(_i))));
_ar[(int) (7)] = BA.ObjectToString(_parameters.Get((Object)("gia_scaricato_"+BA.NumberToString(_i))));
_ar[(int) (8)] = BA.ObjectToString(_parameters.Get((Object)("pre_conto_"+BA.NumberToString(_i))));
_ar[(int) (9)] = BA.NumberToString(1);
mostCurrent._db._doinsert(_ba,"comande","id_comanda,id_comanda_lcomm,coperti,ultima_ordinazione,stato,id_operatore,data,gia_scaricato,pre_conto, inviato",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
;
// demo = 0 is written only after the loop completes, because an exception from any earlier step
// propagates out of the method first.
mostCurrent._db._writestring(_ba,"demo","0");
return "";
}
/**
 * Replaces the menu with the dishes, categories, variations and category-variation pairs in
 * _parameters, and saves any dish image as a JPEG file. Each section deletes its table before
 * inserting its records, and dishes with id_categoria -1 are kept.
 */
public static String  _getlistapiatti(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _parameters) throws Exception{
long _ultimo_piatto = 0L;
int _limit4 = 0;
long _step4 = 0;
int _i = 0;
float _prezzo_finale = 0f;
float[] _prezzo_finale_listini = null;
int _limit5 = 0;
long _step5 = 0;
int _k = 0;
String[] _ar = null;
String _immagine_codificata = "";
base64convert _cvc = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmw = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
long _tot_categorie = 0L;
long _tot_variazioni = 0L;
String _tot_variazioni_categoria = "";
// Rows with id_categoria -1 are spared; these are the dishes that _aggiornasingolacomanda_web adds
// for codes missing from the menu.
mostCurrent._db._execute(_ba,"DELETE FROM piatti where id_categoria <> -1 ");
// tot_piatti minus one is the last index, so 0 dishes give -1 and skip the loop.
_ultimo_piatto = BA.ObjectToLongNumber(_parameters.Get((Object)("tot_piatti")))-1L;
_limit4 = (int) (_ultimo_piatto);
_step4 = 1;
for (_i = (int) (0) ; (_step4 > 0 && _i <= _limit4) || (_step4 < 0 && _i >= _limit4); _i += _step4) {
// The base price fills prezzo_finale_1 and is the fallback for every missing listino.
_prezzo_finale = (float) (BA.ObjectToNumber(_parameters.Get((Object)("prezzo_"+BA.NumberToString(_i)))));
// Nine slots let listini 1 to 8 use their own number as index; slot 0 is never read.
_prezzo_finale_listini = new float[(int) (9)];
_limit5 = (int) (8);
_step5 = 1;
for (_k = (int) (1) ; (_step5 > 0 && _k <= _limit5) || (_step5 < 0 && _k >= _limit5); _k += _step5) {
// Example: prezzo_0 = 5.5 with only listino_0_2 = 6 present stores 5.5 in listino_a, 6 in
// listino_b and 5.5 in listino_c through listino_h.
if (_parameters.ContainsKey((Object)("listino_"+BA.NumberToString(_i)+"_"+BA.NumberToString(_k)))) { 
_prezzo_finale_listini[_k] = (float) (BA.ObjectToNumber(_parameters.Get((Object)("listino_"+BA.NumberToString(_i)+"_"+BA.NumberToString(_k)))));
 }else {
_prezzo_finale_listini[_k] = _prezzo_finale;
 };
 }
;
// The labels go through _i18n._l, and the counter runs from 0 to tot_piatti-1.
mostCurrent._miscfunction._aggiornawaitmain(_ba,mostCurrent._i18n._l(_ba,"Sincronizzazione piatti ")+BA.NumberToString(_i)+" "+mostCurrent._i18n._l(_ba,"di")+" "+BA.NumberToString(_ultimo_piatto));
_ar = new String[(int) (18)];
java.util.Arrays.fill(_ar,"");
_ar[(int) (0)] = BA.ObjectToString(_parameters.Get((Object)("codice_"+BA.NumberToString(_i))));
_ar[(int) (1)] = BA.ObjectToString(_parameters.Get((Object)("nome_prodotto_"+BA.NumberToString(_i))));
_ar[(int) (2)] = BA.ObjectToString(_parameters.Get((Object)("id_categoria_"+BA.NumberToString(_i))));
_ar[(int) (3)] = BA.ObjectToString(_parameters.Get((Object)("descrizione_"+BA.NumberToString(_i))));
_ar[(int) (4)] = BA.ObjectToString(_parameters.Get((Object)("posizione_"+BA.NumberToString(_i))));
_ar[(int) (5)] = BA.ObjectToString(_parameters.Get((Object)("preferito_"+BA.NumberToString(_i))));
// Prices are stored from the float values parsed above, not from the original text.
_ar[(int) (6)] = BA.NumberToString(_prezzo_finale);
_ar[(int) (7)] = BA.NumberToString(_prezzo_finale_listini[(int) (1)]);
_ar[(int) (8)] = BA.NumberToString(_prezzo_finale_listini[(int) (2)]);
_ar[(int) (9)] = BA.NumberToString(_prezzo_finale_listini[(int) (3)]);
_ar[(int) (10)] = BA.NumberToString(_prezzo_finale_listini[(int) (4)]);
_ar[(int) (11)] = BA.NumberToString(_prezzo_finale_listini[(int) (5)]);
_ar[(int) (12)] = BA.NumberToString(_prezzo_finale_listini[(int) (6)]);
_ar[(int) (13)] = BA.NumberToString(_prezzo_finale_listini[(int) (7)]);
_ar[(int) (14)] = BA.NumberToString(_prezzo_finale_listini[(int) (8)]);
if (_parameters.ContainsKey((Object)("colore_"+BA.NumberToString(_i)))) { 
_ar[(int) (15)] = BA.ObjectToString(_parameters.Get((Object)("colore_"+BA.NumberToString(_i))));
 }else {
// With no colore_ key the colour column gets "-1".
_ar[(int) (15)] = "-1";
 };
// allergeni_ is read only when ingredienti_ is present; without ingredienti_ both columns are
// empty.
if (_parameters.ContainsKey((Object)("ingredienti_"+BA.NumberToString(_i)))) { 
_ar[(int) (16)] = BA.ObjectToString(_parameters.Get((Object)("ingredienti_"+BA.NumberToString(_i))));
_ar[(int) (17)] = BA.ObjectToString(_parameters.Get((Object)("allergeni_"+BA.NumberToString(_i))));
 }else {
_ar[(int) (16)] = "";
_ar[(int) (17)] = "";
 };
// The dish image arrives base64-encoded and is saved as a JPEG named after the dish code
if (_parameters.ContainsKey((Object)("img_"+BA.NumberToString(_i))) && _parameters.Get((Object)("img_"+BA.NumberToString(_i))).equals((Object)(""))== false) { 
// The image is saved before the row is inserted, and its file name uses the dish code already in
// _ar[0]. Code 42, for example, gives imgPiatto_42.jpg in the internal directory.
_immagine_codificata = BA.ObjectToString(_parameters.Get((Object)("img_"+BA.NumberToString(_i))));
_cvc = new base64convert();
_bmw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvc._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_bmw.Initialize3(_cvc._v5(_immagine_codificata).getObject());
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgPiatti");
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgPiatto_"+_ar[(int) (0)]+".jpg",anywheresoftware.b4a.keywords.Common.False);
// Written as JPEG at quality 80; OpenOutput with append False replaces an earlier image saved for
// the same code.
_bmw.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
 };
mostCurrent._db._doinsert(_ba,"piatti","codice,nome_prodotto,id_categoria,descrizione,posizione,preferito,prezzo_finale_1,listino_a,listino_b,listino_c,listino_d,listino_e,listino_f,listino_g,listino_h,colore,ingredienti, allergeni",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
;
mostCurrent._clog._wlog(_ba,"NUM CATEGORIE > "+BA.ObjectToString(_parameters.Get((Object)("tot_categorie"))));
_tot_categorie = BA.ObjectToLongNumber(_parameters.Get((Object)("tot_categorie")));
// Categories are deleted whatever the count, so tot_categorie 0 leaves the table empty.
mostCurrent._db._execute(_ba,"DELETE FROM categorie");
_limit4 = (int) (_tot_categorie-1);
_step4 = 1;
for (_i = (int) (0) ; (_step4 > 0 && _i <= _limit4) || (_step4 < 0 && _i >= _limit4); _i += _step4) {
mostCurrent._miscfunction._aggiornawaitmain(_ba,"Sincronizzazione categorie "+BA.NumberToString(_i)+" di "+BA.NumberToString(_tot_categorie-1));
_ar = new String[(int) (3)];
java.util.Arrays.fill(_ar,"");
_ar[(int) (0)] = BA.ObjectToString(_parameters.Get((Object)("cat_id_categoria_"+BA.NumberToString(_i))));
_ar[(int) (1)] = BA.ObjectToString(_parameters.Get((Object)("descrizione_categoria_"+BA.NumberToString(_i))));
_ar[(int) (2)] = BA.ObjectToString(_parameters.Get((Object)("posizione_categoria_"+BA.NumberToString(_i))));
mostCurrent._db._doinsert(_ba,"categorie","id_categoria, descrizione, posizione",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
;
mostCurrent._clog._wlog(_ba,"NUM VARIAZIONI > "+BA.ObjectToString(_parameters.Get((Object)("tot_variazioni"))));
_tot_variazioni = BA.ObjectToLongNumber(_parameters.Get((Object)("tot_variazioni")));
mostCurrent._db._execute(_ba,"DELETE FROM variazioni");
_limit4 = (int) (_tot_variazioni-1);
_step4 = 1;
for (_i = (int) (0) ; (_step4 > 0 && _i <= _limit4) || (_step4 < 0 && _i >= _limit4); _i += _step4) {
mostCurrent._miscfunction._aggiornawaitmain(_ba,mostCurrent._i18n._l(_ba,"Sincronizzazione variazioni ")+BA.NumberToString(_i)+" "+mostCurrent._i18n._l(_ba,"di")+" "+BA.NumberToString(_tot_variazioni-1));
_ar = new String[(int) (3)];
java.util.Arrays.fill(_ar,"");
_ar[(int) (0)] = BA.ObjectToString(_parameters.Get((Object)("id_variazione_"+BA.NumberToString(_i))));
_ar[(int) (1)] = BA.ObjectToString(_parameters.Get((Object)("descrizione_variazione_"+BA.NumberToString(_i))));
_ar[(int) (2)] = BA.ObjectToString(_parameters.Get((Object)("prezzo_variazione_"+BA.NumberToString(_i))));
mostCurrent._db._doinsert(_ba,"variazioni","id_variazione, descrizione, prezzo",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
;
mostCurrent._clog._wlog(_ba,"NUM VARIAZIONI CATEGORIA > "+BA.ObjectToString(_parameters.Get((Object)("tot_variazioni_categoria"))));
_tot_variazioni_categoria = BA.ObjectToString(_parameters.Get((Object)("tot_variazioni_categoria")));
mostCurrent._db._execute(_ba,"DELETE FROM variazioni_comande_categorie");
// This count is read as text and parsed with Double.parseDouble, so it must be numeric text. "4"
// gives indices 0 to 3, and "2.5" gives a limit of 1 after the int cast.
_limit4 = (int) (Double.parseDouble(_tot_variazioni_categoria)-1);
_step4 = 1;
for (_i = (int) (0) ; (_step4 > 0 && _i <= _limit4) || (_step4 < 0 && _i >= _limit4); _i += _step4) {
mostCurrent._miscfunction._aggiornawaitmain(_ba,mostCurrent._i18n._l(_ba,"Sincronizzazione variazioni categorie ")+BA.NumberToString(_i)+" "+mostCurrent._i18n._l(_ba,"di")+" "+BA.NumberToString(Double.parseDouble(_tot_variazioni_categoria)-1));
_ar = new String[(int) (2)];
java.util.Arrays.fill(_ar,"");
// Each row pairs an id_tipo_merce with an id_variazione taken from the same index.
_ar[(int) (0)] = BA.ObjectToString(_parameters.Get((Object)("var_cat_id_tipo_merce_"+BA.NumberToString(_i))));
_ar[(int) (1)] = BA.ObjectToString(_parameters.Get((Object)("var_cat_id_variazione_"+BA.NumberToString(_i))));
mostCurrent._db._doinsert(_ba,"variazioni_comande_categorie","id_tipo_merce, id_variazione",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
;
mostCurrent._db._writestring(_ba,"demo","0");
return "";
}
/**
 * Copies the option values in _parameters into stored settings through _writestring.
 */
public static String  _getopzioni(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _parameters) throws Exception{
// These three keys are written as received, with no presence check.
mostCurrent._db._writestring(_ba,"comanda_facile_modifica_comande",BA.ObjectToString(_parameters.Get((Object)("comanda_facile_modifica_comande"))));
mostCurrent._db._writestring(_ba,"comanda_facile_scelta_turno",BA.ObjectToString(_parameters.Get((Object)("comanda_facile_scelta_turno"))));
mostCurrent._db._writestring(_ba,"comanda_facile_costo_coperti",BA.ObjectToString(_parameters.Get((Object)("comanda_facile_costo_coperti"))));
// comanda_facile_mostra_totale is set to 1 whatever the request holds.
mostCurrent._db._writestring(_ba,"comanda_facile_mostra_totale",BA.NumberToString(1));
// The next three options fall back to 0 when their key is missing, so a request without them
// resets them to 0 rather than keeping the old value.
if (_parameters.ContainsKey((Object)("comanda_facile_prezzo_variazioni_meno"))) { 
mostCurrent._db._writestring(_ba,"comanda_facile_prezzo_variazioni_meno",BA.ObjectToString(_parameters.Get((Object)("comanda_facile_prezzo_variazioni_meno"))));
 }else {
mostCurrent._db._writestring(_ba,"comanda_facile_prezzo_variazioni_meno",BA.NumberToString(0));
 };
if (_parameters.ContainsKey((Object)("comanda_tavolo_no_invio_comanda"))) { 
mostCurrent._db._writestring(_ba,"comanda_tavolo_no_invio_comanda",BA.ObjectToString(_parameters.Get((Object)("comanda_tavolo_no_invio_comanda"))));
 }else {
mostCurrent._db._writestring(_ba,"comanda_tavolo_no_invio_comanda",BA.NumberToString(0));
 };
if (_parameters.ContainsKey((Object)("comanda_tavolo_no_coperti"))) { 
mostCurrent._db._writestring(_ba,"comanda_tavolo_no_coperti",BA.ObjectToString(_parameters.Get((Object)("comanda_tavolo_no_coperti"))));
 }else {
mostCurrent._db._writestring(_ba,"comanda_tavolo_no_coperti",BA.NumberToString(0));
 };
// The five room price-list settings are logged and then stored, with no presence check.
mostCurrent._clog._wlog(_ba,"listino_sala_1: "+BA.ObjectToString(_parameters.Get((Object)("listino_sala_1"))));
mostCurrent._clog._wlog(_ba,"listino_sala_2: "+BA.ObjectToString(_parameters.Get((Object)("listino_sala_2"))));
mostCurrent._clog._wlog(_ba,"listino_sala_3: "+BA.ObjectToString(_parameters.Get((Object)("listino_sala_3"))));
mostCurrent._clog._wlog(_ba,"listino_sala_4: "+BA.ObjectToString(_parameters.Get((Object)("listino_sala_4"))));
mostCurrent._clog._wlog(_ba,"listino_sala_5: "+BA.ObjectToString(_parameters.Get((Object)("listino_sala_5"))));
mostCurrent._db._writestring(_ba,"listino_sala_1",BA.ObjectToString(_parameters.Get((Object)("listino_sala_1"))));
mostCurrent._db._writestring(_ba,"listino_sala_2",BA.ObjectToString(_parameters.Get((Object)("listino_sala_2"))));
mostCurrent._db._writestring(_ba,"listino_sala_3",BA.ObjectToString(_parameters.Get((Object)("listino_sala_3"))));
mostCurrent._db._writestring(_ba,"listino_sala_4",BA.ObjectToString(_parameters.Get((Object)("listino_sala_4"))));
mostCurrent._db._writestring(_ba,"listino_sala_5",BA.ObjectToString(_parameters.Get((Object)("listino_sala_5"))));
return "";
}
/**
 * Replaces all tables with the tot_tavoli records in _parameters, after deleting every existing
 * table.
 */
public static String  _getstatotavoli(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _parameters) throws Exception{
int _j = 0;
String _tot_tavoli = "";
int _ultimo_tavolo = 0;
String[] _ar = null;
mostCurrent._clog._wlog(_ba,"NUM TAVOLI > "+BA.ObjectToString(_parameters.Get((Object)("tot_tavoli"))));
_tot_tavoli = BA.ObjectToString(_parameters.Get((Object)("tot_tavoli")));
mostCurrent._db._execute(_ba,"DELETE FROM tavoli");
// The count text is parsed as a double and cut to int, so "12" gives a last index of 11 and j runs
// from 0 to 11.
_ultimo_tavolo = (int) (Double.parseDouble(_tot_tavoli)-1);
_j = 0;
for (;_j<=_ultimo_tavolo;_j++) {
mostCurrent._miscfunction._aggiornawaitmain(_ba,mostCurrent._i18n._l(_ba,"Sincronizzazione tavoli")+" "+BA.NumberToString(_j)+" "+mostCurrent._i18n._l(_ba,"di")+" "+BA.NumberToString(Double.parseDouble(_tot_tavoli)-1));
_ar = new String[(int) (9)];
java.util.Arrays.fill(_ar,"");
_ar[(int) (0)] = BA.ObjectToString(_parameters.Get((Object)("numero_tavolo_"+BA.NumberToString(_j))));
_ar[(int) (1)] = BA.ObjectToString(_parameters.Get((Object)("coperti_"+BA.NumberToString(_j))));
_ar[(int) (2)] = BA.ObjectToString(_parameters.Get((Object)("note_"+BA.NumberToString(_j))));
// The id_sala_ value goes into the sala column; the other keys match their column names.
_ar[(int) (3)] = BA.ObjectToString(_parameters.Get((Object)("id_sala_"+BA.NumberToString(_j))));
_ar[(int) (4)] = BA.ObjectToString(_parameters.Get((Object)("id_comanda_"+BA.NumberToString(_j))));
_ar[(int) (5)] = BA.ObjectToString(_parameters.Get((Object)("id_prenotazione_"+BA.NumberToString(_j))));
_ar[(int) (6)] = BA.ObjectToString(_parameters.Get((Object)("preconto_"+BA.NumberToString(_j))));
_ar[(int) (7)] = BA.ObjectToString(_parameters.Get((Object)("nome_sala_"+BA.NumberToString(_j))));
_ar[(int) (8)] = BA.ObjectToString(_parameters.Get((Object)("ordine_"+BA.NumberToString(_j))));
mostCurrent._db._doinsert(_ba,"tavoli","numero_tavolo,coperti,note,sala,id_comanda,id_prenotazione,preconto,nome_sala, ordine",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
;
mostCurrent._db._writestring(_ba,"demo","0");
return "";
}
/**
 * Reads stock levels from exportComandaTavoloWeb_giacenze.xml in the internal cache directory and
 * writes each PIATTO's GIACENZA onto the dish with the matching codice. Dishes not listed in the
 * file keep their current stock.
 */
public static String  _importa_comandatavoloweb_giacenze(anywheresoftware.b4a.BA _ba) throws Exception{
xml2map _xml = null;
anywheresoftware.b4a.objects.collections.Map _mappa = null;
anywheresoftware.b4a.objects.collections.Map _mm = null;
anywheresoftware.b4a.objects.collections.Map _mm1 = null;
anywheresoftware.b4a.objects.collections.List _list_piatti = null;
int _i = 0;
String[] _ar = null;
anywheresoftware.b4a.keywords.Common.LogImpl("520578307","importaMagazzino_giacenze",0);
_xml = new xml2map();
_xml._initialize(_ba.processBA == null ? _ba : _ba.processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("520578313","lettura exportComandaTavoloWeb_giacenze.xml",0);
// xml2map parses the whole file into nested maps; the root element ComandaTavoloWeb_giacenze holds
// the PIATTO entries.
_mappa = _xml._parse2(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"exportComandaTavoloWeb_giacenze.xml"));
anywheresoftware.b4a.keywords.Common.LogImpl("520578317","parsing xml",0);
_list_piatti = new anywheresoftware.b4a.objects.collections.List();
_mm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mappa.Get((Object)("ComandaTavoloWeb_giacenze"))));
// With no PIATTO element the block is skipped and no stock changes, but demo is still written
// afterwards.
if (_mm.ContainsKey((Object)("PIATTO"))) { 
// A single element is parsed as a map instead of a list
if (anywheresoftware.b4a.keywords.Common.GetType(_mm.Get((Object)("PIATTO"))).contains("$MyMap")) { 
// The list is initialized only in this branch; in the other branch it is replaced by a wrapper
// around the parsed list.
_list_piatti.Initialize();
_list_piatti.Add(_mm.Get((Object)("PIATTO")));
 }else {
_list_piatti = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_mm.Get((Object)("PIATTO"))));
 };
{
final int step22 = 1;
final int limit22 = (int) (_list_piatti.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit22 ;_i = _i + step22 ) {
_mm1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list_piatti.Get(_i)));
_ar = new String[(int) (2)];
java.util.Arrays.fill(_ar,"");
// The values are ordered to match the placeholders: GIACENZA for giacenza, then CODICE for codice.
_ar[(int) (0)] = BA.ObjectToString(_mm1.Get((Object)("GIACENZA")));
_ar[(int) (1)] = BA.ObjectToString(_mm1.Get((Object)("CODICE")));
mostCurrent._db._execute2(_ba,"UPDATE piatti SET giacenza = ? WHERE codice = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
};
 };
mostCurrent._db._writestring(_ba,"demo","0");
return "";
}
/**
 * Rebuilds options, dishes, categories, variations and category-variation pairs from
 * exportComandaTavoloWeb.xml in the internal cache directory. It is the XML counterpart of
 * _getlistapiatti, with extra settings and stock. Each table section deletes before checking
 * whether its element exists, so a missing element leaves that table empty, while a missing
 * OPZIONI leaves the settings untouched.
 */
public static String  _importamenu_comandatavoloweb(anywheresoftware.b4a.BA _ba) throws Exception{
xml2map _xml = null;
anywheresoftware.b4a.objects.collections.Map _mappa = null;
anywheresoftware.b4a.objects.collections.Map _mm = null;
anywheresoftware.b4a.objects.collections.Map _mm1 = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _list_opzioni = null;
anywheresoftware.b4a.objects.collections.List _list_piatti = null;
anywheresoftware.b4a.objects.collections.List _list_categorie = null;
anywheresoftware.b4a.objects.collections.List _list_variazioni = null;
anywheresoftware.b4a.objects.collections.List _list_variazioni_categoria = null;
float _prezzo = 0f;
float[] _prezzo_finale_listini = null;
int _limit56 = 0;
long _step56 = 0;
int _k = 0;
String[] _ar = null;
String _immagine_codificata = "";
base64convert _cvc = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmw = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.keywords.Common.LogImpl("520643843","importaMagazzino",0);
Double.parseDouble(mostCurrent._db._readstring2(_ba,"ultimo_sync",BA.NumberToString(0)));
_xml = new xml2map();
_xml._initialize(_ba.processBA == null ? _ba : _ba.processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("520643856","lettura exportAPP.xml",0);
mostCurrent._miscfunction._aggiornawaitmain(_ba,"Caricamento dati");
// The root element ComandaTavoloWeb holds the OPZIONI, PIATTO, CATEGORIA, VARIAZIONE and
// VARIAZIONE_CATEGORIA entries read below.
_mappa = _xml._parse2(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"exportComandaTavoloWeb.xml"));
anywheresoftware.b4a.keywords.Common.LogImpl("520643862","parsing xml",0);
_list_piatti = new anywheresoftware.b4a.objects.collections.List();
_list_categorie = new anywheresoftware.b4a.objects.collections.List();
_list_variazioni = new anywheresoftware.b4a.objects.collections.List();
_list_variazioni_categoria = new anywheresoftware.b4a.objects.collections.List();
_mm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mappa.Get((Object)("ComandaTavoloWeb"))));
if (_mm.ContainsKey((Object)("OPZIONI"))) { 
// A single element is parsed as a map instead of a list
if (anywheresoftware.b4a.keywords.Common.GetType(_mm.Get((Object)("OPZIONI"))).contains("$MyMap")) { 
_list_opzioni = new anywheresoftware.b4a.objects.collections.List();
_list_opzioni.Initialize();
_list_opzioni.Add(_mm.Get((Object)("OPZIONI")));
 }else {
_list_opzioni = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_mm.Get((Object)("OPZIONI"))));
 };
// Only the first OPZIONI element is read, even when several are present.
_mm1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list_opzioni.Get((int) (0))));
mostCurrent._db._writestring(_ba,"comanda_facile_costo_coperti",BA.ObjectToString(_mm1.Get((Object)("COSTO_COPERTO"))));
mostCurrent._db._writestring(_ba,"no_immagini",BA.ObjectToString(_mm1.Get((Object)("NO_IMMAGINI"))));
mostCurrent._db._writestring(_ba,"comanda_facile_mostra_totale","1");
if (_mm1.ContainsKey((Object)("COMANDA_TAVOLO_NO_COPERTI"))) { 
mostCurrent._db._writestring(_ba,"comanda_tavolo_no_coperti",BA.ObjectToString(_mm1.Get((Object)("COMANDA_TAVOLO_NO_COPERTI"))));
 }else {
mostCurrent._db._writestring(_ba,"comanda_tavolo_no_coperti",BA.NumberToString(0));
 };
// coperto_orario is reset to 0, then set to 1 only when COPERTO_ORARIO is exactly the string "1".
// The two time-band entries are written only in that case, so values from an earlier import stay
// stored while the flag is 0.
mostCurrent._db._writestring(_ba,"coperto_orario",BA.NumberToString(0));
if (_mm1.ContainsKey((Object)("COPERTO_ORARIO")) && _mm1.Get((Object)("COPERTO_ORARIO")).equals((Object)("1"))) { 
mostCurrent._db._writestring(_ba,"coperto_orario",BA.NumberToString(1));
mostCurrent._db._writestring(_ba,"coperto_1_dalle",BA.ObjectToString(_mm1.Get((Object)("COPERTO_1_DALLE"))));
mostCurrent._db._writestring(_ba,"coperto_1_alle",BA.ObjectToString(_mm1.Get((Object)("COPERTO_1_ALLE"))));
mostCurrent._db._writestring(_ba,"coperto_1_costo",BA.ObjectToString(_mm1.Get((Object)("COPERTO_1_COSTO"))));
mostCurrent._db._writestring(_ba,"coperto_2_dalle",BA.ObjectToString(_mm1.Get((Object)("COPERTO_2_DALLE"))));
mostCurrent._db._writestring(_ba,"coperto_2_alle",BA.ObjectToString(_mm1.Get((Object)("COPERTO_2_ALLE"))));
mostCurrent._db._writestring(_ba,"coperto_2_costo",BA.ObjectToString(_mm1.Get((Object)("COPERTO_2_COSTO"))));
 };
// Both are cleared first, so values from an earlier import don't survive when the export lacks
// these keys.
mostCurrent._db._writestring(_ba,"account_paypal","");
mostCurrent._db._writestring(_ba,"modalita_pagamento","");
if (_mm1.ContainsKey((Object)("EMAIL_PAYPAL"))) { 
mostCurrent._db._writestring(_ba,"account_paypal",BA.ObjectToString(_mm1.Get((Object)("EMAIL_PAYPAL"))));
 };
if (_mm1.ContainsKey((Object)("MODALITA_PAGAMENTO"))) { 
mostCurrent._db._writestring(_ba,"modalita_pagamento",BA.ObjectToString(_mm1.Get((Object)("MODALITA_PAGAMENTO"))));
 };
 };
// As in _getlistapiatti, dishes with id_categoria -1 survive the delete.
mostCurrent._db._execute(_ba,"DELETE FROM piatti where id_categoria <> -1 ");
if (_mm.ContainsKey((Object)("PIATTO"))) { 
// A single element is parsed as a map instead of a list
if (anywheresoftware.b4a.keywords.Common.GetType(_mm.Get((Object)("PIATTO"))).contains("$MyMap")) { 
_list_piatti.Initialize();
_list_piatti.Add(_mm.Get((Object)("PIATTO")));
 }else {
_list_piatti = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_mm.Get((Object)("PIATTO"))));
 };
{
final int step55 = 1;
final int limit55 = (int) (_list_piatti.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit55 ;_i = _i + step55 ) {
_mm1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list_piatti.Get(_i)));
// Progress here counts from 1: a list of 20 shows "Piatti 1 di 20" through "Piatti 20 di 20".
mostCurrent._miscfunction._aggiornawaitmain(_ba,"Piatti "+BA.NumberToString((_i+1))+" di "+BA.NumberToString(_list_piatti.getSize()));
_prezzo = (float) (BA.ObjectToNumber(_mm1.Get((Object)("PREZZO"))));
_prezzo_finale_listini = new float[(int) (9)];
_limit56 = (int) (8);
_step56 = 1;
// Listini fall back to PREZZO as in _getlistapiatti, but the keys are LISTINO_1 to LISTINO_8 with
// no dish index.
for (_k = (int) (1) ; (_step56 > 0 && _k <= _limit56) || (_step56 < 0 && _k >= _limit56); _k += _step56) {
if (_mm1.ContainsKey((Object)("LISTINO_"+BA.NumberToString(_k)))) { 
_prezzo_finale_listini[_k] = (float) (BA.ObjectToNumber(_mm1.Get((Object)("LISTINO_"+BA.NumberToString(_k)))));
 }else {
_prezzo_finale_listini[_k] = _prezzo;
 };
 }
;
// 19 values: the 18 used by _getlistapiatti plus giacenza.
_ar = new String[(int) (19)];
java.util.Arrays.fill(_ar,"");
_ar[(int) (0)] = BA.ObjectToString(_mm1.Get((Object)("CODICE")));
_ar[(int) (1)] = BA.ObjectToString(_mm1.Get((Object)("NOME_PRODOTTO")));
_ar[(int) (2)] = BA.ObjectToString(_mm1.Get((Object)("ID_CATEGORIA")));
_ar[(int) (3)] = BA.ObjectToString(_mm1.Get((Object)("DESCRIZIONE")));
_ar[(int) (4)] = BA.ObjectToString(_mm1.Get((Object)("POSIZIONE")));
_ar[(int) (5)] = BA.ObjectToString(_mm1.Get((Object)("PREFERITO")));
_ar[(int) (6)] = BA.NumberToString(_prezzo);
_ar[(int) (7)] = BA.NumberToString(_prezzo_finale_listini[(int) (1)]);
_ar[(int) (8)] = BA.NumberToString(_prezzo_finale_listini[(int) (2)]);
_ar[(int) (9)] = BA.NumberToString(_prezzo_finale_listini[(int) (3)]);
_ar[(int) (10)] = BA.NumberToString(_prezzo_finale_listini[(int) (4)]);
_ar[(int) (11)] = BA.NumberToString(_prezzo_finale_listini[(int) (5)]);
_ar[(int) (12)] = BA.NumberToString(_prezzo_finale_listini[(int) (6)]);
_ar[(int) (13)] = BA.NumberToString(_prezzo_finale_listini[(int) (7)]);
_ar[(int) (14)] = BA.NumberToString(_prezzo_finale_listini[(int) (8)]);
if (_mm1.ContainsKey((Object)("COLORE"))) { 
_ar[(int) (15)] = BA.ObjectToString(_mm1.Get((Object)("COLORE")));
 }else {
_ar[(int) (15)] = "-1";
 };
if (_mm1.ContainsKey((Object)("INGREDIENTI"))) { 
_ar[(int) (16)] = BA.ObjectToString(_mm1.Get((Object)("INGREDIENTI")));
_ar[(int) (17)] = BA.ObjectToString(_mm1.Get((Object)("ALLERGENI")));
 }else {
_ar[(int) (16)] = "";
_ar[(int) (17)] = "";
 };
if (_mm1.ContainsKey((Object)("GIACENZA"))) { 
_ar[(int) (18)] = BA.ObjectToString(_mm1.Get((Object)("GIACENZA")));
 }else {
// Without GIACENZA the stock column gets "1".
_ar[(int) (18)] = "1";
 };
// Here the row is inserted before the image is handled, the reverse of the order in
// _getlistapiatti.
mostCurrent._db._doinsert(_ba,"piatti","codice,nome_prodotto,id_categoria,descrizione,posizione,preferito,prezzo_finale_1,listino_a,listino_b,listino_c,listino_d,listino_e,listino_f,listino_g,listino_h,colore,ingredienti, allergeni, giacenza",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
// An empty image removes the stored one
if (_mm1.ContainsKey((Object)("IMG"))) { 
if (anywheresoftware.b4a.keywords.Common.Not(_mm1.Get((Object)("IMG")).equals((Object)("")))) { 
_immagine_codificata = BA.ObjectToString(_mm1.Get((Object)("IMG")));
_cvc = new base64convert();
_bmw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvc._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_bmw.Initialize3(_cvc._v5(_immagine_codificata).getObject());
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgPiatti");
// Same file naming as _getlistapiatti, so both import paths write one image per dish code.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgPiatto_"+_ar[(int) (0)]+".jpg",anywheresoftware.b4a.keywords.Common.False);
_bmw.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgPiatto_"+_ar[(int) (0)]+".jpg");
 };
 };
 }
};
 };
// Deleted before the CATEGORIA check, so an export without categories empties the table.
mostCurrent._db._execute(_ba,"DELETE FROM categorie");
if (_mm.ContainsKey((Object)("CATEGORIA"))) { 
// Same single-element case as PIATTO: one CATEGORIA arrives as a map instead of a list.
if (anywheresoftware.b4a.keywords.Common.GetType(_mm.Get((Object)("CATEGORIA"))).contains("$MyMap")) { 
_list_categorie.Initialize();
_list_categorie.Add(_mm.Get((Object)("CATEGORIA")));
 }else {
_list_categorie = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_mm.Get((Object)("CATEGORIA"))));
 };
{
final int step104 = 1;
final int limit104 = (int) (_list_categorie.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit104 ;_i = _i + step104 ) {
_mm1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list_categorie.Get(_i)));
mostCurrent._miscfunction._aggiornawaitmain(_ba,"Sincronizzazione categorie "+BA.NumberToString((_i+1))+" di "+BA.NumberToString(_list_categorie.getSize()));
_ar = new String[(int) (3)];
java.util.Arrays.fill(_ar,"");
_ar[(int) (0)] = BA.ObjectToString(_mm1.Get((Object)("CAT_ID_CATEGORIA")));
_ar[(int) (1)] = BA.ObjectToString(_mm1.Get((Object)("DESCRIZIONE_CATEGORIA")));
_ar[(int) (2)] = BA.ObjectToString(_mm1.Get((Object)("POSIZIONE_CATEGORIA")));
mostCurrent._db._doinsert(_ba,"categorie","id_categoria, descrizione, posizione",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
if (_mm1.ContainsKey((Object)("IMG"))) { 
if (anywheresoftware.b4a.keywords.Common.Not(_mm1.Get((Object)("IMG")).equals((Object)("")))) { 
_immagine_codificata = BA.ObjectToString(_mm1.Get((Object)("IMG")));
_cvc = new base64convert();
_bmw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvc._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_bmw.Initialize3(_cvc._v5(_immagine_codificata).getObject());
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgCategorie");
// Category images are named imgCat_ followed by id_categoria and .jpg; an empty IMG deletes that
// file instead.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgCat_"+_ar[(int) (0)]+".jpg",anywheresoftware.b4a.keywords.Common.False);
_bmw.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"imgCat_"+_ar[(int) (0)]+".jpg");
 };
 };
 }
};
 };
mostCurrent._db._execute(_ba,"DELETE FROM variazioni");
if (_mm.ContainsKey((Object)("VARIAZIONE"))) { 
if (anywheresoftware.b4a.keywords.Common.GetType(_mm.Get((Object)("VARIAZIONE"))).contains("$MyMap")) { 
_list_variazioni.Initialize();
_list_variazioni.Add(_mm.Get((Object)("VARIAZIONE")));
 }else {
_list_variazioni = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_mm.Get((Object)("VARIAZIONE"))));
 };
{
final int step139 = 1;
final int limit139 = (int) (_list_variazioni.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit139 ;_i = _i + step139 ) {
_mm1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list_variazioni.Get(_i)));
// Progress counts from 1 here, as in the dish loop.
mostCurrent._miscfunction._aggiornawaitmain(_ba,"Sincronizzazione variazioni "+BA.NumberToString((_i+1))+" di "+BA.NumberToString(_list_variazioni.getSize()));
_ar = new String[(int) (3)];
java.util.Arrays.fill(_ar,"");
_ar[(int) (0)] = BA.ObjectToString(_mm1.Get((Object)("ID_VARIAZIONE")));
_ar[(int) (1)] = BA.ObjectToString(_mm1.Get((Object)("DESCRIZIONE_VARIAZIONE")));
_ar[(int) (2)] = BA.ObjectToString(_mm1.Get((Object)("PREZZO_VARIAZIONE")));
mostCurrent._db._doinsert(_ba,"variazioni","id_variazione, descrizione, prezzo",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
};
 };
// Deleted before the check, like the other sections, so an export without VARIAZIONE_CATEGORIA
// leaves the table empty.
mostCurrent._db._execute(_ba,"DELETE FROM variazioni_comande_categorie");
if (_mm.ContainsKey((Object)("VARIAZIONE_CATEGORIA"))) { 
if (anywheresoftware.b4a.keywords.Common.GetType(_mm.Get((Object)("VARIAZIONE_CATEGORIA"))).contains("$MyMap")) { 
_list_variazioni_categoria.Initialize();
_list_variazioni_categoria.Add(_mm.Get((Object)("VARIAZIONE_CATEGORIA")));
 }else {
_list_variazioni_categoria = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_mm.Get((Object)("VARIAZIONE_CATEGORIA"))));
 };
{
final int step155 = 1;
final int limit155 = (int) (_list_variazioni_categoria.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit155 ;_i = _i + step155 ) {
_mm1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list_variazioni_categoria.Get(_i)));
mostCurrent._miscfunction._aggiornawaitmain(_ba,"Sincronizzazione variazioni categorie "+BA.NumberToString((_i+1))+" di "+BA.NumberToString(_list_variazioni_categoria.getSize()));
_ar = new String[(int) (2)];
java.util.Arrays.fill(_ar,"");
_ar[(int) (0)] = BA.ObjectToString(_mm1.Get((Object)("VAR_CAT_ID_TIPO_MERCE")));
_ar[(int) (1)] = BA.ObjectToString(_mm1.Get((Object)("VAR_CAT_ID_VARIAZIONE")));
mostCurrent._db._doinsert(_ba,"variazioni_comande_categorie","id_tipo_merce, id_variazione",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
};
 };
mostCurrent._db._writestring(_ba,"demo","0");
return "";
}
/**
 * Replaces all operators with the num_operatori records in _parameters.
 */
public static String  _insertoperatori(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _parameters) throws Exception{
long _tot_operatori = 0L;
long _i = 0L;
String[] _ar = null;
_tot_operatori = BA.ObjectToLongNumber(_parameters.Get((Object)("num_operatori")));
mostCurrent._db._execute(_ba,"DELETE FROM operatori");
{
final double step7 = 1;
// num_operatori 0 gives a limit of -1, so the table stays empty after the delete.
final double limit7 = (int) (_tot_operatori-1);
_i = 0 ;
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((long)(0 + _i + step7))  ) {
_ar = new String[(int) (5)];
java.util.Arrays.fill(_ar,"");
_ar[(int) (0)] = BA.ObjectToString(_parameters.Get((Object)("codice_"+BA.NumberToString(_i))));
_ar[(int) (1)] = BA.ObjectToString(_parameters.Get((Object)("nickname_"+BA.NumberToString(_i))));
_ar[(int) (2)] = BA.ObjectToString(_parameters.Get((Object)("sala_default_"+BA.NumberToString(_i))));
// no_canc_ fills no_cancellazione_comanda, and pwd_ is stored as received.
_ar[(int) (3)] = BA.ObjectToString(_parameters.Get((Object)("no_canc_"+BA.NumberToString(_i))));
_ar[(int) (4)] = BA.ObjectToString(_parameters.Get((Object)("pwd_"+BA.NumberToString(_i))));
mostCurrent._db._doinsert(_ba,"operatori","id_operatore, nickname, sala_default, no_cancellazione_comanda, pwd",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 }
};
mostCurrent._db._writestring(_ba,"demo","0");
return "";
}
/**
 * Applies the server's reply to an order sent from the app. With status OK, the local order
 * id_comanda_app is marked sent and given the server's id_comanda_lcomm, and tables pointing at
 * the app id are repointed to that server id. With NO_UPDATE only the sent flag changes, and any
 * other status changes nothing.
 */
public static String  _sendcomanda(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _parameters) throws Exception{
long _id_comanda_app = 0L;
_id_comanda_app = BA.ObjectToLongNumber(_parameters.Get((Object)("id_comanda_app")));
if (_parameters.Get((Object)("status")).equals((Object)("OK"))) { 
// The local id is concatenated into the WHERE clause, while the server id is bound as the
// parameter.
mostCurrent._db._execute2(_ba,"UPDATE comande SET inviato = 1, id_comanda_lcomm = ? WHERE id_comanda = "+BA.NumberToString(_id_comanda_app),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(BA.ObjectToString(_parameters.Get((Object)("id_comanda_lcomm"))))}));
// After this update, tavoli.id_comanda holds the server id, while the order row keeps the app id
// in id_comanda and the server id in id_comanda_lcomm.
mostCurrent._db._execute2(_ba,"UPDATE tavoli SET id_comanda = ? WHERE id_comanda = "+BA.NumberToString(_id_comanda_app),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(BA.ObjectToString(_parameters.Get((Object)("id_comanda_lcomm"))))}));
 };
// This is a second test rather than an else; a status cannot equal both strings, so at most one
// branch runs.
if (_parameters.Get((Object)("status")).equals((Object)("NO_UPDATE"))) { 
mostCurrent._db._execute(_ba,"UPDATE comande SET inviato = 1 WHERE id_comanda = "+BA.NumberToString(_id_comanda_app));
 };
return "";
}
/**
 * Handles the same reply as _sendcomanda in the web format, where the values sit in the nested map
 * under dati with the upper-case keys ID_COMANDA, ID_COMANDA_SERVER and STATUS.
 */
public static String  _sendcomandaweb(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _parameters) throws Exception{
anywheresoftware.b4a.objects.collections.Map _dati = null;
long _id_comanda = 0L;
long _id_comanda_server = 0L;
_dati = new anywheresoftware.b4a.objects.collections.Map();
_dati.setObject((java.util.Map)(_parameters.Get((Object)("dati"))));
_id_comanda = BA.ObjectToLongNumber(_dati.Get((Object)("ID_COMANDA")));
_id_comanda_server = BA.ObjectToLongNumber(_dati.Get((Object)("ID_COMANDA_SERVER")));
if (_dati.Get((Object)("STATUS")).equals((Object)("OK"))) { 
// On OK the order keeps its own id in id_comanda_lcomm, and the server id goes into the separate
// id_comanda_server column; _sendcomanda instead stores the server's id in id_comanda_lcomm.
mostCurrent._db._execute(_ba,"UPDATE comande SET inviato = 1, id_comanda_lcomm = "+BA.NumberToString(_id_comanda)+", id_comanda_server = "+BA.NumberToString(_id_comanda_server)+" WHERE id_comanda = "+BA.NumberToString(_id_comanda));
mostCurrent._db._execute(_ba,"UPDATE tavoli SET id_comanda = "+BA.NumberToString(_id_comanda)+" WHERE id_comanda = "+BA.NumberToString(_id_comanda));
 };
if (_dati.Get((Object)("STATUS")).equals((Object)("NO_UPDATE"))) { 
mostCurrent._db._execute(_ba,"UPDATE comande SET inviato = 1 WHERE id_comanda = "+BA.NumberToString(_id_comanda));
 };
return "";
}
/**
 * Refreshes table states and sent orders from the server without touching orders still waiting to
 * be sent. It collects the ids of unsent orders, updates only the tables whose current order is
 * not among them, and then replaces the sent orders with the server's list, skipping any id that
 * matches an unsent one.
 */
public static String  _updatestatotavoli(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _parameters) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _comande_escluse = "";
long _ultimo_tavolo = 0L;
String _tot_comande_testo = "";
long _ultima_comanda = 0L;
long _i = 0L;
String[] _ar = null;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(_ba,"SELECT id_comanda FROM comande WHERE inviato <> 1 ");
// Orders not yet sent to the server are kept as they are
_comande_escluse = "(-1";
// The list starts and ends with -1. The first keeps the IN clause valid when nothing is unsent,
// and the last gives every id a comma on both sides. With unsent 12 and 5 the list reads
// (-1,12,5,-1), so contains(",5,") matches, while ",1," does not match inside 12.
while (_rs.NextRow()) {
_comande_escluse = _comande_escluse+","+BA.NumberToString(_rs.GetLong("id_comanda"));
 }
;
_rs.Close();
_comande_escluse = _comande_escluse+",-1)";
mostCurrent._clog._wlog(_ba,"UP TAVOLI > "+BA.ObjectToString(_parameters.Get((Object)("tot_tavoli"))));
// tot_tavoli minus one is the last index, so 0 tables skip the loop.
_ultimo_tavolo = (long) (BA.ObjectToLongNumber(_parameters.Get((Object)("tot_tavoli")))-1);
{
final double step19 = 1;
final double limit19 = _ultimo_tavolo;
_i = 0 ;
for (;(step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19) ;_i = ((long)(0 + _i + step19))  ) {
// Values bind in the order id_prenotazione, id_comanda, preconto, numero_tavolo. A table whose
// current order is unsent keeps all three fields.
mostCurrent._db._execute2(_ba,"UPDATE tavoli SET id_prenotazione = ?, id_comanda = ?, preconto = ? WHERE numero_tavolo =  ? AND id_comanda NOT IN "+_comande_escluse,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(BA.ObjectToString(_parameters.Get((Object)("id_prenotazione_"+BA.NumberToString(_i))))),(Object)(BA.ObjectToString(_parameters.Get((Object)("id_comanda_"+BA.NumberToString(_i))))),(Object)(BA.ObjectToString(_parameters.Get((Object)("preconto_"+BA.NumberToString(_i))))),(Object)(BA.ObjectToString(_parameters.Get((Object)("numero_tavolo_"+BA.NumberToString(_i)))))}));
 }
};
mostCurrent._clog._wlog(_ba,"NUM COMANDE > "+BA.ObjectToString(_parameters.Get((Object)("tot_comande"))));
_tot_comande_testo = BA.ObjectToString(_parameters.Get((Object)("tot_comande")));
// Only sent orders are removed here; unsent ones stay, and the loop below does not overwrite them.
mostCurrent._db._execute(_ba,"DELETE FROM comande WHERE inviato = 1 ");
_ultima_comanda = (long) (Double.parseDouble(_tot_comande_testo)-1);
{
final double step24 = 1;
final double limit24 = _ultima_comanda;
_i = 0 ;
for (;(step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24) ;_i = ((long)(0 + _i + step24))  ) {
// The id is wrapped in commas so it matches a whole entry of the excluded list, which was built
// with that layout above.
if (anywheresoftware.b4a.keywords.Common.Not(_comande_escluse.contains(","+BA.ObjectToString(_parameters.Get((Object)("id_comanda_lcomm_"+BA.NumberToString(_i))))+","))) { 
// Removes an earlier row with the same id, such as a duplicate within the request, before the
// insert.
mostCurrent._db._execute2(_ba,"DELETE FROM comande WHERE id_comanda = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(BA.ObjectToString(_parameters.Get((Object)("id_comanda_lcomm_"+BA.NumberToString(_i)))))}));
_ar = new String[(int) (10)];
java.util.Arrays.fill(_ar,"");
// id_comanda_lcomm_ fills both id columns, and the row is stored as sent, with inviato 1.
_ar[(int) (0)] = BA.ObjectToString(_parameters.Get((Object)("id_comanda_lcomm_"+BA.NumberToString(_i))));
_ar[(int) (1)] = BA.ObjectToString(_parameters.Get((Object)("id_comanda_lcomm_"+BA.NumberToString(_i))));
_ar[(int) (2)] = BA.ObjectToString(_parameters.Get((Object)("coperti_"+BA.NumberToString(_i))));
_ar[(int) (3)] = BA.ObjectToString(_parameters.Get((Object)("ultima_ordinazione_"+BA.NumberToString(_i))));
_ar[(int) (4)] = BA.ObjectToString(_parameters.Get((Object)("stato_"+BA.NumberToString(_i))));
_ar[(int) (5)] = BA.ObjectToString(_parameters.Get((Object)("id_operatore_"+BA.NumberToString(_i))));
_ar[(int) (6)] = BA.ObjectToString(_parameters.Get((Object)("data_"+BA.NumberToString(_i))));
_ar[(int) (7)] = BA.ObjectToString(_parameters.Get((Object)("gia_scaricato_"+BA.NumberToString(_i))));
_ar[(int) (8)] = BA.ObjectToString(_parameters.Get((Object)("pre_conto_"+BA.NumberToString(_i))));
_ar[(int) (9)] = BA.NumberToString(1);
mostCurrent._db._doinsert(_ba,"comande","id_comanda,id_comanda_lcomm,coperti,ultima_ordinazione,stato,id_operatore,data,gia_scaricato,pre_conto, inviato",anywheresoftware.b4a.keywords.Common.ArrayToList(_ar));
 };
 }
};
return "";
}
/**
 * Declares no module-level globals and just returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
