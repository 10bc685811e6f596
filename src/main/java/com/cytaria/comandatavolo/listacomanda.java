/*
 * Shows and edits the lines of one table's order: _viewstart stores the order id and calls
 * _leggicomanda, which reads the comande and merce_comande tables and rebuilds a scrolling list
 * with one row per dish, followed by rows for its variations, with unsent dishes listed first. Row
 * icons and the dish option menu change quantities, shifts or rows through _db, then call
 * _marcamodificato to reset the order's inviato flag and refresh the total, and rebuild the list.
 * Confirmation dialogs run inside ResumableSub state machines: resume walks through its cases
 * until Msgbox2Async plus WaitFor, saves the next state and returns, and the dialog result later
 * re-enters resume at that state. Sending the order calls _sync._inviacomandaweb, sets
 * grigliapiatti._escidallavista and finishes the activity. The remaining methods drive the
 * Activity lifecycle: they keep the live instance in the static mostCurrent and hold back the
 * create and resume events until the first layout has a real size.
 */
package com.cytaria.comandatavolo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class listacomanda extends Activity implements B4AActivity {
	/**
	 * Instance in the foreground. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static handler below reaches the views through it, so a handler that
	 * runs while it is null has no views to work on.
	 */
	public static listacomanda mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a non-zero width. onCreate resets it so that each
	 * new instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag and cleared right after that call, so it is
	 * true only for the first create in the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created in onCreate only when it is still null, so later instances in the same process reuse
	 * it. The resumable subs show their dialogs and wait on it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Read in onCreate, where the title feature and the fullscreen flag are applied before
	 * setContentView, as Android requires for requestFeature.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Points to an instance that paused without finishing. The next onCreate finishes that
     * instance if it is still alive and is not the new one, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause, but it leaves the activity marked as running
     * and keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * When true, any dish or variation whose piatto_inviato is 1 can be neither deleted nor
     * decreased. _globals sets it false and _activity_create then sets it true, because globals
     * always runs first.
     */
    public static boolean _nocancella = false;
    /**
     * True after a rebuild of the list finds no rows for the order, false as soon as one row is
     * read.
     */
    public static boolean _nessunrecord = false;
    /**
     * Order whose lines are shown; every query in this class filters on it. _globals resets it to
     * 0, so _activity_resume skips the rebuild until _viewstart supplies a real id.
     */
    public static long _idcomanda = 0L;
    /**
     * Row id from the last tapped dish panel, set by _piatto_click. The option menu handler stops
     * early when it is 0 or less.
     */
    public static long _idpiattoselezionato = 0L;
    /**
     * Number of covers for the order. _leggicomanda loads it from the database, the plus and minus
     * icons change only this copy, and _cmdaddcoperto_click writes it back.
     */
    public static long _coperti = 0L;

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _lstlistacomanda = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public spinnermenu _menuopzioni = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdinviacomanda = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdtavolo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbprezzo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnomecategoria = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmenocoperto = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcoperti = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fldcoperti = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpiucoperto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdannullacoperto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdaddcoperto = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbackmenu = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgcoperti = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbcoperti = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlinfo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdlistacomande_basso = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllistacomande = null;
public b4a.example.dateutils _dateutils = null;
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
public listanazioni _listanazioni = null;
public listatavoli _listatavoli = null;
public listavariazioni _listavariazioni = null;
public miscfunction _miscfunction = null;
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
  * Handles a choice from the dish option menu. The static entry point passes null as parent, which
  * works because every member reached through parent is static, so Java resolves it by type and
  * never dereferences the null. Fields below keep their values across the pause while the delete
  * dialog is open.
  */
 public static class ResumableSub_spMenuOpzioni_Click extends BA.ResumableSub {
public ResumableSub_spMenuOpzioni_Click(listacomanda parent,Object _b,String _tag) {
this.parent = parent;
this._b = _b;
this._tag = _tag;
}
listacomanda parent;
Object _b;
String _tag;
/**
 * Option string chosen in the menu, for example "cambioTurno_2" or "cancellaPiatto". _b is
 * converted to this string in case 6.
 */
String _op = "";
String _res = "";
int _turno = 0;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
if (true) break;

case 1:
this.state = 6;
// Guard: with no dish selected (id 0 or less), case 3 returns at once and no option is applied.
if (parent._idpiattoselezionato<=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
if (true) break;

case 6:
this.state = 7;
;
_op = BA.ObjectToString(_b);
if (true) break;

case 7:
this.state = 16;
// The option tests run one after another rather than as else branches. Each option string built in
// _showopzioni matches only one of them.
if (_op.contains("ingredienti")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Reads the article id of the selected order line. NextRow is assumed to find the row, because the
// id came from a panel that was built from that same table.
_rs = parent.mostCurrent._db._doquery(parent.mostCurrent.activityBA,"SELECT id_articolo FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(parent._idpiattoselezionato));
_rs.NextRow();
_res = parent.mostCurrent._miscfunction._getingredienti(parent.mostCurrent.activityBA,_rs.GetLong("id_articolo"));
if (true) break;

case 10:
this.state = 15;
// An empty ingredients string shows a plain notice; any other text is handed to the webview
// module.
if ((_res).equals("")) { 
this.state = 12;
}
else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Informazioni non presenti"),BA.ObjectToCharSequence(""),parent.mostCurrent.activityBA);
 if (true) break;

case 14:
this.state = 15;
;
// CallSubDelayed2 queues the call to viewHtml on that module with the ingredients text, so the
// call runs after this handler returns rather than inside it.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(parent.processBA,(Object)(parent.mostCurrent._webview.getObject()),"viewHtml",(Object)(_res));
 if (true) break;

case 15:
this.state = 16;
;
 if (true) break;

case 16:
this.state = 19;
if (_op.contains("cambioTurno")) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
;
// Strips the prefix and parses the rest as a number. For example "cambioTurno_4" becomes "4", then
// 4.0, then the int 4, which is stored as the new turno of the row.
_turno = (int)(Double.parseDouble(_op.replace("cambioTurno_","")));
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"UPDATE merce_comande SET turno = "+BA.NumberToString(_turno)+" WHERE id_merce_comanda = "+BA.NumberToString(parent._idpiattoselezionato));
// The order is marked modified before the list is rebuilt, so the total label and the reset
// inviato flag are in place before the rows are drawn again.
_marcamodificato();
_leggicomanda();
 if (true) break;

case 19:
this.state = 30;
// Unlike the two tests above, which use contains, this one needs the exact string
// "cancellaPiatto".
if ((_op).equals("cancellaPiatto")) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = parent.mostCurrent._db._doquery(parent.mostCurrent.activityBA,"SELECT piatto_inviato, descrizione FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(parent._idpiattoselezionato));
_rs.NextRow();
 if (true) break;

case 22:
this.state = 25;
// Refuses deletion only when both conditions hold: cancelling is blocked and the dish has already
// been sent (piatto_inviato = 1). Otherwise the flow falls through to the confirmation.
if (parent._nocancella && _rs.GetLong("piatto_inviato")==1L) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Non e' possibile cancellare il piatto"),BA.ObjectToCharSequence("Comanda facile tavolo"),parent.mostCurrent.activityBA);
if (true) return ;
 if (true) break;

case 25:
this.state = 26;
;
// The question quotes the dish description from the row just read. The last argument, false, makes
// the dialog non-cancellable, so the user must answer with one of its buttons.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Cancellare il piatto '"+_rs.GetString("descrizione")+"' ?"),BA.ObjectToCharSequence("Comanda facile tavolo"),"Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,false);
// WaitFor registers this object for the msgbox_result event. The state is set to 31 and resume
// returns; when the dialog closes, resume runs again with the button code in result[0] and
// continues at case 31.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 31;
return;
case 31:
this.state = 26;
_result = (Integer) result[0];
;
if (true) break;

case 26:
this.state = 29;
// Only a POSITIVE answer ("Si") deletes the row; any other answer ends the sub with nothing
// changed.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
;
// The row is deleted by its merce_comande id. Variation rows that point to that id are not touched
// by this statement.
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"DELETE FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(parent._idpiattoselezionato));
_marcamodificato();
_leggicomanda();
 if (true) break;

case 29:
this.state = 30;
;
 if (true) break;

case 30:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
 /**
  * Handles a tap on the trash icon of a dish row. The icon carries the row id as its tag. Like the
  * other resumable subs, it is started with a null parent and reaches only static members through
  * it.
  */
 public static class ResumableSub_imgDel_Click extends BA.ResumableSub {
public ResumableSub_imgDel_Click(listacomanda parent) {
this.parent = parent;
}
listacomanda parent;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
long _idmercecomanda = 0L;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)));
// The tag set in _leggicomanda is the Integer id_merce_comanda, converted here to a long.
_idmercecomanda = BA.ObjectToLongNumber(_img.getTag());
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = parent.mostCurrent._db._doquery(parent.mostCurrent.activityBA,"SELECT piatto_inviato, descrizione FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_rs.NextRow();
// No _nocancella check is made here: _leggicomanda adds this icon only to rows above the sent-dish
// separator, and only when the quantity is 1 or less.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Cancellare il piatto '"+_rs.GetString("descrizione")+"' ?"),BA.ObjectToCharSequence("Comanda facile tavolo"),"Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
;
// Runs only after a POSITIVE answer, then marks the order modified and redraws the list.
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"DELETE FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_marcamodificato();
_leggicomanda();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
 /**
  * Handles the bottom send button. When the PayPal account setting is non-empty and
  * modalita_pagamento is "SUBITO", it hands over to the payment dialog. Otherwise it asks for
  * confirmation and sends the order.
  */
 public static class ResumableSub_cmdListaComande_basso_Click extends BA.ResumableSub {
public ResumableSub_cmdListaComande_basso_Click(listacomanda parent) {
this.parent = parent;
}
listacomanda parent;
anywheresoftware.b4a.objects.LabelWrapper _b = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
_b = new anywheresoftware.b4a.objects.LabelWrapper();
_b = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)));
// Animates the pressed view's background over 350 ms from one colour to the other, as tap
// feedback, before any dialog appears.
_b.SetColorAnimated((int) (350),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (106),(int) (204),(int) (112)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (215),(int) (0)));
if (true) break;

case 1:
this.state = 4;
// With a PayPal account and immediate payment, the order goes through the payment dialog
if ((parent.mostCurrent._db._readstring(parent.mostCurrent.activityBA,"account_paypal")).equals("") == false && parent.mostCurrent._db._readstring(parent.mostCurrent.activityBA,"modalita_pagamento").equals("SUBITO")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// _inviocomandasubito starts its own resumable sub and returns once its dialog is showing, so this
// sub returns right away and leaves the rest of the flow to that sub.
_inviocomandasubito();
if (true) return ;
if (true) break;

case 4:
this.state = 5;
;
// _result is reset to 0 before each wait. A stale button code from an earlier dialog therefore
// cannot pass the POSITIVE test in case 5.
_result = 0;
// Here the last argument is true, so this dialog can also be dismissed without pressing a button.
// That returns a code that is not POSITIVE, which sends nothing.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Inviare l'ordine?"),BA.ObjectToCharSequence("Invio ordine"),"Invio","","Annulla",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 5;
_result = (Integer) result[0];
;
if (true) break;

case 5:
this.state = 8;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
;
parent.mostCurrent._miscfunction._vibrate(parent.mostCurrent.activityBA);
// The order is sent with an empty payment string. This differs from the two tagged sends in
// invioComandaSubito.
parent.mostCurrent._sync._inviacomandaweb(parent.mostCurrent.activityBA,_idcomanda,"");
// Setting the grigliapiatti flag to True before Finish is what separates this exit from
// _cmdtavolo_click, which sets it to False.
parent.mostCurrent._grigliapiatti._escidallavista = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
 /**
  * Asks how the order will be paid and sends it. A NEGATIVE answer first stores pagato =
  * 'PAYPAL_NO' on the order and sends with that tag. A POSITIVE answer sends with
  * 'ALTRI_PAGAMENTI' and changes nothing locally. Any other code ends the sub without sending
  * anything.
  */
 public static class ResumableSub_invioComandaSubito extends BA.ResumableSub {
public ResumableSub_invioComandaSubito(listacomanda parent) {
this.parent = parent;
}
listacomanda parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
// The three strings fill the positive, cancel and negative buttons in that order. With cancellable
// false, only a button press closes the dialog.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Come vuoi pagare l'ordine?"),BA.ObjectToCharSequence(""),"CONTANTI","ANNULLA","ALTRI PAGAMENTI",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 8;
return;
case 8:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// The two tests run one after another, but only one dialog code can match, so at most one send
// happens per answer.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
;
parent.mostCurrent._miscfunction._vibrate(parent.mostCurrent.activityBA);
// The payment tag is written to the local comande row before the web send, so the order still
// carries the tag if the send fails.
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"UPDATE comande SET pagato = 'PAYPAL_NO' WHERE id_comanda = "+BA.NumberToString(_idcomanda));
parent.mostCurrent._sync._inviacomandaweb(parent.mostCurrent.activityBA,_idcomanda,"PAYPAL_NO");
parent.mostCurrent._grigliapiatti._escidallavista = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 4:
this.state = 7;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
;
parent.mostCurrent._miscfunction._vibrate(parent.mostCurrent.activityBA);
// This branch sends without changing the local pagato column.
parent.mostCurrent._sync._inviacomandaweb(parent.mostCurrent.activityBA,_idcomanda,"ALTRI_PAGAMENTI");
parent.mostCurrent._grigliapiatti._escidallavista = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 7:
this.state = -1;
;
if (true) return ;
if (true) break;

            }
        }
    }
}
 /**
  * Handles a tap on a variation row. The panel tag has the form "variazioni_<id>". It checks the
  * sent flag, asks for confirmation and deletes the single merce_comande_variazioni row.
  */
 public static class ResumableSub_variazioni_Click extends BA.ResumableSub {
public ResumableSub_variazioni_Click(listacomanda parent) {
this.parent = parent;
}
listacomanda parent;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
String _id = "";
long _idvariazione = 0L;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)));
_id = BA.ObjectToString(_p.getTag());
// Example: the tag "variazioni_15" becomes "15", then 15.0, then the long 15, which is used as the
// variation id in the queries below.
_idvariazione = (long)(Double.parseDouble(_id.replace("variazioni_","")));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = parent.mostCurrent._db._doquery(parent.mostCurrent.activityBA,"SELECT piatto_inviato, descrizione FROM merce_comande_variazioni WHERE id = "+BA.NumberToString(_idvariazione));
if (true) break;

