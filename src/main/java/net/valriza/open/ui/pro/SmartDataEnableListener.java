/*
 * Logs each toggle of the smart data switch to Flurry and writes the new state into the shared
 * profile map under Pro_SmartData_Enable as "true" or "false", with no pro-version check.
 */
package net.valriza.open.ui.pro;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

class SmartDataEnableListener implements CompoundButton.OnCheckedChangeListener {
    final SmartDataPage page;
    final HashMap<String, String> profile;

    SmartDataEnableListener(SmartDataPage page,
            HashMap<String, String> profile) {
        this.page = page;
        this.profile = profile;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FlurryAgent.logEvent("Smart_Data_Screen_ON", isChecked);
        profile.put("Pro_SmartData_Enable", Boolean.toString(isChecked));
    }
}
