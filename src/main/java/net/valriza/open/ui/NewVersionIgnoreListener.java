/*
 * Closes the new version dialog. When ignore is true, it first stores this version string under
 * the IGNORED_UPDATE_VERSION preference.
 */
package net.valriza.open.ui;

import android.view.View;

import unnamed.Prefs;

class NewVersionIgnoreListener implements View.OnClickListener {
	final NewVersionDialog dialog;
	final boolean ignore;
	final String version;
	
	NewVersionIgnoreListener(NewVersionDialog dialog, boolean ignore, String version) {
		this.dialog = dialog;
		this.ignore = ignore;
		this.version = version;
	}
	
	public void onClick(View v) {
		if (ignore) {
			Prefs.put("IGNORED_UPDATE_VERSION", version);
		}
		dialog.finish();
	}
}