case 1:
this.state = 4;
// If the variation row no longer exists, for example after a delete, the sub returns without
// showing a dialog.
if (_rs.NextRow()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) return ;
if (true) break;

case 4:
this.state = 7;
;
if (true) break;

case 7:
this.state = 12;
// Blocks deletion only when cancelling is blocked and the variation's own piatto_inviato is 1.
if (parent._nocancella && _rs.GetLong("piatto_inviato")==1L) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 12;
;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Non e' possibile cancellare la variazione"),BA.ObjectToCharSequence("Comanda facile tavolo"),parent.mostCurrent.activityBA);
if (true) return ;
if (true) break;

case 12:
this.state = 13;
;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Cancellare questa variazione?"),BA.ObjectToCharSequence(""),"Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 16;
return;
case 16:
this.state = 13;
_result = (Integer) result[0];
;
if (true) break;

case 13:
this.state = 15;
// Only a POSITIVE answer reaches case 10. Any other answer goes straight to case 15, which ends
// the sub.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 10;
}if (true) break;

case 15:
this.state = -1;
;
if (true) break;

case 10:
this.state = 15;
;
// Deletes only the variation row and leaves its dish row in place, then marks the order modified
// and rebuilds the list.
parent.mostCurrent._db._execute(parent.mostCurrent.activityBA,"DELETE FROM merce_comande_variazioni WHERE id = "+BA.NumberToString(_idvariazione));
_marcamodificato();
_leggicomanda();
 if (true) break;

            }
        }
    }
}

