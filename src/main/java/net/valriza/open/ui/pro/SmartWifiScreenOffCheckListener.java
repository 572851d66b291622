/*
 * Mirrors the Wi-Fi screen-off checkbox. Each toggle logs the analytics event
 * Smart_WiFi_Screen_Off and stores "true" or "false" under the key Pro_SmartWifi_Delay in the
 * settings map.
 */
package net.valriza.open.ui.pro;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

class SmartWifiScreenOffCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SmartWifiPage page;
    final HashMap<String, String> settings;

    SmartWifiScreenOffCheckListener(SmartWifiPage page, HashMap<String, String> settings) {
        this.page = page;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FlurryAgent.logEvent("Smart_WiFi_Screen_Off", isChecked);

        // save values
        settings.put("Pro_SmartWifi_Delay", Boolean.toString(isChecked));
    }
}
