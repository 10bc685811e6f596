package com.cytaria.comandatavolo;

/*
 * Stand-in for the B4A library module HttpUtils2Service: runs each job's request off the main
 * thread with HttpURLConnection, then calls the target's JobDone(job) on the main thread (an
 * activity in the background gets it when it resumes). Every URL whose host is one of the vendor's
 * (*.vendor.example, *.ordering.example) goes to the base that the setting "vendor.host" (system
 * property, else the environment variable VENDOR_HOST, e.g. http://127.0.0.1:8765) names.
 */
import anywheresoftware.b4a.BA;

public class httputils2service {
	private static final java.util.concurrent.ExecutorService pool = java.util.concurrent.Executors.newCachedThreadPool();

	static String rewrite(String url) {
		String base = System.getProperty("vendor.host", System.getenv("VENDOR_HOST"));
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^https?://[^/]*\\.(vendor|ordering)\\.example(/.*)?$").matcher(url);
		if (base == null || !m.matches())
			return url;
		return base + (m.group(2) == null ? "" : m.group(2));
	}

	/** Submitted on a later turn of the message loop, so the caller may still set the timeout. */
	public static void _submitjob(final httpjob job) {
		BA.handler.post(new Runnable() {
			public void run() {
				pool.execute(new Runnable() {
					public void run() {
						execute(job);
						BA.handler.post(new Runnable() {
							public void run() {
								BA.callSubDelayed(job._target, "JobDone", false, job);
							}
						});
					}
				});
			}
		});
	}

	static void execute(httpjob job) {
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(rewrite(job.url)).openConnection();
			c.setConnectTimeout(job.request.timeout);
			c.setReadTimeout(job.request.timeout);
			if (job.postData != null) {
				c.setDoOutput(true);
				c.setRequestMethod("POST");
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				c.getOutputStream().write(job.postData);
			}
			int code = c.getResponseCode();
			java.io.InputStream in = code >= 200 && code < 300 ? c.getInputStream() : c.getErrorStream();
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			if (in != null) {
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) > 0;)
					out.write(b, 0, n);
				in.close();
			}
			job.response = out.toByteArray();
			job._success = code >= 200 && code < 300;
			if (!job._success)
				job._errormessage = new String(job.response, "UTF-8");
			c.disconnect();
		} catch (Exception e) {
			job._success = false;
			job._errormessage = String.valueOf(e);
		}
	}
}
