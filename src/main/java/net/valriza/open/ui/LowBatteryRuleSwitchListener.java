/*
 * Persists the low-battery rule's enabled switch. Each change is logged to Flurry and stored as
 * the string "true" or "false" under IsEnable in the activity's rule map. The whole map is then
 * saved to low_battery_rule.bin.
 */
package net.valriza.open.ui;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import unnamed.BatteryUtils;

class LowBatteryRuleSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SmartSettingActivity activity;
	
	LowBatteryRuleSwitchListener(SmartSettingActivity activity) {
		this.activity = activity;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FlurryAgent.logEvent("Automation_Low_Battery", isChecked);
		
		activity.lowBatteryRule.put("IsEnable", Boolean.toString(isChecked));
		BatteryUtils.saveProfile("low_battery_rule.bin", activity.lowBatteryRule);
	}
}
