/*
 * Opens a single-choice dialog that picks a delay from BT_DISCONNECTION_DELAY for the Bluetooth
 * screen-off setting. The stored index under Pro_SmartBT_ScreenOffControl_Value is pre-selected.
 * SmartBtScreenOffDialogListener receives this object and uses its settings, page and item when an
 * entry is tapped.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class SmartBtScreenOffClickListener implements View.OnClickListener {
    final SmartBluetoothPage page;
    final HashMap<String, String> settings;
    final Context context;
    final DoubleLineCheckBoxItem item;

    SmartBtScreenOffClickListener(SmartBluetoothPage page, HashMap<String, String> settings,
            Context context, DoubleLineCheckBoxItem item) {
        this.page = page;
        this.settings = settings;
        this.context = context;
        this.item = item;
    }

    /**
     * Pro_SmartBT_ScreenOffControl_Value must be present and numeric, or parseInt throws before
     * any dialog is built.
     */
    @Override
    public void onClick(View v) {
        // current option
        int option = Integer.parseInt(settings
                .get("Pro_SmartBT_ScreenOffControl_Value"));

        // show dialog
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.smart_bt_screen_off_dialog_title)
                .setSingleChoiceItems(
                        page.getResources().getStringArray(
                                R.array.BT_DISCONNECTION_DELAY), option,
                        new SmartBtScreenOffDialogListener(this)).create();

        dialog.show();
    }
}
