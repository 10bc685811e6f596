package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The computed rules of the server stand-in, over HTTP against a fresh in-process server. */
public class ServerTest {
	private Server server;

	@Before
	public void start() throws IOException {
		// Every URL is built from server.port(), so the tests never depend on a fixed port number.
		server = Server.start(0, "stubs/standin/seed.txt");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void stockIsLoweredByAnOrder() throws IOException {
		assertEquals("30", stock("201"));
		assertEquals("0", stock("202"));	// sold out in the seed
		assertTrue(web("inviaComandaWeb", order()).contains("\"STATUS\":\"OK\""));
		// 30 less the quantita_0=2 posted by order() gives 28.
		assertEquals("28", stock("201"));
		assertTrue(web("inviaComandaWeb", order()).contains("\"STATUS\":\"NO_UPDATE\""));	// resend: same order
		assertEquals("28", stock("201"));
	}

	@Test
	public void secondBillRequestIsDuplicate() throws IOException {
		web("inviaComandaWeb", order());
		assertEquals("{\"dati\":{\"stato\":\"OK\"}}", web("stampaPreconto", "fattura=false"));
		assertEquals("AZIONE_DUPLICATA", web("stampaPreconto", "fattura=false"));
		// After the one accepted bill request, stato=1 for this idComandaApp reads back as
		// PRECONTO.
		assertEquals("PRECONTO", web("downloadComanda_web", "stato=1&idComandaApp=3912345678"));
	}

	@Test
	public void orderIsReadyOnlyAfterStaffSaysSo() throws IOException {
		assertFalse(web("checkComanda", "").contains("COMANDA_OK"));
		web("inviaComandaWeb", order());
		// Having an order is not enough: checkComanda stays not ready until the admin action
		// below.
		assertEquals("{\"dati\":{\"stato\":\"COMANDA_NOT_READY\"}}", web("checkComanda", ""));
		assertEquals("OK", text(get("/admin?action=ready&codice_locale=LOC1&qrcode=QR5")));
		assertEquals("{\"dati\":{\"stato\":\"COMANDA_OK\"}}", web("checkComanda", ""));
	}

	@Test
	public void unknownQrCodeIsRefused() throws IOException {
		assertEquals("QRCODE_NOT_FOUND", text(post("/comandaTavoloWeb/comandaTavoloWeb.php",
				"command=loginTavolo&codice_locale=LOC1&qrcode=QR99")));
		// A known QR code under an unknown locale gets its own refusal, distinct from an unknown
		// QR code.
		assertEquals("LOCALE_NOT_FOUND", text(post("/comandaTavoloWeb/comandaTavoloWeb.php",
				"command=loginTavolo&codice_locale=NOPE&qrcode=QR5")));
		assertTrue(web("loginTavolo", "").contains("\"tavolo\":\"5\""));
	}

	@Test
	public void lanWrongPasswordIsRefused() throws IOException {
		assertEquals("PASSWORD_ERRATA", text(post("/comandaTavolo", "command=test&password=0000")));
		// A request with no password at all is refused the same way as a wrong one.
		assertEquals("PASSWORD_ERRATA", text(post("/comandaTavolo", "command=getOpzioni")));
		assertEquals("OK", text(post("/comandaTavolo", "command=test&password=1234")));
	}

	// ---------------------------------------------------------------- helpers

	/** Two Spaghetti (dish 201) with one variation, as the app posts them. */
	private static String order() {
		// var_id_merce_comanda_0=1 carries the same value as id_merce_comanda_app_0=1, the one
		// line's id; enc turns "+ peperoncino" into %2B+peperoncino, so the plus survives form
		// decoding.
		return "idComandaApp=3912345678&pagamento=&coperti=2&numComande=1&id_merce_comanda_app_0=1&id_articolo_0=201"
				+ "&descrizione_0=" + enc("Spaghetti al pomodoro") + "&quantita_0=2&turno_0=1&prezzo_0=8"
				+ "&numVariazioni=1&var_id_merce_comanda_0=1&id_variazione_0=3&var_descrizione_0=" + enc("+ peperoncino")
				+ "&var_maggiorazione_0=0.5";
	}

	/**
	 * Adds the fixed table identity LOC1, QR5, table 5 to every web command; empty fields add no
	 * trailing '&'.
	 */
	private String web(String command, String fields) throws IOException {
		return text(post("/comandaTavoloWeb/comandaTavoloWeb.php",
				"command=" + command + "&codice_locale=LOC1&qrcode=QR5&tavolo=5" + (fields.isEmpty() ? "" : "&" + fields)));
	}

	private String stock(String code) throws IOException {
		// The stock comes back zipped; the entry name is checked before the XML is matched with a
		// regex.
		try (ZipInputStream z = new ZipInputStream(new java.io.ByteArrayInputStream(get("/comandaTavoloWeb/getGiacenze.php?LOC1&QR5")))) {
			assertEquals("exportComandaTavoloWeb_giacenze.xml", z.getNextEntry().getName());
			Matcher m = Pattern.compile("<CODICE>" + code + "</CODICE><GIACENZA>([^<]*)</GIACENZA>").matcher(text(z.readAllBytes()));
			// Fails the test, rather than returning null, when the code has no CODICE/GIACENZA
			// pair.
			assertTrue(m.find());
			return m.group(1);
		}
	}

	private byte[] get(String path) throws IOException {
		return call(path, null);
	}

	private byte[] post(String path, String body) throws IOException {
		return call(path, body);
	}

	private byte[] call(String path, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		if (body != null) {
			c.setDoOutput(true);
			// Declares the body as UTF-8 form fields, as the app posts them.
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
		}
		// Checked before reading, so an error status fails here with its code instead of as an
		// IOException from getInputStream.
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) { return in.readAllBytes(); }
	}

	private static String text(byte[] b) {
		return new String(b, StandardCharsets.UTF_8);
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
