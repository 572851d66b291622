/*
 * WebView client for BatterySoftCommend that loads each requested link in the same WebView, then
 * returns the base client's decision for that URL.
 */
package net.valriza.open.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebUrlClient extends WebViewClient {
	
	final BatterySoftCommend commend;
	
	WebUrlClient(BatterySoftCommend commend) {
		super();
		this.commend = commend;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return super.shouldOverrideUrlLoading(view, url);
	}
}
