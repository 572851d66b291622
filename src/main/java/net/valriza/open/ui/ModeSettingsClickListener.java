/*
 * On tap, logs an analytics event, opens SmartSettingActivity, and then schedules message 1 on the
 * left page's handler.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

class ModeSettingsClickListener implements View.OnClickListener {
	final LeftPage page;
	final Context context;

	ModeSettingsClickListener(LeftPage page, Context context) {
		this.page = page;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("left_modesettings_tapped");
		Intent intent = new Intent(context, SmartSettingActivity.class);
		this.context.startActivity(intent);
		// The 1500 ms delay means the message is handled well after the new screen has been
		// started.
		page.handler.sendMessageDelayed(
				page.handler.obtainMessage(1), 1500L);
	}
}
