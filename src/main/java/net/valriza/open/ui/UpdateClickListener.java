/*
 * On tap, logs an analytics event and sends empty message 1 to the about activity's handler;
 * nothing is sent while that handler is null.
 */
package net.valriza.open.ui;

import android.view.View;

import com.flurry.android.FlurryAgent;

class UpdateClickListener implements View.OnClickListener {
	final AboutActivity aboutActivity;

	UpdateClickListener(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("about_update");
		if (aboutActivity.handler != null)
			aboutActivity.handler.sendEmptyMessage(1);
	}
}
