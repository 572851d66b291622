/*
 * Records the Wi-Fi watchdog switch. Each change logs a Smart_WiFi_Watch_Dog event through
 * FlurryAgent, with the checked state as the second argument, and stores "true" or "false" under
 * Pro_SmartWifi_Watchdog.
 */
package net.valriza.open.ui.pro;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

class SmartWifiWatchdogToggle implements CompoundButton.OnCheckedChangeListener {
	final SmartWifiPage page;
	final HashMap<String, String> settings;

	SmartWifiWatchdogToggle(SmartWifiPage page, HashMap<String, String> settings) {
		super();
		this.page = page;
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FlurryAgent.logEvent("Smart_WiFi_Watch_Dog", isChecked);
		settings.put("Pro_SmartWifi_Watchdog", Boolean.toString(isChecked));

	}
}