/**
 * Looks up the package's main class by name through reflection and calls its static
 * initializeProcessGlobals. Any reflection failure is rethrown as an unchecked RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
/**
 * Raises the "globals" event, which runs _globals below and resets the view wrappers and the
 * static ids before activity_create runs.
 */
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
public static Class<?> getObject() {
		return listacomanda.class;
	}
	/**
	 * Stores the new intent as the activity's own, so a later getIntent returns it, then passes it
	 * to any registered onnewintent hook.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
/**
 * These cache whether the key handlers exist, so the lookup runs only once per instance rather
 * than on every key press.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
/**
 * A hook that returns true consumes the key. Otherwise, when activity_keypress exists, that
 * handler decides, and if it is missing the key goes to the default Activity handling.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
		return true;
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
		// On API 18 and later, Back is consumed at once and its handler is posted to run later.
		// The handler's answer is then used only to decide on finish(), and is not returned to the
		// system.
		if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
			HandleKeyDelayed hk = new HandleKeyDelayed();
			hk.kc = keyCode;
			BA.handler.post(hk);
			return true;	
		}
		else {
			HandleKeyDelayed hk = new HandleKeyDelayed();
            if (hk.runDirectly(keyCode))
					return true;
		}
	}
	return super.onKeyDown(keyCode, event);
}
@Override
 public boolean onKeyUp(int keyCode, KeyEvent event) {
	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
		return true;
	if (onKeyUpSubExist == null)
		onKeyUpSubExist = processBA.subExists("activity_keyup");
	if (onKeyUpSubExist) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
		if (res == null || res == true)
		    return true;
        }
	return super.onKeyUp(keyCode, event);
}
@Override
 protected void onStart() {
    super.onStart();
	processBA.runHook("onstart", this, null);
}
@Override
protected void onStop() {
    super.onStop();
	processBA.runHook("onstop", this, null);
}
	/**
	 * Runs activity_keypress either posted (Back on newer API levels) or at once. A result of null
	 * or true consumes the key, false on Back finishes the activity, and any other false is
	 * returned so the system handles the key.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
            runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
			    return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}					
				return false;
		}
	}
    /**
     * Collects menu items lazily; onCreateOptionsMenu turns them into real menu entries.
     */
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	    try {
            // The home button of the action bar is turned on through reflection, and only when a
            // handler for its click exists. Failures are printed and do not stop the menu from
            // being built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
	            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	        		    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
    		return false;
    	for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // Action-bar placement is requested through reflection and only on API 11 and later.
            // Items without addToBar stay in the overflow menu.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with the library culture and the listener raises
			// "<name>_click", so handler names must match in lowercase.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // When the selected item's id equals this fixed value, the home-click event is raised and
        // the selection is consumed. Any other item goes to the superclass.
        if (item.getItemId() == 16908332) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
            }
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);
	    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
	    return true;
	    
    }
 @Override
 protected void onActivityResult(int requestCode, int resultCode,
    android.content.Intent data) {
    processBA.onActivityResult(requestCode, resultCode, data);
    processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
/**
 * One listener per menu item, holding that item's lowercased event name.
 */
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    private final String eventName;
    public B4AMenuItemsClickListener(String eventName) {
    	this.eventName = eventName;
    }
	public boolean onMenuItemClick(android.view.MenuItem item) {
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
    /**
     * Raises activity_resume after onResume has returned. The weak reference lets a finished
     * instance be collected. mostCurrent is checked again just before raising, so a resume for an
     * instance that is no longer current is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (listacomanda) Resume **");
		    if (mostCurrent == null || mostCurrent != activity.get())
		        return;
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cytaria.comandatavolo", "com.cytaria.comandatavolo.listacomanda");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (listacomanda).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Both window changes must come before setContentView below; requestFeature made after
		// content is set throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        }
		
        // The old activity context is dropped here, so code run before afterFirstLayout creates
        // the new one cannot reach views of a previous instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted with a 5 ms delay only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width. It then fixes the layout params to the
	 * measured size and runs afterFirstLayout once, but only when afterFirstLayout is still false
	 * and an instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copying the measured height and width into the layout params pins the root layout to
			// the size it got in its first pass.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity context and ActivityWrapper, then runs the process globals, the
	 * "globals" event, activity_create and activity_resume in that order. If another instance
	 * became mostCurrent in the meantime, the method stops before raising resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cytaria.comandatavolo", "com.cytaria.comandatavolo.listacomanda");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resetting lastId makes views created for this instance number their ids from 0 again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, the SHELL event is raised on the first create only, and CREATE is raised
        // with the contexts on every create before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cytaria.comandatavolo.listacomanda", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (listacomanda) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is cleared only after the event, so _activity_create sees true exactly once per
        // process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start other activities. If this instance is no longer current after
		// it, this instance gets no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listacomanda) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Refreshes the options menu through reflection on API 11 and later, so items added during
        // create appear. A failure is printed and not rethrown.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
		try {
            android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
    }
	
	@Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (listacomanda) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (listacomanda) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process is marked paused and mostCurrent is cleared, so
        // static handlers that fire later find no current instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so the next onCreate can finish
        // it if it is still around.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting ResumeMessage delays activity_resume until onResume has returned.
        	// ResumeMessage drops the event if another instance has become current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

    @Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		for (int i = 0; i < permissions.length; i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, (Object[])o);
		}
	}

	

/**
 * Loads the listaComanda layout, applies translations and fonts to its views, and blocks changes
 * to sent dishes. The list itself is filled later by _viewstart or _activity_resume.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("listaComanda",mostCurrent.activityBA);
mostCurrent._i18n._translatecontrol(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._ff._fontcontrol(mostCurrent.activityBA,mostCurrent._activity);
_nocancella = anywheresoftware.b4a.keywords.Common.True;
// When the setting comanda_tavolo_no_invio_comanda is 1, the send image is hidden. The bottom send
// button is left as it is.
if (mostCurrent._db._readlong(mostCurrent.activityBA,"comanda_tavolo_no_invio_comanda")==1L) { 
mostCurrent._cmdinviacomanda.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume, including the first one raised from afterFirstLayout. With _idcomanda
 * still 0 it does nothing; otherwise it refreshes the total and redraws, so changes made in other
 * screens appear.
 */
public static String  _activity_resume() throws Exception{
if (_idcomanda>0) { 
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
_leggicomanda();
 };
return "";
}
/**
 * Saves the typed cover count to the order, hides the panel and backdrop, and rebuilds, which
 * reloads _coperti from the saved value.
 */
public static String  _cmdaddcoperto_click() throws Exception{
String _s = "";
// A comma decimal is turned into a point before parsing, and blank text becomes "0". For example
// "2,0" becomes "2.0", which parses to 2.0. Text that still does not parse makes
// Double.parseDouble throw NumberFormatException.
_s = mostCurrent._fldcoperti.getText().replace(",",".");
if ((_s.trim()).equals("")) { 
_s = "0";};
// The value typed by the user is normalized to a number before going into the query
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET coperti = "+BA.NumberToString(Double.parseDouble(_s.trim()))+" WHERE id_comanda = "+BA.NumberToString(_idcomanda));
_hideallmenu();
_leggicomanda();
return "";
}
/**
 * Cancel only hides the panels. The next _leggicomanda reloads _coperti from the database,
 * discarding any plus or minus clicks.
 */
public static String  _cmdannullacoperto_click() throws Exception{
_hideallmenu();
return "";
}
public static String  _cmdback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the send flow; the sub keeps running after this method returns while its dialog is open.
 */
public static void  _cmdlistacomande_basso_click() throws Exception{
ResumableSub_cmdListaComande_basso_Click rsub = new ResumableSub_cmdListaComande_basso_Click(null);
rsub.resume(processBA, null);
}
/**
 * Leaves with the grigliapiatti flag set to False, unlike the send paths, which set it to True
 * before finishing.
 */
public static String  _cmdtavolo_click() throws Exception{
mostCurrent._grigliapiatti._escidallavista = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs through the "globals" event on every create. It replaces the view wrappers with fresh empty
 * ones, which the layout load in _activity_create then binds to views, and resets the ids, the
 * cover count and the flags.
 */
public static String  _globals() throws Exception{
mostCurrent._lstlistacomanda = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
_idcomanda = 0L;
_idpiattoselezionato = 0L;
_nocancella = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._menuopzioni = new spinnermenu();
_nessunrecord = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._cmdinviacomanda = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdtavolo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbprezzo = new anywheresoftware.b4a.objects.LabelWrapper();
_coperti = 0L;
mostCurrent._lbnomecategoria = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgmenocoperto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnlcoperti = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._fldcoperti = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imgpiucoperto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdannullacoperto = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdaddcoperto = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlbackmenu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgcoperti = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbcoperti = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlinfo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdlistacomande_basso = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnllistacomande = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Hides the covers panel together with the grey backdrop that _showpaneloption placed behind it.
 */
public static String  _hideallmenu() throws Exception{
mostCurrent._pnlcoperti.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _imgcoperti_click() throws Exception{
_showmodificacoperti();
return "";
}
public static void  _imgdel_click() throws Exception{
ResumableSub_imgDel_Click rsub = new ResumableSub_imgDel_Click(null);
rsub.resume(processBA, null);
}
/**
 * Lowers a dish quantity by one, but only while it is above 1. Example: 3 becomes 2, while 1 or
 * 0.5 stay unchanged, because a dish at 1 or less shows the trash icon instead of the minus icon.
 */
public static String  _imgmeno_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
long _idmercecomanda = 0L;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsdoppio = null;
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_idmercecomanda = BA.ObjectToLongNumber(_img.getTag());
_rsdoppio = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rsdoppio = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT quantita, piatto_inviato FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_rsdoppio.NextRow();
// Sent dishes (piatto_inviato = 1) cannot be reduced while _nocancella is true; the message is
// shown and nothing changes.
if (_nocancella) { 
if (_rsdoppio.GetLong("piatto_inviato")==1L) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Non e' possibile modificare il piatto"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
if (true) return "";
 };
 };
if (_rsdoppio.GetLong("quantita")>1) { 
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE merce_comande SET quantita = quantita - 1 WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_leggicomanda();
_marcamodificato();
 };
return "";
}
/**
 * The minus icon never lowers covers below 1. Example: 2 becomes 1, and at 1 the click is ignored.
 * Only the field and _coperti change until the add button saves them.
 */
public static String  _imgmenocoperto_click() throws Exception{
if (_coperti<=1) { 
if (true) return "";};
_coperti = (long) (_coperti-1);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * Finds the dish panel tagged "piatto_<id>" among all views in the list and raises that line's
 * quantity. The update runs once for each view whose tag matches, and a rebuild creates one such
 * panel per row.
 */
public static String  _imgpiu_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
long _idmercecomanda = 0L;
anywheresoftware.b4a.objects.ConcreteViewWrapper _p = null;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsdoppio = null;
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_idmercecomanda = BA.ObjectToLongNumber(_img.getTag());
_p = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
group2 = mostCurrent._lstlistacomanda.getPanel().GetAllViewsRecursive();
index2 = 0;
groupLen2 = group2.getSize();
while (index2 < groupLen2) {
_p.setObject((android.view.View)(group2.Get(index2)));
if (("piatto_"+BA.NumberToString(_idmercecomanda)).equals(BA.ObjectToString(_p.getTag()))) { 
_rsdoppio = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rsdoppio = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT quantita FROM merce_comande WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_rsdoppio.NextRow();
// A half portion is rounded up to one instead of being incremented
if (_rsdoppio.GetDouble("quantita")==0.5) { 
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE merce_comande SET quantita = 1 WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_leggicomanda();
_marcamodificato();
 }else {
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE merce_comande SET quantita = quantita + 1 WHERE id_merce_comanda = "+BA.NumberToString(_idmercecomanda));
_leggicomanda();
_marcamodificato();
 };
 };
index2++;
 }
return "";
}
/**
 * Adds one cover with no upper limit; the change is saved only by _cmdaddcoperto_click.
 */
public static String  _imgpiucoperto_click() throws Exception{
_coperti = (long) (_coperti+1);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * Looks up the category of the tapped dish through a join of merce_comande and piatti. It then
 * queues viewStart on the listavariazioni module with that category and the order-line id, or
 * shows a notice when no category row matches.
 */
public static String  _imgvar_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The icon's tag, the order-line id, is concatenated directly into the WHERE clause.
_rs = mostCurrent._db._doquery(mostCurrent.activityBA," SELECT id_categoria  FROM merce_comande, piatti  WHERE merce_comande.id_articolo = piatti.codice    AND merce_comande.id_merce_comanda = "+BA.ObjectToString(_img.getTag()));
if (_rs.NextRow()) { 
mostCurrent.__c.CallSubDelayed3(processBA,(Object)(mostCurrent._listavariazioni.getObject()),"viewStart",(Object)(_rs.GetLong("id_categoria")),(Object)(_img.getTag()));
 }else {
mostCurrent.__c.Msgbox(BA.ObjectToCharSequence("Categoria non trovata!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
public static void  _inviocomandasubito() throws Exception{
ResumableSub_invioComandaSubito rsub = new ResumableSub_invioComandaSubito(null);
rsub.resume(processBA, null);
}
/**
 * The covers label and the covers image open the same editing panel.
 */
public static String  _lbcoperti_click() throws Exception{
_showmodificacoperti();
return "";
}
/**
 * Rebuilds the whole list for _idcomanda from the database. It loads the cover count, then adds
 * one 70 dip panel per merce_comande row and one 40 dip panel per variation of that row, stacking
 * them at a running y offset. A 32 dip header is added before the first sent dish. At the end the
 * inner panel's height is set to the sum of all offsets, so the scroll view can scroll.
 */
public static String  _leggicomanda() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _coperti_rec = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _qc = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
long _largezzascrll = 0L;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cnv = null;
long _altezzatotale = 0L;
boolean _separatoreaggiunto = false;
long _separatoreheight = 0L;
anywheresoftware.b4a.objects.PanelWrapper _separatorep = null;
anywheresoftware.b4a.objects.LabelWrapper _lblseparatore = null;
anywheresoftware.b4a.objects.PanelWrapper _linea_separatore = null;
long _alturapanel = 0L;
anywheresoftware.b4a.objects.PanelWrapper _pnlpiatto = null;
anywheresoftware.b4a.objects.PanelWrapper _linea = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgmeno = null;
anywheresoftware.b4a.objects.LabelWrapper _lquantita = null;
anywheresoftware.b4a.objects.LabelWrapper _lpiatto = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlturno = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgpiu = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgdel = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgvar = null;
anywheresoftware.b4a.objects.PanelWrapper _pvariazioni = null;
long _alturarigavar = 0L;
anywheresoftware.b4a.objects.ImageViewWrapper _imgvarvar = null;
anywheresoftware.b4a.objects.LabelWrapper _vlpiatto = null;
anywheresoftware.b4a.objects.LabelWrapper _vlprezzo = null;
anywheresoftware.b4a.objects.PanelWrapper _vlinea = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _qv = null;
_coperti_rec = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_coperti_rec = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT coperti FROM comande WHERE id_comanda = "+BA.NumberToString(_idcomanda));
// The comande row is assumed to exist; NextRow's result is not checked before GetLong reads
// coperti.
_coperti_rec.NextRow();
_coperti = _coperti_rec.GetLong("coperti");
_coperti_rec.Close();
mostCurrent._lbcoperti.setText(BA.ObjectToCharSequence(BA.NumberToString(_coperti)+" persone"));
_qc = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Sorting by piatto_inviato ascending puts unsent dishes (0) before sent ones (1), and then orders
// by turno. The separator logic below depends on this order, because it adds its header only once,
// at the first sent row.
_qc = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM merce_comande  WHERE id_comanda = "+BA.NumberToString(_idcomanda)+" ORDER BY piatto_inviato ASC,  turno, id_merce_comanda_lcomm ");
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = mostCurrent._lstlistacomanda.getPanel();
_p.setColor(mostCurrent.__c.Colors.White);
// All earlier rows are removed first, so every call redraws the list from scratch. The list is
// hidden until at least one row is read.
_p.RemoveAllViews();
_nessunrecord = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._lstlistacomanda.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Height is 100%y minus the header, info and bottom panels. Example: 1920 px minus 150, 200 and
// 170 leaves 1400 px for the list.
mostCurrent._lstlistacomanda.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._header.getHeight()+mostCurrent._pnlinfo.getHeight()+mostCurrent._pnllistacomande.getHeight())));
_largezzascrll = mostCurrent._lstlistacomanda.getWidth();
mostCurrent._lstlistacomanda.setWidth((int) (_largezzascrll));
_cnv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cnv.Initialize((android.view.View)(mostCurrent._lstlistacomanda.getObject()));
_altezzatotale = 0L;
_separatoreaggiunto = anywheresoftware.b4a.keywords.Common.False;
while (_qc.NextRow()) {
_nessunrecord = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lstlistacomanda.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Dishes already sent come last; a header row separates them from the new ones
if (anywheresoftware.b4a.keywords.Common.Not(_separatoreaggiunto) && _qc.GetLong("piatto_inviato")==1L) { 
_separatoreheight = mostCurrent.__c.DipToCurrent((int) (32));
_separatorep = new anywheresoftware.b4a.objects.PanelWrapper();
_separatorep.Initialize(mostCurrent.activityBA,"comanda");
// The separator and its label get -1 as their tag, so the "piatto_" tag matching in _imgpiu_click
// and _piatto_click never selects them.
_separatorep.setTag((Object)(-1));
_separatorep.setColor(mostCurrent.__c.Colors.RGB((int) (68),(int) (138),(int) (255)));
_lblseparatore = new anywheresoftware.b4a.objects.LabelWrapper();
_lblseparatore.Initialize(mostCurrent.activityBA,"line");
_lblseparatore.setTag((Object)("-1"));
_lblseparatore.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Piatti dell'ordine precedente")));
_lblseparatore.setTextColor(mostCurrent.__c.Colors.White);
_lblseparatore.setTextSize((float) (14));
_linea_separatore = new anywheresoftware.b4a.objects.PanelWrapper();
_linea_separatore.Initialize(mostCurrent.activityBA,"");
_linea_separatore.setColor(mostCurrent.__c.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_separatorep.AddView((android.view.View)(_lblseparatore.getObject()),mostCurrent.__c.DipToCurrent((int) (5)),mostCurrent.__c.DipToCurrent((int) (7)),(int) (_largezzascrll-mostCurrent.__c.DipToCurrent((int) (10))),(int) (-2));
_separatorep.AddView((android.view.View)(_linea_separatore.getObject()),(int) (0),(int) (_separatoreheight-mostCurrent.__c.DipToCurrent((int) (1))),(int) (_largezzascrll),(int) (1));
_p.AddView((android.view.View)(_separatorep.getObject()),mostCurrent.__c.DipToCurrent((int) (0)),(int) (_altezzatotale),(int) (_largezzascrll),(int) (_separatoreheight));
_separatoreaggiunto = anywheresoftware.b4a.keywords.Common.True;
// The running offset grows by the header height. Example at density 2: 32 dip adds 64 px before
// the next dish row.
_altezzatotale = (long) (_altezzatotale+_separatoreheight);
 };
_alturapanel = mostCurrent.__c.DipToCurrent((int) (70));
_pnlpiatto = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlpiatto.Initialize(mostCurrent.activityBA,"piatto");
// The "piatto_<id>" tag is what _piatto_click parses and what _imgpiu_click matches; the icons
// below carry the bare id.
_pnlpiatto.setTag((Object)("piatto_"+BA.NumberToString(_qc.GetInt("id_merce_comanda"))));
anywheresoftware.b4a.keywords.Common.LogImpl("511534430",_qc.GetString("descrizione"),0);
_pnlturno = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlturno.Initialize(mostCurrent.activityBA,"turno");
// Shifts 1 to 5 each give the left strip a fixed colour; any other turno value leaves the strip
// without a colour.
if (_qc.GetInt("turno")==1) { 
_pnlturno.setColor(mostCurrent.__c.Colors.RGB((int) (0),(int) (153),(int) (17)));
 };
if (_qc.GetInt("turno")==2) { 
_pnlturno.setColor(mostCurrent.__c.Colors.RGB((int) (255),(int) (225),(int) (39)));
 };
if (_qc.GetInt("turno")==3) { 
_pnlturno.setColor(mostCurrent.__c.Colors.RGB((int) (175),(int) (69),(int) (75)));
 };
if (_qc.GetInt("turno")==4) { 
_pnlturno.setColor(mostCurrent.__c.Colors.RGB((int) (89),(int) (138),(int) (214)));
 };
if (_qc.GetInt("turno")==5) { 
_pnlturno.setColor(mostCurrent.__c.Colors.RGB((int) (245),(int) (82),(int) (158)));
 };
// The plus, minus, variation and trash icons all carry the row id as an Integer tag. Their event
// names route taps to _imgpiu_click, _imgmeno_click, _imgvar_click and _imgdel_click.
_imgpiu = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgpiu.Initialize(mostCurrent.activityBA,"imgPiu");
_imgpiu.setBitmap((android.graphics.Bitmap)(mostCurrent.__c.LoadBitmap(mostCurrent.__c.File.getDirAssets(),"piu.png").getObject()));
_imgpiu.setTag((Object)(_qc.GetInt("id_merce_comanda")));
_imgpiu.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(mostCurrent.__c.Gravity.FILL_VERTICAL,mostCurrent.__c.Gravity.FILL_HORIZONTAL));
_imgmeno = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgmeno.Initialize(mostCurrent.activityBA,"imgMeno");
_imgmeno.setBitmap((android.graphics.Bitmap)(mostCurrent.__c.LoadBitmap(mostCurrent.__c.File.getDirAssets(),"meno.png").getObject()));
_imgmeno.setTag((Object)(_qc.GetInt("id_merce_comanda")));
_imgmeno.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(mostCurrent.__c.Gravity.FILL_VERTICAL,mostCurrent.__c.Gravity.FILL_HORIZONTAL));
_imgvar = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgvar.Initialize(mostCurrent.activityBA,"imgVar");
_imgvar.setBitmap((android.graphics.Bitmap)(mostCurrent.__c.LoadBitmap(mostCurrent.__c.File.getDirAssets(),"var.png").getObject()));
_imgvar.setTag((Object)(_qc.GetInt("id_merce_comanda")));
_imgvar.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(mostCurrent.__c.Gravity.FILL_VERTICAL,mostCurrent.__c.Gravity.FILL_HORIZONTAL));
_imgdel = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgdel.Initialize(mostCurrent.activityBA,"imgDel");
_imgdel.setBitmap((android.graphics.Bitmap)(mostCurrent.__c.LoadBitmap(mostCurrent.__c.File.getDirAssets(),"cestino.png").getObject()));
_imgdel.setTag((Object)(_qc.GetInt("id_merce_comanda")));
_imgdel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(mostCurrent.__c.Gravity.FILL_VERTICAL,mostCurrent.__c.Gravity.FILL_HORIZONTAL));
_lpiatto = new anywheresoftware.b4a.objects.LabelWrapper();
_lpiatto.Initialize(mostCurrent.activityBA,"lPiatto");
_lpiatto.setTag((Object)(""));
_lpiatto.setText(BA.ObjectToCharSequence(_qc.GetString("descrizione")));
_lpiatto.setTextColor(mostCurrent.__c.Colors.RGB((int) (0),(int) (0),(int) (0)));
_lpiatto.setGravity(mostCurrent.__c.Gravity.CENTER_VERTICAL);
_lpiatto.setTextSize((float) (17));
_lpiatto.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
_lquantita = new anywheresoftware.b4a.objects.LabelWrapper();
_lquantita.Initialize(mostCurrent.activityBA,"lQuantita");
_lquantita.setTag((Object)(""));
_lquantita.setText(BA.ObjectToCharSequence(_qc.GetString("quantita")));
_lquantita.setTextColor(mostCurrent.__c.Colors.RGB((int) (53),(int) (90),(int) (175)));
_lquantita.setGravity(mostCurrent.__c.Gravity.CENTER_VERTICAL);
_lquantita.setTextSize((float) (26));
_lquantita.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
_linea = new anywheresoftware.b4a.objects.PanelWrapper();
_linea.Initialize(mostCurrent.activityBA,"");
_linea.setColor(mostCurrent.__c.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
// Left to right the row holds: shift strip at 0 dip (20 wide), quantity at 25 dip and description
// at 45 dip. The description is 210 dip narrower than the list, which leaves room for the icons.
_pnlpiatto.AddView((android.view.View)(_pnlturno.getObject()),mostCurrent.__c.DipToCurrent((int) (0)),mostCurrent.__c.DipToCurrent((int) (0)),mostCurrent.__c.DipToCurrent((int) (20)),(int) (_alturapanel));
_pnlpiatto.AddView((android.view.View)(_lquantita.getObject()),mostCurrent.__c.DipToCurrent((int) (25)),mostCurrent.__c.DipToCurrent((int) (5)),mostCurrent.__c.DipToCurrent((int) (20)),(int) (_alturapanel-mostCurrent.__c.DipToCurrent((int) (10))));
_pnlpiatto.AddView((android.view.View)(_lpiatto.getObject()),mostCurrent.__c.DipToCurrent((int) (45)),mostCurrent.__c.DipToCurrent((int) (5)),(int) (_largezzascrll-mostCurrent.__c.DipToCurrent((int) (210))),(int) (_alturapanel-mostCurrent.__c.DipToCurrent((int) (10))));
// Dishes already sent get no edit buttons
if (anywheresoftware.b4a.keywords.Common.Not(_separatoreaggiunto)) { 
// Icons are 40 dip square and vertically centred: 70 / 2 - 20 = 15 dip from the top. Plus sits 170
// dip from the right edge, minus or trash 115 dip, and the variation icon 45 dip.
_pnlpiatto.AddView((android.view.View)(_imgpiu.getObject()),(int) (_largezzascrll-mostCurrent.__c.DipToCurrent((int) (170))),(int) (_alturapanel/(double)2-mostCurrent.__c.DipToCurrent((int) (20))),mostCurrent.__c.DipToCurrent((int) (40)),mostCurrent.__c.DipToCurrent((int) (40)));
// A quantity above 1 gets the minus icon, anything else gets the trash icon. Example: "2" shows
// minus, "1" or "0.5" shows trash.
if (Double.parseDouble(_qc.GetString("quantita"))>1) { 
_pnlpiatto.AddView((android.view.View)(_imgmeno.getObject()),(int) (_largezzascrll-mostCurrent.__c.DipToCurrent((int) (115))),(int) (_alturapanel/(double)2-mostCurrent.__c.DipToCurrent((int) (20))),mostCurrent.__c.DipToCurrent((int) (40)),mostCurrent.__c.DipToCurrent((int) (40)));
 }else {
_pnlpiatto.AddView((android.view.View)(_imgdel.getObject()),(int) (_largezzascrll-mostCurrent.__c.DipToCurrent((int) (115))),(int) (_alturapanel/(double)2-mostCurrent.__c.DipToCurrent((int) (20))),mostCurrent.__c.DipToCurrent((int) (40)),mostCurrent.__c.DipToCurrent((int) (40)));
 };
_pnlpiatto.AddView((android.view.View)(_imgvar.getObject()),(int) (_largezzascrll-mostCurrent.__c.DipToCurrent((int) (45))),(int) (_alturapanel/(double)2-mostCurrent.__c.DipToCurrent((int) (20))),mostCurrent.__c.DipToCurrent((int) (38)),mostCurrent.__c.DipToCurrent((int) (38)));
 };
_pnlpiatto.AddView((android.view.View)(_linea.getObject()),(int) (0),(int) (_alturapanel-mostCurrent.__c.DipToCurrent((int) (1))),(int) (_largezzascrll),(int) (1));
// Each dish panel is placed at the current running offset. Its "piatto" event name routes taps on
// it to _piatto_click.
_p.AddView((android.view.View)(_pnlpiatto.getObject()),mostCurrent.__c.DipToCurrent((int) (0)),(int) (_altezzatotale),(int) (_largezzascrll),(int) (_alturapanel));
_qv = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_qv = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT * FROM merce_comande_variazioni WHERE id_merce_comanda = "+BA.NumberToString(_qc.GetLong("id_merce_comanda")));
// The offset grows by the dish height before the variation rows, so they stack directly under
// their dish. Example: a dish with two variations takes 70 + 40 + 40 = 150 dip.
_altezzatotale = (long) (_altezzatotale+_alturapanel);
while (_qv.NextRow()) {
_alturarigavar = mostCurrent.__c.DipToCurrent((int) (40));
_pvariazioni = new anywheresoftware.b4a.objects.PanelWrapper();
_pvariazioni.Initialize(mostCurrent.activityBA,"variazioni");
// The "variazioni_<id>" tag is parsed by ResumableSub_variazioni_Click; the "variazioni" event
// name routes taps there.
_pvariazioni.setTag((Object)("variazioni_"+BA.NumberToString(_qv.GetInt("id"))));
_pvariazioni.setColor(mostCurrent.__c.Colors.White);
_imgvarvar = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgvarvar.Initialize(mostCurrent.activityBA,"imgVar");
_imgvarvar.setBitmap((android.graphics.Bitmap)(mostCurrent.__c.LoadBitmap(mostCurrent.__c.File.getDirAssets(),"meno.png").getObject()));
_imgvarvar.setTag((Object)(_qv.GetInt("id")));
_imgvarvar.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(mostCurrent.__c.Gravity.FILL_VERTICAL,mostCurrent.__c.Gravity.FILL_HORIZONTAL));
_vlpiatto = new anywheresoftware.b4a.objects.LabelWrapper();
_vlpiatto.Initialize(mostCurrent.activityBA,"lPiattoVar");
_vlpiatto.setTag((Object)(""));
_vlpiatto.setText(BA.ObjectToCharSequence(_qv.GetString("descrizione")));
_vlpiatto.setTextColor(mostCurrent.__c.Colors.RGB((int) (0),(int) (0),(int) (0)));
_vlpiatto.setGravity(mostCurrent.__c.Gravity.CENTER_VERTICAL);
_vlpiatto.setTextSize((float) (18));
_vlpiatto.setTypeface((android.graphics.Typeface)(mostCurrent._ff._myfontregular.getObject()));
_vlprezzo = new anywheresoftware.b4a.objects.LabelWrapper();
_vlprezzo.Initialize(mostCurrent.activityBA,"lPiattoVar");
_vlprezzo.setTag((Object)(""));
_vlprezzo.setText(BA.ObjectToCharSequence(""));
_vlprezzo.setTextColor(mostCurrent.__c.Colors.RGB((int) (32),(int) (61),(int) (178)));
_vlprezzo.setTextSize((float) (30));
_vlinea = new anywheresoftware.b4a.objects.PanelWrapper();
_vlinea.Initialize(mostCurrent.activityBA,"");
_vlinea.setColor(mostCurrent.__c.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)));
_pvariazioni.AddView((android.view.View)(_vlpiatto.getObject()),mostCurrent.__c.DipToCurrent((int) (30)),mostCurrent.__c.DipToCurrent((int) (5)),(int) (_largezzascrll-mostCurrent.__c.DipToCurrent((int) (10))),(int) (_alturarigavar-mostCurrent.__c.DipToCurrent((int) (10))));
_pvariazioni.AddView((android.view.View)(_vlprezzo.getObject()),mostCurrent.__c.DipToCurrent((int) (40)),mostCurrent.__c.DipToCurrent((int) (3)),(int) (_largezzascrll-mostCurrent.__c.DipToCurrent((int) (10))),mostCurrent.__c.DipToCurrent((int) (40)));
_pvariazioni.AddView((android.view.View)(_vlinea.getObject()),(int) (0),(int) (_alturarigavar-mostCurrent.__c.DipToCurrent((int) (1))),(int) (_largezzascrll),(int) (1));
_p.AddView((android.view.View)(_pvariazioni.getObject()),mostCurrent.__c.DipToCurrent((int) (0)),(int) (_altezzatotale),(int) (_largezzascrll),(int) (_alturarigavar));
_altezzatotale = (long) (_altezzatotale+_alturarigavar);
 }
