/*
 * Handles toggles of the Bluetooth no-connection checkbox row. It first logs the analytics event
 * Smart_BT_NO_Connection, then branches on mode. With mode 0 it reverts the row and shows the
 * Pro-required toast, leaving the settings map untouched. With any other mode it writes the new
 * state as "true" or "false" under Pro_SmartBT_Unpaired.
 */
package net.valriza.open.ui.pro;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class SmartBtNoConnectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SmartBluetoothPage page;
    final int mode;
    final DoubleLineCheckBoxItem item;
    final Context context;
    final HashMap<String, String> settings;

    SmartBtNoConnectionCheckListener(SmartBluetoothPage page, int mode,
            DoubleLineCheckBoxItem item, Context context, HashMap<String, String> settings) {
        this.page = page;
        this.mode = mode;
        this.item = item;
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This runs for every toggle, including ones that the mode 0 branch immediately reverses.
        FlurryAgent.logEvent("Smart_BT_NO_Connection", isChecked);

        // submit settings
        if (mode == 0) {
            // only enabled on Pro version
            item.setChecked(!isChecked);    // reverse

            // Toast message
            Toast.makeText(context, R.string.pro_version_required_toast,
                    Toast.LENGTH_SHORT).show();
        } else {

            // save values
            settings.put("Pro_SmartBT_Unpaired", Boolean.toString(isChecked));
        }
    }
}
