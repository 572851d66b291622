/*
 * Turns a download started in BatterySoftCommend's web content into an ACTION_VIEW intent for the
 * URL.
 */
package net.valriza.open.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download that the recommendation page starts to the browser.
 */
class CommendDownloadListener implements DownloadListener {

	final BatterySoftCommend commend;

	CommendDownloadListener(BatterySoftCommend commend) {
		this.commend = commend;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Only the URL is used; the type, length and headers are ignored.
		commend.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
