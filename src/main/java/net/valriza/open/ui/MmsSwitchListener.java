/*
 * Saves the MMS support switch under setting_mms_support_onoff as "true" or "false" in Prefs, then
 * logs the change to Flurry with the new state.
 */
package net.valriza.open.ui;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import unnamed.Prefs;

class MmsSwitchListener implements CompoundButton.OnCheckedChangeListener {
	
	final SystemSettingsPage page;
	
	MmsSwitchListener(SystemSettingsPage page) {
		this.page = page;
	}
	
	@Override
    public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
	    Prefs.put("setting_mms_support_onoff",
				Boolean.toString(isChecked));
	    FlurryAgent.logEvent("System_Setting_MMS", isChecked);
    }
}
