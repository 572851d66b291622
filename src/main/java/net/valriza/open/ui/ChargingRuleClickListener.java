/*
 * Opens the ChargingRule screen from the smart-setting activity when the attached view is clicked,
 * using an explicit intent that names that class.
 */
package net.valriza.open.ui;

import android.content.Intent;
import android.view.View;

import net.valriza.open.ui.rule.ChargingRule;

class ChargingRuleClickListener implements View.OnClickListener {
	final SmartSettingActivity activity;
	
	ChargingRuleClickListener(SmartSettingActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		final Intent intent = new Intent(activity, ChargingRule.class);
		activity.startActivity(intent);
	}
}
