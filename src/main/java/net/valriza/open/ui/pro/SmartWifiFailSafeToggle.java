/*
 * Records the Wi-Fi fail-safe switch. Each change logs a Smart_WiFi_Fail_Safe event through
 * FlurryAgent, with the checked state as the second argument, and stores "true" or "false" under
 * Pro_SmartWifi_Failsafe.
 */
package net.valriza.open.ui.pro;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

class SmartWifiFailSafeToggle implements CompoundButton.OnCheckedChangeListener {
	final SmartWifiPage page;
	final HashMap<String, String> settings;

	SmartWifiFailSafeToggle(SmartWifiPage page, HashMap<String, String> settings) {
		super();
		this.page = page;
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FlurryAgent.logEvent("Smart_WiFi_Fail_Safe", isChecked);
		settings.put("Pro_SmartWifi_Failsafe", Boolean.toString(isChecked));
	}
}
