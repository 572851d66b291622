/*
 * Opens a single-choice dialog for the Bluetooth unpaired setting. The delay list is
 * BT_DISCONNECTION_DELAY, the same array the screen-off dialog uses. The stored index under
 * Pro_SmartBT_Unpaired_Value is pre-checked. SmartBtUnpairedDialogListener is given this object so
 * it can store the new index and update the row.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class SmartBtUnpairedClickListener implements View.OnClickListener {
    final SmartBluetoothPage page;
    final HashMap<String, String> settings;
    final Context context;
    final DoubleLineCheckBoxItem item;

    SmartBtUnpairedClickListener(SmartBluetoothPage page, HashMap<String, String> settings,
            Context context, DoubleLineCheckBoxItem item) {
        this.page = page;
        this.settings = settings;
        this.context = context;
        this.item = item;
    }

    /**
     * The stored value must parse as an integer; a missing key gives null and makes parseInt
     * throw.
     */
    @Override
    public void onClick(View v) {
        // current option
        int option = Integer.parseInt(settings
                .get("Pro_SmartBT_Unpaired_Value"));

        // show dialog
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.smart_bt_upaired_dialog_title)
                .setSingleChoiceItems(
                        page.getResources().getStringArray(
                                R.array.BT_DISCONNECTION_DELAY), option,
                        new SmartBtUnpairedDialogListener(this)).create();

        dialog.show();
    }
}
