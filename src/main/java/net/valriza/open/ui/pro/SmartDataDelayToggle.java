/*
 * Records the smart-data delay switch. Each change logs a Smart_Data_Screen_OFF event through
 * FlurryAgent, with the checked state as the second argument, and stores "true" or "false" under
 * Pro_SmartData_Delay.
 */
package net.valriza.open.ui.pro;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

class SmartDataDelayToggle implements CompoundButton.OnCheckedChangeListener {
	final SmartDataPage page;
	final HashMap<String, String> settings;

	SmartDataDelayToggle(SmartDataPage page, HashMap<String, String> settings) {
		super();
		this.page = page;
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FlurryAgent.logEvent("Smart_Data_Screen_OFF", isChecked);
		settings.put("Pro_SmartData_Delay", Boolean.toString(isChecked));
	}
}
