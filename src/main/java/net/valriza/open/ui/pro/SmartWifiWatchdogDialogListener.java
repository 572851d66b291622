package net.valriza.open.ui.pro;

import android.content.DialogInterface;
import android.widget.Toast;

import net.valriza.open.R;
import unnamed.BatteryUtils;

/**
 * Handles a watchdog choice, refusing the options that BatteryUtils.dismissProDialog flags.
 */
class SmartWifiWatchdogDialogListener implements DialogInterface.OnClickListener {
    final SmartWifiWatchdogClickListener owner;

    SmartWifiWatchdogDialogListener(SmartWifiWatchdogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // some options are only enabled in PRO version
        if (BatteryUtils.dismissProDialog(dialog, owner.labels[which])) {
            // option requires PRO version, toast to warn
            Toast.makeText(owner.context, R.string.pro_version_required_toast,
                    Toast.LENGTH_SHORT).show();

            // On this path nothing is saved and dismiss() isn't called here, so the stored value
            // and the subtitle keep the previous choice.
            return;     // return directly and don't update UI
        }

        // update settings
        owner.settings.put("Pro_SmartWifi_Watchdog_Value", Integer
                .toString(which));

        // update UI
        owner.item.setSubtitleText(owner.page.getString(
                R.string.smart_wifi_watchdog_detail, owner.labels[which]));

        // close dialog
        dialog.dismiss();
    }
}
