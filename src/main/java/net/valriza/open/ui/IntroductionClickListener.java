/*
 * On tap, logs the about_introduction analytics event and opens BatteryIntroductionPage with an
 * explicit Intent started from the stored context rather than the activity field.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

class IntroductionClickListener implements View.OnClickListener {
	final AboutActivity aboutActivity;
	final Context context;

	IntroductionClickListener(AboutActivity aboutActivity, Context context) {
		this.aboutActivity = aboutActivity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("about_introduction");
		Intent intent = new Intent(context, BatteryIntroductionPage.class);
		context.startActivity(intent);
	}
}
