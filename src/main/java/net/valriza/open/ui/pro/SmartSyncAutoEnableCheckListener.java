/*
 * Mirrors the sync auto-enable checkbox. Each change logs the event Smart_Sync_Enable and writes
 * Boolean.toString of the new state under Pro_SmartSync_AutoEnable, with no mode check.
 */
package net.valriza.open.ui.pro;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

class SmartSyncAutoEnableCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SmartSyncPage page;
    final HashMap<String, String> settings;

    SmartSyncAutoEnableCheckListener(SmartSyncPage page, HashMap<String, String> settings) {
        this.page = page;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FlurryAgent.logEvent("Smart_Sync_Enable", isChecked);

        // save values
        settings.put("Pro_SmartSync_AutoEnable", Boolean.toString(isChecked));
    }
}
