/*
 * Opens a single-choice dialog for the Bluetooth charging option. The current choice is stored in
 * the settings map as a decimal string index into BT_CHARGING_OPTIONS and is pre-selected. A tap
 * is handled by SmartBtChargingDialogListener, which reads this object's settings, page and item
 * fields.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class SmartBtChargeClickListener implements View.OnClickListener {
    final SmartBluetoothPage page;
    final HashMap<String, String> settings;
    final Context context;
    final DoubleLineCheckBoxItem item;

    SmartBtChargeClickListener(SmartBluetoothPage page, HashMap<String, String> settings,
            Context context, DoubleLineCheckBoxItem item) {
        this.page = page;
        this.settings = settings;
        this.context = context;
        this.item = item;
    }

    /**
     * The key must already hold an integer string; Integer.parseInt throws NumberFormatException
     * when get returns null or a non-numeric value. The index must also fall inside the option
     * array.
     */
    @Override
    public void onClick(View v) {
        // current option
        int option = Integer.parseInt(settings
                .get("Pro_SmartBT_Charge_Value"));

        // show dialog
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.smart_bt_auto_charging_dialog_title)
                .setSingleChoiceItems(
                        page.getResources().getStringArray(
                                R.array.BT_CHARGING_OPTIONS), option,
                        new SmartBtChargingDialogListener(this)).create();

        dialog.show();
    }
}
