package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the stand-in holds for a table (by its QR code), read by the app's tests. */
public class Held {
	final Server.Session s;

	Held(Server.Session s) {
		this.s = s;
	}

	public static Held table(Server server, String qrcode) {
		synchronized (server) {
			return new Held(server.sessions.get(qrcode));
		}
	}

	/** The waiter calls (sendMessaggio) received. */
	public int calls() {
		return s == null ? 0 : s.calls.size();
	}

	public boolean billRequested() {
		return s != null && s.order != null && s.order.preConto;
	}

	public boolean invoice() {
		return s != null && s.order != null && s.order.fattura;
	}

	/** The billing data that came with the invoice request. */
	public Map<String, String> billing() {
		return s.order.billing;
	}

	public long serverId() {
		return s.order.srvId;
	}

	/** The texts of the staff messages still unread. */
	public List<String> unread() {
		List<String> l = new ArrayList<>();
		for (Server.Msg m : s.msgs)
			if (!m.letto)
				l.add(m.testo);
		return l;
	}
}
