/*
 * Logs the Right_more event to Flurry and opens BatteryWidgetSettings from the stored context,
 * using an explicit intent for that class.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

import net.valriza.open.widget.BatteryWidgetSettings;

class RightMoreClickListener implements View.OnClickListener {
	final RightPage page;
	final Context context;

	RightMoreClickListener(RightPage page, Context context) {
		this.page = page;
		this.context = context;
	}

	public void onClick(View v) {
		FlurryAgent.logEvent("Right_more");

		final Intent intent2 = new Intent(context, BatteryWidgetSettings.class);
		context.startActivity(intent2);
	}
}
