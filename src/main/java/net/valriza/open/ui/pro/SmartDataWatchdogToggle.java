/*
 * Records the smart-data watchdog switch. Each change logs a Smart_Data_WatchDog event through
 * FlurryAgent, with the checked state as the second argument, and stores "true" or "false" under
 * Pro_SmartData_Watchdog.
 */
package net.valriza.open.ui.pro;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

class SmartDataWatchdogToggle implements CompoundButton.OnCheckedChangeListener {
	final SmartDataPage page;
	final HashMap<String, String> settings;

	SmartDataWatchdogToggle(SmartDataPage page, HashMap<String, String> settings) {
		super();
		this.page = page;
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FlurryAgent.logEvent("Smart_Data_WatchDog", isChecked);
		settings.put("Pro_SmartData_Watchdog", Boolean.toString(isChecked));
	}
}
