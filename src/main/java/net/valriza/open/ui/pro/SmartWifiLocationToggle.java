/*
 * Records the Wi-Fi location switch. Each change logs a Smart_WiFi_Location event through
 * FlurryAgent, with the checked state as the second argument, and stores "true" or "false" under
 * Pro_SmartWifi_Location.
 */
package net.valriza.open.ui.pro;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

class SmartWifiLocationToggle implements CompoundButton.OnCheckedChangeListener {
	final SmartWifiPage page;
	final HashMap<String, String> settings;

	SmartWifiLocationToggle(SmartWifiPage page, HashMap<String, String> settings) {
		super();
		this.page = page;
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FlurryAgent.logEvent("Smart_WiFi_Location", isChecked);
		settings.put("Pro_SmartWifi_Location", Boolean.toString(isChecked));

	}
}
