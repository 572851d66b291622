/*
 * Enables or disables the plugged-in automation rule. After logging to Flurry, it writes IsEnable
 * into the activity's charging rule map and saves the whole map to charging_rule.bin.
 */
package net.valriza.open.ui;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import unnamed.BatteryUtils;

class PluggedInSwitchListener implements CompoundButton.OnCheckedChangeListener{

	final SmartSettingActivity activity;
	
	PluggedInSwitchListener(SmartSettingActivity activity) {
		this.activity = activity;

	}
	 @Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked){
			FlurryAgent.logEvent("Automation_Plugged_In",isChecked);
			activity.chargingRule.put("IsEnable",
					Boolean.toString(isChecked));
			BatteryUtils.saveProfile("charging_rule.bin", activity.chargingRule);
		}
}
