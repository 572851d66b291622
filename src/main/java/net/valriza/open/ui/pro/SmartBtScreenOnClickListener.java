/*
 * Opens a single-choice dialog over BT_SCREEN_STATE_CONTROL for the Bluetooth screen-on setting.
 * The current entry is the integer stored under Pro_SmartBT_ScreenOnControl_Value. A tap goes to
 * SmartBtScreenOnChoiceListener, which is constructed with this object and so can reach its
 * settings, context, page and item fields.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class SmartBtScreenOnClickListener implements View.OnClickListener {
    final SmartBluetoothPage page;
    final HashMap<String, String> settings;
    final Context context;
    final DoubleLineCheckBoxItem item;

    SmartBtScreenOnClickListener(SmartBluetoothPage page, HashMap<String, String> settings,
            Context context, DoubleLineCheckBoxItem item) {
        this.page = page;
        this.settings = settings;
        this.context = context;
        this.item = item;
    }

    /**
     * parseInt needs the key to be present with a numeric value; a null or non-numeric value
     * throws NumberFormatException and no dialog appears.
     */
    @Override
    public void onClick(View v) {
        // current option
        int option = Integer.parseInt(settings
                .get("Pro_SmartBT_ScreenOnControl_Value"));

        // show dialog
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.smart_bt_auto_screen_on_dialog_title)
                .setSingleChoiceItems(
                        page.getResources().getStringArray(
                                R.array.BT_SCREEN_STATE_CONTROL), option,
                        new SmartBtScreenOnChoiceListener(this)).create();

        dialog.show();
    }
}