;
_qv.Close();
 }
;
_qc.Close();
// Example: two unsent dishes with one variation each plus one sent dish give 70 + 40 + 70 + 40 +
// 32 + 70 = 322 dip.
_p.setHeight((int) (_altezzatotale));
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
return "";
}
/**
 * Sets the order's inviato flag back to 0 after any change to its lines and refreshes the total
 * label. It does not rebuild the list.
 */
public static String  _marcamodificato() throws Exception{
mostCurrent._db._execute(mostCurrent.activityBA,"UPDATE comande SET inviato = 0 WHERE id_comanda = "+BA.NumberToString(_idcomanda));
mostCurrent._lbprezzo.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._calcolatotalecomanda(mostCurrent.activityBA,_idcomanda)));
return "";
}
/**
 * Stores the tapped row's id and opens the option menu for it.
 */
public static String  _piatto_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _l = null;
_l = new anywheresoftware.b4a.objects.PanelWrapper();
_l = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Example: the tag "piatto_42" becomes "42", then 42.0, then the long 42. The separator's tag -1
// is never seen here, because the separator panel uses the "comanda" event name.
_idpiattoselezionato = (long)(Double.parseDouble(BA.ObjectToString(_l.getTag()).replace("piatto_","")));
_showopzioni();
return "";
}
/**
 * Shows the covers panel over the backdrop and fills the field with the current _coperti.
 */
