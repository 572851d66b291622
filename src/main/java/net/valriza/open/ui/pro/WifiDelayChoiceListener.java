/*
 * Handles a pick in the Wi-Fi delay dialog opened by SmartWifiDelayClickListener, reading that
 * owner's labels, map, item, page and context.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;
import android.widget.Toast;

import net.valriza.open.R;

import unnamed.BatteryUtils;

class WifiDelayChoiceListener implements DialogInterface.OnClickListener {
    final SmartWifiDelayClickListener owner;

    WifiDelayChoiceListener(SmartWifiDelayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When dismissProDialog returns true for the picked label, only a pro-required toast is
        // shown; nothing is stored, and this code does not dismiss the dialog.
        if (BatteryUtils.dismissProDialog(dialog, owner.labels[which])) {
            Toast.makeText(owner.context, R.string.pro_version_required_toast,
                    Toast.LENGTH_SHORT).show();
        } else {
            // The index is stored as decimal text, the form SmartWifiPage parses back with
            // Integer.parseInt, and the subtitle is refreshed with the same label.
            owner.settings.put("Pro_SmartWifi_Delay_Value", Integer
                    .toString(which));
            owner.item.setSubtitleText(owner.page.getString(R.string.smart_wifi_delay_detail, owner.labels[which]));
            dialog.dismiss();
        }
    }
}
