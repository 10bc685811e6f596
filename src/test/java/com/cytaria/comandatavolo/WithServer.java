package com.cytaria.comandatavolo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;

/** Tests against the server stand-in: started per test, the vendor's hosts pointed at it, the app's screens closed after. */
public abstract class WithServer {
	standin.Server server;
	App app;

	@Before
	public void startServer() throws Exception {
		server = standin.Server.start(0, "stubs/standin/seed.txt");
		System.setProperty("vendor.host", "http://127.0.0.1:" + server.port());
	}

	/** Closes what the test left open, so the next test's CallSubDelayed starts fresh activities. */
	@After
	public void stopServer() {
		server.stop();
		if (app != null)
			for (int i = app.stack.size() - 1; i >= 0; i--)
				app.stack.get(i).pause().stop().destroy();
	}

	/** A request of the test's own to the stand-in (another device, or the admin hook). */
	String http(String pathAndQuery, String post) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + pathAndQuery).openConnection();
		if (post != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(post.getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