public static String  _showmodificacoperti() throws Exception{
_showpaneloption(mostCurrent._pnlcoperti);
mostCurrent._fldcoperti.setText(BA.ObjectToCharSequence(mostCurrent._miscfunction._formattanumero(mostCurrent.activityBA,_coperti)));
return "";
}
/**
 * Builds the option menu fresh on each call, with "spMenuOpzioni" as its event name. The value
 * string given to each item is what ResumableSub_spMenuOpzioni_Click tests against.
 */
public static String  _showopzioni() throws Exception{
mostCurrent._miscfunction._vibrate(mostCurrent.activityBA);
mostCurrent._menuopzioni._initialize(mostCurrent.activityBA,mostCurrent._activity,listacomanda.getObject(),"Opzioni piatto","spMenuOpzioni",mostCurrent.__c.Colors.RGB((int) (32),(int) (152),(int) (174)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent.__c.Null))));
mostCurrent._menuopzioni._altezzamenuitem = mostCurrent.__c.DipToCurrent((int) (70));
mostCurrent._menuopzioni._settitle(mostCurrent.__c.Colors.RGB((int) (32),(int) (152),(int) (174)),mostCurrent.__c.Colors.White,mostCurrent.__c.Gravity.CENTER_HORIZONTAL,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent.__c.Null))));
mostCurrent._menuopzioni._additem(mostCurrent.__c.LoadBitmap(mostCurrent.__c.File.getDirAssets(),"turno_1.png"),mostCurrent._i18n._l(mostCurrent.activityBA,"Cambia in turno 1"),mostCurrent.__c.Colors.RGB((int) (32),(int) (152),(int) (174)),mostCurrent.__c.Colors.White,"cambioTurno_1","");
mostCurrent._menuopzioni._additem(mostCurrent.__c.LoadBitmap(mostCurrent.__c.File.getDirAssets(),"turno_2.png"),mostCurrent._i18n._l(mostCurrent.activityBA,"Cambia in turno 2"),mostCurrent.__c.Colors.RGB((int) (32),(int) (152),(int) (174)),mostCurrent.__c.Colors.White,"cambioTurno_2","");
mostCurrent._menuopzioni._additem(mostCurrent.__c.LoadBitmap(mostCurrent.__c.File.getDirAssets(),"turno_3.png"),mostCurrent._i18n._l(mostCurrent.activityBA,"Cambia in turno 3"),mostCurrent.__c.Colors.RGB((int) (32),(int) (152),(int) (174)),mostCurrent.__c.Colors.White,"cambioTurno_3","");
// Shifts 4 and 5 and the ingredients entry are added only when main._lc13 is true; without it the
// menu has the three first shifts and the delete entry.
if (mostCurrent._main._lc13) { 
mostCurrent._menuopzioni._additem(mostCurrent.__c.LoadBitmap(mostCurrent.__c.File.getDirAssets(),"turno_4.png"),"Cambia in turno 4",mostCurrent.__c.Colors.RGB((int) (32),(int) (152),(int) (174)),mostCurrent.__c.Colors.White,"cambioTurno_4","");
mostCurrent._menuopzioni._additem(mostCurrent.__c.LoadBitmap(mostCurrent.__c.File.getDirAssets(),"turno_5.png"),"Cambia in turno 5",mostCurrent.__c.Colors.RGB((int) (32),(int) (152),(int) (174)),mostCurrent.__c.Colors.White,"cambioTurno_5","");
mostCurrent._menuopzioni._additem(mostCurrent.__c.LoadBitmap(mostCurrent.__c.File.getDirAssets(),"ingredienti.png"),"Ingredienti e  allergeni",mostCurrent.__c.Colors.RGB((int) (32),(int) (152),(int) (174)),mostCurrent.__c.Colors.White,"ingredienti","");
 };
