/*
 * Opens the mode settings dialog of the profile adapter's activity for the profile map bound at
 * construction, so each listener keeps its own map.
 */
package net.valriza.open.ui;

import android.view.View;

import java.util.HashMap;

class ApplyClickListener implements View.OnClickListener {
    final SmartSettingActivity.ProfileAdapter holder;
    final HashMap<String, String> map;

    ApplyClickListener(SmartSettingActivity.ProfileAdapter profileAdapter, HashMap<String, String> map) {
        holder = profileAdapter;
        this.map = map;
    }

    public void onClick(View v) {
        holder.activity.openModeSettingDialog(map);
    }
}
