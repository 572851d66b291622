/*
 * Opens the update's download URL in whatever app handles ACTION_VIEW for it, then closes the new
 * version dialog.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class NewVersionDownloadListener implements View.OnClickListener {
	final NewVersionDialog dialog;
	final String url;
	final Context context;

	NewVersionDownloadListener(NewVersionDialog dialog, String url, Context context) {
		this.dialog = dialog;
		this.url = url;
		this.context = context;
	}
	
	public void onClick(View v) {
		final Uri uri = Uri.parse(url);
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
		// The dialog finishes right after the viewer launches, so it is gone from the back stack
		// when the user returns.
		dialog.finish();
	}
}
