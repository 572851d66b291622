/*
 * Persists a rule's enabled switch: it writes IsEnable into the rule map, saves the map under its
 * key, and then passes the new state and the map to scheduleTimeRule.
 */
package net.valriza.open.ui;

import android.widget.CompoundButton;

import java.util.HashMap;

import unnamed.BatteryUtils;

class EnableCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SmartSettingActivity activity;
    final HashMap<String, String> map;
    final String key;

    EnableCheckedChangeListener(SmartSettingActivity smartSettingActivity, HashMap<String, String> map, String key) {
        activity = smartSettingActivity;
        this.map = map;
        this.key = key;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        map.put("IsEnable", Boolean.toString(isChecked));
        BatteryUtils.saveProfile(key, map);
        BatteryUtils.scheduleTimeRule(isChecked, map);
    }
}
