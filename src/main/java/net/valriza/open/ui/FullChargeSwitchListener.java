/*
 * Stores the full-charge alert switch under ShowNotificationChargeFull as the string "true" or
 * "false", then logs the new state to Flurry.
 */
package net.valriza.open.ui;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import unnamed.Prefs;

class FullChargeSwitchListener implements CompoundButton.OnCheckedChangeListener {
	
	final SystemSettingsPage page;
	
	FullChargeSwitchListener(SystemSettingsPage page) {
		this.page = page;
	}
	
	@Override
    public void onCheckedChanged(CompoundButton buttonView,
    		boolean isChecked) {
	    Prefs.put("ShowNotificationChargeFull",
		Boolean.toString(isChecked));
	    FlurryAgent.logEvent("System_Setting_Full_Charge_Alert", isChecked);
    }
}
