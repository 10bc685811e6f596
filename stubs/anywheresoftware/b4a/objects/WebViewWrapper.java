package anywheresoftware.b4a.objects;

/*
 * Stand-in for the B4A runtime's WebView, written from this app's caller (webview.java): pages open
 * inside the view (not in the browser), with JavaScript on as in B4A; LoadHtml shows an HTML text,
 * LoadUrl a page.
 */
public class WebViewWrapper extends ViewWrapper<android.webkit.WebView> {
	@Override
	public void attach(anywheresoftware.b4a.BA ba, android.view.View v, String eventName) {
		super.attach(ba, v, eventName);
		getObject().setWebViewClient(new android.webkit.WebViewClient());
		getObject().getSettings().setJavaScriptEnabled(true);
	}

	public void LoadHtml(String html) {
		getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
	}

	public void LoadUrl(String url) {
		getObject().loadUrl(url);
	}
}
