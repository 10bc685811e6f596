package com.cytaria.comandatavolo;

/*
 * Stand-in for the B4A library module HttpJob (HttpUtils2), compiled into the app's package: one
 * HTTP request whose result is handed to the target module's JobDone(job) on the main thread.
 */
import anywheresoftware.b4a.BA;

public class httpjob {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	public Object _target;
	String url;
	byte[] postData;
	byte[] response = new byte[0];
	final Request request = new Request();

	/** The request's settings (B4A OkHttpRequest): only the timeout is used. */
	public static class Request {
		int timeout = 30000;

		public void setTimeout(int ms) {
			timeout = ms;
		}
	}

	public String _initialize(BA ba, String name, Object target) {
		_jobname = name;
		_target = target;
		return "";
	}

	public String _download(String link) {
		url = link;
		postData = null;
		httputils2service._submitjob(this);
		return "";
	}

	public String _poststring(String link, String text) throws java.io.UnsupportedEncodingException {
		url = link;
		postData = text.getBytes("UTF-8");
		httputils2service._submitjob(this);
		return "";
	}

	public Request _getrequest() {
		return request;
	}

	public String _getstring() throws java.io.UnsupportedEncodingException {
		return new String(response, "UTF-8");
	}

	public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _getinputstream() {
		anywheresoftware.b4a.objects.streams.File.InputStreamWrapper in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
		in.setObject(new java.io.ByteArrayInputStream(response));
		return in;
	}
}
