/*
 * Mirrors the data whitelist checkbox into the settings map. Each toggle logs the analytics event
 * Smart_Data_WhiteList and stores "true" or "false" under Pro_SmartData_Whitelist. Unlike the
 * Bluetooth listeners, it has no Pro-version mode check.
 */
package net.valriza.open.ui.pro;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

class SmartDataWhitelistCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SmartDataPage page;
    final HashMap<String, String> settings;

    SmartDataWhitelistCheckListener(SmartDataPage page, HashMap<String, String> settings) {
        this.page = page;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FlurryAgent.logEvent("Smart_Data_WhiteList", isChecked);

        // save values
        settings.put("Pro_SmartData_Whitelist", Boolean.toString(isChecked));
    }
}
