/*
 * Starts the LowBatteryRule screen from the smart-setting activity when the attached view is
 * clicked, using an explicit intent that targets that activity class.
 */
package net.valriza.open.ui;

import android.content.Intent;
import android.view.View;

import net.valriza.open.ui.rule.LowBatteryRule;

class LowBatteryRuleClickListener implements View.OnClickListener {
	final SmartSettingActivity activity;
	
	LowBatteryRuleClickListener(SmartSettingActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		final Intent intent = new Intent(activity, LowBatteryRule.class);
		activity.startActivity(intent);
	}
}