mostCurrent._menuopzioni._additem(mostCurrent.__c.LoadBitmap(mostCurrent.__c.File.getDirAssets(),"cestino.png"),mostCurrent._i18n._l(mostCurrent.activityBA,"Cancella piatto"),mostCurrent.__c.Colors.RGB((int) (32),(int) (152),(int) (174)),mostCurrent.__c.Colors.White,"cancellaPiatto","");
// Opens the menu 10% of the width from the left and 50 dip below the header, 80% of the screen
// wide.
mostCurrent._menuopzioni._openmenu(mostCurrent.__c.PerXToCurrent((float) (10),mostCurrent.activityBA),(int) (mostCurrent._header.getHeight()+mostCurrent.__c.DipToCurrent((int) (50))),mostCurrent.__c.PerXToCurrent((float) (80),mostCurrent.activityBA),-1L,"");
return "";
}
/**
 * Shows the given panel above a full-screen grey backdrop sized from the device layout values.
 * Bringing the panel to front keeps it above the backdrop, which is also a child of the activity.
 */
public static String  _showpaneloption(anywheresoftware.b4a.objects.PanelWrapper _paneloption) throws Exception{
_paneloption.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbackmenu.setTop((int) (0));
mostCurrent._pnlbackmenu.setLeft((int) (0));
mostCurrent._pnlbackmenu.setHeight(mostCurrent.__c.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
mostCurrent._pnlbackmenu.setWidth(mostCurrent.__c.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
// An alpha of 160 out of 255 makes the backdrop semi-transparent, so the list stays faintly
// visible behind the panel.
mostCurrent._pnlbackmenu.setColor(mostCurrent.__c.Colors.ARGB((int) (160),(int) (162),(int) (162),(int) (162)));
mostCurrent._pnlbackmenu.setVisible(anywheresoftware.b4a.keywords.Common.True);
_paneloption.BringToFront();
return "";
}
/**
 * Receives the menu's clicked item and tag; the resumable sub uses only the item value.
 */
public static void  _spmenuopzioni_click(Object _b,String _tag) throws Exception{
ResumableSub_spMenuOpzioni_Click rsub = new ResumableSub_spMenuOpzioni_Click(null,_b,_tag);
rsub.resume(processBA, null);
}
public static void  _variazioni_click() throws Exception{
ResumableSub_variazioni_Click rsub = new ResumableSub_variazioni_Click(null);
rsub.resume(processBA, null);
}
/**
 * Entry point that names the order to show. It sets the title from the tavoli table, or leaves it
 * empty when no table has this order, stores the id and rebuilds the list.
 */
public static String  _viewstart(long _idcomanda) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
mostCurrent._lbnomecategoria.setText(BA.ObjectToCharSequence(""));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = mostCurrent._db._doquery(mostCurrent.activityBA,"SELECT numero_tavolo FROM tavoli WHERE id_comanda = "+BA.NumberToString(_idcomanda));
if (_rs.NextRow()) { 
mostCurrent._lbnomecategoria.setText(BA.ObjectToCharSequence(mostCurrent._i18n._l(mostCurrent.activityBA,"Riassunto ordine tavolo ")+_rs.GetString("numero_tavolo")));
 };
// The parameter has the same name as the static field, so the class name is needed here to assign
// the field and not the parameter.
listacomanda._idcomanda = _idcomanda;
_leggicomanda();
return "";
}
/**
 * Dialog answers reach the waiting subs through WaitFor on the msgbox_result event name; this
 * handler does nothing with them.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
}
