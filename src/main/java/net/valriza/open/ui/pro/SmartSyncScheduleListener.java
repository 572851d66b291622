/*
 * Logs each toggle of the periodic auto sync checkbox to Flurry and writes the new state into the
 * shared profile map under Pro_SmartSync_AutoSync as "true" or "false", which SmartSyncPage reads
 * back with parseBoolean.
 */
package net.valriza.open.ui.pro;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

class SmartSyncScheduleListener implements CompoundButton.OnCheckedChangeListener {
    final SmartSyncPage page;
    final HashMap<String, String> profile;

    SmartSyncScheduleListener(SmartSyncPage page,
            HashMap<String, String> profile) {
        this.page = page;
        this.profile = profile;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FlurryAgent.logEvent("Smart_Sync_Schedule", isChecked);
        profile.put("Pro_SmartSync_AutoSync", Boolean.toString(isChecked));
    }
}
