/*
 * Stand-in for the restaurant's back-end server, for tests and manual tries of the table app.
 * It plays both servers the app can reach: the vendor's web service (/comandaTavoloWeb/...) and
 * the restaurant's own LAN server (POST /comandaTavolo, password protected). Every answer is
 * computed from the seed file (menu, options, tables, operators) and from what the app has sent;
 * the state lives in memory, one session per table QR code. Every answer is HTTP 200; status
 * words are sent bare (no newline, BOM or quotes).
 * Start: java -cp <classes> standin.Server [port] [seedfile]   (8765, stubs/standin/seed.txt)
 * It listens on 127.0.0.1 only. GET /admin?action=ready|paid|close|reset|message|paymode plays the
 * staff side (not app protocol).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Server {
	static final String[] BILLING = {"ragione_sociale_cliente", "partita_iva", "codice_fiscale", "indirizzo", "cap",
			"citta", "provincia", "nazione", "email", "codice_sdi", "pec"};

	static class Item { long appId, srvId, art; String descr, turno; double qta, prezzo; }
	static class Var { long item; String idVar, descr; double magg; }
	static class Msg { long id; String testo; boolean letto; }
	static class Order {
		long appId, srvId; String coperti = "0", pagamento = "", sig = "", data = LocalDateTime.now().withNano(0).toString();
		List<Item> items = new ArrayList<>(); List<Var> vars = new ArrayList<>();
		boolean preConto, fattura, closed, pronto, pagato; int version, synced;
		Map<String, String> billing = new LinkedHashMap<>();
	}
	static class Session {
		final String[] table; boolean reset; Order order;
		final List<Msg> msgs = new ArrayList<>(); final List<String> calls = new ArrayList<>();
		Session(String[] t) { table = t; }
	}
	record Reply(String type, byte[] body) {}

	final Map<String, String> conf = new HashMap<>();
	final Map<String, String> opts = new LinkedHashMap<>();
	final Map<String, List<String[]>> rec = new HashMap<>();
	final Map<String, Session> sessions = new LinkedHashMap<>();	// by qrcode
	final List<Order> archived = new ArrayList<>();	// closed orders of earlier sessions: they still count for stock
	long seq = 5_000_000_000L;	// server ids, beyond int32 on purpose
	HttpServer http;

	Server(String seedPath) throws IOException {
		for (String line : Files.readAllLines(Paths.get(seedPath), UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) continue;
			if (line.contains("|")) {
				String[] f = line.split("\\|", -1);
				if (f[0].equals("opt")) opts.put(f[1], f[2]);
				else rec.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
			} else if (line.contains("=")) conf.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
		}
	}

	public static Server start(int port, String seedPath) throws IOException {
		System.setProperty("java.awt.headless", "true");
		Server s = new Server(seedPath);
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public int port() { return http.getAddress().getPort(); }

	public void stop() { http.stop(0); }

	public static void main(String[] a) throws IOException {
		Server s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8765, a.length > 1 ? a[1] : "stubs/standin/seed.txt");
		System.out.println("standin: http://127.0.0.1:" + s.port() + " locale " + s.conf.get("codice_locale"));
	}

	// ---------------------------------------------------------------- HTTP

	synchronized void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			String path = ex.getRequestURI().getPath(), raw = ex.getRequestURI().getRawQuery();
			Map<String, String> p = new HashMap<>();
			List<String> bare = new ArrayList<>();
			form(raw, p, bare);
			form(new String(ex.getRequestBody().readAllBytes(), UTF_8), p, new ArrayList<>());
			if (path.equals("/comandaTavoloWeb/comandaTavoloWeb.php")) r = command(p, false);
			else if (path.equals("/comandaTavolo") || path.equals("/comandaTavolo/"))
				r = conf.get("password").equals(p.get("password")) ? command(p, true) : word("PASSWORD_ERRATA");
			else if (path.endsWith("/getGiacenze.php")) r = giacenze(p.getOrDefault("codice_locale", bare.isEmpty() ? "" : bare.get(0)));
			else if (path.endsWith("/getLogo.php")) r = logo(p.getOrDefault("codice_locale", bare.isEmpty() ? "" : bare.get(0)));
			else if (path.endsWith("/paypal.php")) r = new Reply("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
					+ esc(conf.get("ragione_sociale")) + "</title></head><body><p>Pagamento concluso. Puoi tornare all'app.</p></body></html>").getBytes(UTF_8));
			else if (path.equals("/admin")) r = admin(p);
			else r = word("FILE_NOT_FOUND");
		} catch (RuntimeException e) {
			e.printStackTrace();
			r = word("ERRORE");
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(200, r.body.length == 0 ? -1 : r.body.length);
		ex.getResponseBody().write(r.body);
		ex.close();
	}

	/** Form or query text: k=v pairs go to the map (URL-decoded, UTF-8), bare tokens to the list. */
	static void form(String raw, Map<String, String> p, List<String> bare) {
		if (raw == null || raw.isEmpty()) return;
		for (String tok : raw.split("&")) {
			int eq = tok.indexOf('=');
			if (eq < 0) { if (!tok.isEmpty()) bare.add(URLDecoder.decode(tok, UTF_8)); }
			else p.put(URLDecoder.decode(tok.substring(0, eq), UTF_8), URLDecoder.decode(tok.substring(eq + 1), UTF_8));
		}
	}

	// ---------------------------------------------------------------- commands (web and LAN)

	/** Web mode finds the table by codice_locale + qrcode, LAN mode by the table number. */
	Reply command(Map<String, String> p, boolean lan) {
		String cmd = p.getOrDefault("command", ""), code = conf.get("codice_locale");
		boolean locOk = lan || code.equals(p.get("codice_locale"));
		String[] t = !locOk ? null : lan ? table(1, first(p, "numero_tavolo", "tavolo")) : table(2, p.get("qrcode"));
		String miss = lan ? "TAVOLO_NOT_FOUND" : !locOk ? "LOCALE_NOT_FOUND" : "QRCODE_NOT_FOUND";
		Session s = t == null ? null : session(t);
		Order o = s == null ? null : s.order;
		Map<String, Object> r = new LinkedHashMap<>();
		switch (cmd) {
		case "test":
			return word("OK");
		case "loginTavolo": {
			if (!locOk) return word("LOCALE_NOT_FOUND");
			if (t == null) return word("QRCODE_NOT_FOUND");
			if (s.reset || o != null && o.closed) {	// the table starts over with a fresh session
				if (!s.reset) archived.add(o);
				sessions.remove(t[2]);
				session(t);
			}
			return json(obj("dati", obj("stato", "OK", "ragione_sociale", conf.get("ragione_sociale"), "tavolo", t[1], "sala", num(t[3]),
					"nome_sala", t[4], "coperti_tavolo", num(t[5]), "sololettura", flag(t, 6), "lc13", flag(t, 7))));
		}
		case "getMenu":
			if (!locOk) return word("LOCALE_NOT_FOUND");
			return rec("dish").isEmpty() ? word("FILE_NOT_FOUND") : zip("exportComandaTavoloWeb.xml", menuXml());
		case "downloadComanda_web":
			if (s == null || s.reset) return word("COMANDA_RESET");
			if (o == null) return word("NO_DOWNLOAD");
			if (o.closed) return word("COMANDA_CLOSED");
			if ((int) dbl(p.get("stato")) != 2) {
				if (o.preConto) return word("PRECONTO");
				if (lng(p.get("idComandaApp")) == o.appId && o.version == o.synced) return word("NO_DOWNLOAD");
			}
			o.synced = o.version;
			return new Reply("application/xml; charset=utf-8", orderXml(o).getBytes(UTF_8));
		case "inviaComandaWeb":
		case "sendComanda": {
			long app = lng(first(p, "idComandaApp", "id_comanda_app"));
			String st = s == null ? miss : store(s, p, app);
			long srv = s == null || s.order == null ? 0 : s.order.srvId;
			if (cmd.equals("sendComanda")) return json(obj("status", st, "id_comanda_app", app, "id_comanda_lcomm", srv));
			return json(obj("dati", obj("STATUS", st, "ID_COMANDA", app, "ID_COMANDA_SERVER", srv)));
		}
		case "sendMessaggio":
			if (s == null) return stato(miss);
			s.calls.add(LocalDateTime.now().withNano(0) + " " + p.getOrDefault("testo", "Chiamata cameriere"));
			return json(obj("dati", obj("stato", "OK", "id_chiamata", ++seq)));
		case "stampaPreconto":
			if (s == null || o == null) return stato(s == null ? miss : "COMANDA_NOT_FOUND");
			if (o.preConto) return word("AZIONE_DUPLICATA");
			o.preConto = true;
			o.fattura = bool(p.get("fattura"));
			if (o.fattura) for (String k : BILLING) if (p.containsKey(k)) o.billing.put(k, p.get(k));
			return stato("OK");
		case "checkPagamento":
			if (s == null || o == null) return stato(s == null ? miss : "COMANDA_NOT_FOUND");
			return json(obj("dati", obj("stato", "OK", "pagato", o.pagato ? "1" : "0", "tipoPagamento", "PAYPAL", "idComandaServer", o.srvId)));
		case "checkComanda":
			return stato(s == null ? miss : o == null ? "COMANDA_NOT_FOUND" : o.pronto ? "COMANDA_OK" : "COMANDA_NOT_READY");
		case "updateStatoTavoli":
			if (s != null) for (Msg m : s.msgs) if (!m.letto) { r.put("id_messaggio", m.id); r.put("testo_messaggio", m.testo); break; }
			if (lan) { tables(r, false); comande(r, openOrders(), "id_comanda_lcomm_"); }
			return json(r);
		case "marcaMessaggioLetto":
			if (s == null) return stato(miss);
			for (Msg m : s.msgs) if (m.id == lng(p.get("id_messaggio"))) { m.letto = true; return stato("OK"); }
			return stato("MESSAGGIO_NOT_FOUND");
		case "getOpzioni":
			for (String[] f : rec("lan")) r.put(f[1], f[2]);
			return json(r);
		case "getListaPiatti":
			return json(listaPiatti(r));
		case "getStatoTavoli":
			return json(tables(r, true));
		case "getOperatori": {
			List<String[]> ops = rec("op");
			r.put("num_operatori", ops.size());
			for (int i = 0; i < ops.size(); i++) put(r, i, "codice_", num(ops.get(i)[1]), "nickname_", ops.get(i)[2],
					"sala_default_", ops.get(i)[3], "no_canc_", ops.get(i)[4], "pwd_", ops.get(i)[5]);
			return json(r);
		}
		case "getListaComande":
			return json(comande(r, openOrders(), "id_comanda_"));
		case "getSingolaComanda":
		case "getSingolaComandaVisione": {
			long id = lng(first(p, "id_comanda_lcomm", "id_comanda"));
			Order f = null;
			for (Order x : orders()) if (x.srvId == id || x.appId == id) f = x;
			if (f == null) f = o;
			r.put("lista_comande", f == null ? "()" : "(" + f.srvId + ")");
			comande(r, f == null ? List.of() : List.of(f), "id_comanda_");
			List<Item> items = f == null ? List.of() : f.items;
			r.put("tot_merce_comande", items.size());
			for (int i = 0; i < items.size(); i++) {
				Item it = items.get(i);
				put(r, i, "id_merce_comanda_", it.srvId, "mc_id_comanda_", f.srvId, "id_articolo_", it.art, "descrizione_", it.descr,
						"codice_articolo_fornitore_", "", "quantita_", it.qta, "gia_stampata_", 1, "codice_articolo_", it.art,
						"qta_stampata_", it.qta, "turno_", num(it.turno));
			}
			List<Var> vars = f == null ? List.of() : f.vars;
			r.put("tot_merce_comande_var", vars.size());
			for (int i = 0; i < vars.size(); i++) {
				Var v = vars.get(i);
				put(r, i, "mcv_id_merce_comanda_", srvItem(f, v.item), "mcv_id_variazione_", num(v.idVar), "mcv_descrizione_", v.descr,
						"mcv_maggiorazione_", v.magg);
			}
			r.put("idComandaLC", f == null ? id : f.srvId);
			return json(r);
		}
		default:
			return stato("COMANDO_SCONOSCIUTO");
		}
	}

	/** Stores the order the app sent: the whole order every time, replacing the copy kept here. */
	String store(Session s, Map<String, String> p, long app) {
		Order o = s.order;
		if (s.reset) return "COMANDA_RESET";
		if (o != null && o.closed) return "COMANDA_CLOSED";
		if (o != null && o.preConto) return "PRECONTO";
		List<Item> items = new ArrayList<>();
		List<Var> vars = new ArrayList<>();
		List<String> sig = new ArrayList<>();
		int n = (int) dbl(p.get("numComande"));
		for (int i = 0; i < n || p.containsKey("id_articolo_" + i); i++) {
			if (!p.containsKey("id_articolo_" + i)) continue;
			Item it = new Item();
			it.appId = lng(p.get("id_merce_comanda_app_" + i));
			it.art = lng(p.get("id_articolo_" + i));
			it.descr = p.getOrDefault("descrizione_" + i, "");
			it.qta = dbl(p.get("quantita_" + i));
			it.turno = p.getOrDefault("turno_" + i, "1");
			it.prezzo = dbl(p.get("prezzo_" + i));
			items.add(it);
			sig.add("i" + it.appId + "|" + it.art + "|" + fmt(it.qta) + "|" + it.turno + "|" + fmt(it.prezzo) + "|" + it.descr);
		}
		n = (int) dbl(p.get("numVariazioni"));
		for (int i = 0; i < n || p.containsKey("id_variazione_" + i); i++) {
			if (!p.containsKey("id_variazione_" + i)) continue;
			Var v = new Var();
			v.item = lng(p.get("var_id_merce_comanda_" + i));
			v.idVar = p.get("id_variazione_" + i);
			v.descr = p.getOrDefault("var_descrizione_" + i, "");
			v.magg = dbl(p.get("var_maggiorazione_" + i));
			vars.add(v);
			sig.add("v" + v.item + "|" + v.idVar + "|" + fmt(v.magg) + "|" + v.descr);
		}
		Collections.sort(sig);
		String coperti = fmt(dbl(p.get("coperti"))), signature = coperti + "#" + sig;
		String pagamento = p.getOrDefault("pagamento", "");
		if (o != null && o.appId == app && o.sig.equals(signature)) {
			if (!pagamento.isEmpty()) o.pagamento = pagamento;
			return "NO_UPDATE";
		}
		if (o == null) { o = s.order = new Order(); o.srvId = ++seq; }
		for (Item it : items) it.srvId = srvItem(o, it.appId) != 0 ? srvItem(o, it.appId) : ++seq;
		o.appId = app; o.items = items; o.vars = vars; o.coperti = coperti; o.sig = signature; o.pagamento = pagamento;
		o.version++; o.synced = o.version; o.pronto = false;
		return "OK";
	}

	static long srvItem(Order o, long appItem) {
		for (Item it : o.items) if (it.appId == appItem) return it.srvId;
		return 0;
	}

	// ---------------------------------------------------------------- state helpers

	List<String[]> rec(String kind) { return rec.getOrDefault(kind, List.of()); }

	/** The seed table whose field col (1 = number, 2 = qrcode) equals v. */
	String[] table(int col, String v) {
		for (String[] t : rec("table")) if (t[col].equals(v)) return t;
		return null;
	}

	Session session(String[] t) { return sessions.computeIfAbsent(t[2], k -> new Session(t)); }

	/** Every order that still counts: closed ones of earlier sessions and those of non-reset sessions. */
	List<Order> orders() {
		List<Order> l = new ArrayList<>(archived);
		for (Session s : sessions.values()) if (!s.reset && s.order != null) l.add(s.order);
		return l;
	}

	List<Order> openOrders() {
		List<Order> l = new ArrayList<>();
		for (Order o : orders()) if (!o.closed) l.add(o);
		return l;
	}

	double stock(String[] dish) {
		double s = dbl(dish[12]);
		for (Order o : orders()) for (Item it : o.items) if (it.art == lng(dish[1])) s -= it.qta;
		return s;
	}

	// ---------------------------------------------------------------- payloads

	String menuXml() {
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ComandaTavoloWeb>");
		List<String> o = new ArrayList<>();
		opts.forEach((k, v) -> { o.add(k); o.add(v); });
		group(x, "OPZIONI", o.toArray(new String[0]));
		for (String[] d : rec("dish")) {
			List<String> f = new ArrayList<>(List.of("CODICE", d[1], "NOME_PRODOTTO", d[2], "ID_CATEGORIA", d[3], "DESCRIZIONE", d[4],
					"POSIZIONE", d[5], "PREFERITO", d[6], "PREZZO", d[7]));
			listini(d).forEach((k, v) -> { f.add("LISTINO_" + k); f.add(v); });
			if (!d[9].isEmpty()) { f.add("COLORE"); f.add(d[9]); }
			if (!d[10].isEmpty()) f.addAll(List.of("INGREDIENTI", d[10], "ALLERGENI", d[11]));
			f.addAll(List.of("GIACENZA", fmt(stock(d))));
			group(x, "PIATTO", f.toArray(new String[0]));
		}
		for (String[] c : rec("cat")) group(x, "CATEGORIA", "CAT_ID_CATEGORIA", c[1], "DESCRIZIONE_CATEGORIA", c[2], "POSIZIONE_CATEGORIA", c[3]);
		for (String[] v : rec("var")) group(x, "VARIAZIONE", "ID_VARIAZIONE", v[1], "DESCRIZIONE_VARIAZIONE", v[2], "PREZZO_VARIAZIONE", v[3]);
		for (String[] v : rec("varcat")) group(x, "VARIAZIONE_CATEGORIA", "VAR_CAT_ID_TIPO_MERCE", v[1], "VAR_CAT_ID_VARIAZIONE", v[2]);
		return x.append("</ComandaTavoloWeb>").toString();
	}

	Reply giacenze(String locale) {
		if (!conf.get("codice_locale").equals(locale)) return word("LOCALE_NOT_FOUND");
		if (rec("dish").isEmpty()) return word("FILE_NOT_FOUND");
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ComandaTavoloWeb_giacenze>");
		for (String[] d : rec("dish")) group(x, "PIATTO", "CODICE", d[1], "GIACENZA", fmt(stock(d)));
		return zip("exportComandaTavoloWeb_giacenze.xml", x.append("</ComandaTavoloWeb_giacenze>").toString());
	}

	/** The order as downloadComanda_web gives it; numComande / numVariazioni are counts, as the app sends them. */
	static String orderXml(Order o) {
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ComandaTavoloWeb>");
		leaf(x, "idComandaApp", "" + o.appId);
		leaf(x, "coperti", o.coperti);
		leaf(x, "pre_conto", o.preConto ? "1" : "0");
		leaf(x, "numComande", "" + o.items.size());
		for (int i = 0; i < o.items.size(); i++) {
			Item it = o.items.get(i);
			leaf(x, "id_articolo_" + i, "" + it.art);
			leaf(x, "id_merce_comanda_app_" + i, "" + it.appId);
			leaf(x, "id_merce_comanda_lcomm_" + i, "" + it.srvId);
			leaf(x, "descrizione_" + i, it.descr);
			leaf(x, "quantita_" + i, fmt(it.qta));
			leaf(x, "turno_" + i, it.turno);
			leaf(x, "prezzo_" + i, fmt(it.prezzo));
		}
		leaf(x, "numVariazioni", "" + o.vars.size());
		for (int i = 0; i < o.vars.size(); i++) {
			Var v = o.vars.get(i);
			leaf(x, "var_id_merce_comanda_" + i, "" + v.item);
			leaf(x, "id_variazione_" + i, v.idVar);
			leaf(x, "var_descrizione_" + i, v.descr);
			leaf(x, "var_maggiorazione_" + i, fmt(v.magg));
		}
		return x.append("</ComandaTavoloWeb>").toString();
	}

	Map<String, Object> listaPiatti(Map<String, Object> r) {
		List<String[]> dishes = rec("dish"), cats = rec("cat"), vars = rec("var"), vc = rec("varcat");
		r.put("tot_piatti", dishes.size());
		for (int i = 0; i < dishes.size(); i++) {
			String[] d = dishes.get(i);
			put(r, i, "codice_", num(d[1]), "nome_prodotto_", d[2], "id_categoria_", num(d[3]), "descrizione_", d[4],
					"posizione_", num(d[5]), "preferito_", num(d[6]), "prezzo_", num(d[7]));
			for (Map.Entry<String, String> e : listini(d).entrySet()) r.put("listino_" + i + "_" + e.getKey(), num(e.getValue()));
			if (!d[9].isEmpty()) r.put("colore_" + i, d[9]);
			if (!d[10].isEmpty()) put(r, i, "ingredienti_", d[10], "allergeni_", d[11]);
		}
		r.put("tot_categorie", cats.size());
		for (int i = 0; i < cats.size(); i++)
			put(r, i, "cat_id_categoria_", num(cats.get(i)[1]), "descrizione_categoria_", cats.get(i)[2], "posizione_categoria_", num(cats.get(i)[3]));
		r.put("tot_variazioni", vars.size());
		for (int i = 0; i < vars.size(); i++)
			put(r, i, "id_variazione_", num(vars.get(i)[1]), "descrizione_variazione_", vars.get(i)[2], "prezzo_variazione_", num(vars.get(i)[3]));
		r.put("tot_variazioni_categoria", vc.size());
		for (int i = 0; i < vc.size(); i++) put(r, i, "var_cat_id_tipo_merce_", num(vc.get(i)[1]), "var_cat_id_variazione_", num(vc.get(i)[2]));
		return r;
	}

	/** Tables with their current order; full adds what getStatoTavoli writes (covers, room, order). */
	Map<String, Object> tables(Map<String, Object> r, boolean full) {
		List<String[]> ts = rec("table");
		r.put("tot_tavoli", ts.size());
		for (int i = 0; i < ts.size(); i++) {
			String[] t = ts.get(i);
			Session s = sessions.get(t[2]);
			Order o = s == null || s.reset || s.order == null || s.order.closed ? null : s.order;
			put(r, i, "numero_tavolo_", t[1], "id_comanda_", o == null ? 0L : o.srvId, "id_prenotazione_", 0, "preconto_", o != null && o.preConto ? 1 : 0);
			if (full) put(r, i, "coperti_", num(t[5]), "note_", "", "id_sala_", num(t[3]), "nome_sala_", t[4], "ordine_", i + 1);
		}
		return r;
	}

	static Map<String, Object> comande(Map<String, Object> r, List<Order> l, String idKey) {
		r.put("tot_comande", l.size());
		for (int i = 0; i < l.size(); i++) {
			Order o = l.get(i);
			put(r, i, idKey, o.srvId, "coperti_", num(o.coperti), "ultima_ordinazione_", 0, "stato_", 0, "id_operatore_", 0,
					"data_", o.data, "gia_scaricato_", 1, "pre_conto_", o.preConto ? 1 : 0);
		}
		return r;
	}

	static Map<String, String> listini(String[] dish) {
		Map<String, String> m = new TreeMap<>();
		for (String kv : dish[8].split(",")) if (kv.contains(":")) m.put(kv.substring(0, kv.indexOf(':')).trim(), kv.substring(kv.indexOf(':') + 1).trim());
		return m;
	}

	byte[] jpeg() throws IOException {
		String[] c = conf.getOrDefault("logo", "128,128,128").split(",");
		int rgb = Integer.parseInt(c[0].trim()) << 16 | Integer.parseInt(c[1].trim()) << 8 | Integer.parseInt(c[2].trim());
		BufferedImage img = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 128; y++) for (int x = 0; x < 128; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", b);
		return b.toByteArray();
	}

	Reply logo(String locale) {
		if (!conf.get("codice_locale").equals(locale)) return word("LOCALE_NOT_FOUND");
		try { return new Reply("image/jpeg", jpeg()); } catch (IOException e) { throw new RuntimeException(e); }
	}

	// ---------------------------------------------------------------- admin (staff side, not app protocol)

	Reply admin(Map<String, String> p) {
		String a = p.getOrDefault("action", "");
		if (p.containsKey("codice_locale") && !conf.get("codice_locale").equals(p.get("codice_locale"))) return word("LOCALE_NOT_FOUND");
		if (a.equals("paymode")) { opts.put("MODALITA_PAGAMENTO", p.getOrDefault("mode", "")); return word("OK"); }
		String[] t = p.containsKey("qrcode") ? table(2, p.get("qrcode")) : table(1, p.get("tavolo"));
		if (t == null) return word("QRCODE_NOT_FOUND");
		Session s = session(t);
		switch (a) {
		case "reset": s.reset = true; s.order = null; return word("OK");
		case "message": {
			Msg m = new Msg();
			m.id = ++seq;
			m.testo = p.getOrDefault("testo", "Il cameriere arriva subito");
			s.msgs.add(m);
			return word("OK");
		}
		case "ready": case "paid": case "close":
			if (s.order == null) return word("COMANDA_NOT_FOUND");
			if (a.equals("ready")) s.order.pronto = true;
			else if (a.equals("paid")) s.order.pagato = true;
			else s.order.closed = true;
			return word("OK");
		default: return word("AZIONE_NON_VALIDA");
		}
	}

	// ---------------------------------------------------------------- small helpers

	static Reply word(String w) { return new Reply("text/plain; charset=utf-8", w.getBytes(UTF_8)); }

	static Reply stato(String st) { return json(obj("dati", obj("stato", st))); }

	static Reply json(Map<String, Object> m) { return new Reply("application/json; charset=utf-8", js(m).getBytes(UTF_8)); }

	static Reply zip(String entry, String xml) {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			try (ZipOutputStream z = new ZipOutputStream(b)) {
				z.setMethod(ZipOutputStream.DEFLATED);
				z.putNextEntry(new ZipEntry(entry));
				z.write(xml.getBytes(UTF_8));
				z.closeEntry();
			}
			return new Reply("application/zip", b.toByteArray());
		} catch (IOException e) { throw new RuntimeException(e); }
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** Indexed flat keys: prefix + i for each (prefix, value) pair. */
	static void put(Map<String, Object> r, int i, Object... kv) {
		for (int k = 0; k < kv.length; k += 2) r.put(kv[k] + "" + i, kv[k + 1]);
	}

	static String js(Object v) {
		if (v instanceof Map<?, ?> m) {
			StringBuilder b = new StringBuilder("{");
			for (Map.Entry<?, ?> e : m.entrySet()) b.append(b.length() > 1 ? "," : "").append(js(e.getKey().toString())).append(':').append(js(e.getValue()));
			return b.append('}').toString();
		}
		if (v instanceof Double d) return fmt(d);
		if (v instanceof Number || v instanceof Boolean) return v.toString();
		StringBuilder b = new StringBuilder("\"");
		for (char c : String.valueOf(v).toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.append('"').toString();
	}

	static void leaf(StringBuilder x, String name, String text) { x.append('<').append(name).append('>').append(esc(text)).append("</").append(name).append('>'); }

	static void group(StringBuilder x, String name, String... kv) {
		x.append('<').append(name).append('>');
		for (int i = 0; i < kv.length; i += 2) leaf(x, kv[i], kv[i + 1]);
		x.append("</").append(name).append('>');
	}

	static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

	/** Plain decimal text: 2.0 gives "2", 0.5 gives "0.5", never an exponent. */
	static String fmt(double d) { return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString(); }

	/** A table's 0/1 field; a line without it means 0. */
	static Object flag(String[] t, int i) { return t.length > i ? num(t[i]) : 0; }

	/** Seed text as a JSON number (integer when it has no fraction), or the text itself. */
	static Object num(String s) {
		try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) {
			try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e2) { return s; }
		}
	}

	static double dbl(String s) {
		try { return s == null || s.isBlank() ? 0 : Double.parseDouble(s.trim().replace(',', '.')); } catch (NumberFormatException e) { return 0; }
	}

	static long lng(String s) {
		try { return s == null || s.isBlank() ? 0 : Long.parseLong(s.trim()); } catch (NumberFormatException e) { return (long) dbl(s); }
	}

	static boolean bool(String s) { return s != null && (s.equalsIgnoreCase("true") || s.trim().equals("1")); }

	static String first(Map<String, String> p, String a, String b) { return p.containsKey(a) ? p.get(a) : p.get(b); }
}
