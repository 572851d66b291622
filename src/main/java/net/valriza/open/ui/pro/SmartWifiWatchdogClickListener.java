/*
 * Opens a single-choice dialog for the Wi-Fi watchdog over the caller-supplied labels,
 * pre-selecting the index stored under Pro_SmartWifi_Watchdog_Value.
 * SmartWifiWatchdogDialogListener reads labels[which] to ask BatteryUtils.dismissProDialog whether
 * the choice is allowed. If it is not, that listener shows a toast and returns without saving.
 * Otherwise it stores the index and puts the label into this row's subtitle.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class SmartWifiWatchdogClickListener implements View.OnClickListener {
    final SmartWifiPage page;
    final HashMap<String, String> settings;
    final Context context;
    final String[] labels;
    final DoubleLineCheckBoxItem item;

    SmartWifiWatchdogClickListener(SmartWifiPage page, HashMap<String, String> settings,
            Context context, String[] labels, DoubleLineCheckBoxItem item) {

        this.page = page;
        this.settings = settings;
        this.context = context;
        this.labels = labels;
        this.item = item;
    }

    /**
     * The dialog items and the Pro check both use this same labels array, so an index always
     * refers to the same label in each. A missing key makes parseInt throw.
     */
    @Override
    public void onClick(View v) {
        // current option
        int option = Integer.parseInt(settings
                .get("Pro_SmartWifi_Watchdog_Value"));

        // show dialog
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.smart_wifi_watchdog_dialog_title)
                .setSingleChoiceItems(labels, option,
                        new SmartWifiWatchdogDialogListener(this)).create();

        dialog.show();
    }
}
