/*
 * Handles the charging checkbox on the smart Bluetooth page. Each change is logged to Flurry;
 * then, when freeVersion is 0, the box is reverted and a pro-required toast is shown, and
 * otherwise the new state is stored in the shared profile map as "true" or "false".
 */
package net.valriza.open.ui.pro;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class SmartBluetoothChargingListener implements CompoundButton.OnCheckedChangeListener {
    final SmartBluetoothPage page;
    final int freeVersion;
    final DoubleLineCheckBoxItem chargeItem;
    final Context context;
    final HashMap<String, String> profile;

    SmartBluetoothChargingListener(SmartBluetoothPage page, int freeVersion,
            DoubleLineCheckBoxItem charge,
            Context context, HashMap<String, String> profile) {
        this.page = page;
        this.freeVersion = freeVersion;
        this.chargeItem = charge;
        this.context = context;
        this.profile = profile;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FlurryAgent.logEvent("Smart_BT_Charging", isChecked);
        if (freeVersion == 0) {
            // The tap is undone by setting the opposite value. The profile entry is not written on
            // this path.
            chargeItem.setChecked(!isChecked);
            Toast.makeText(context, R.string.pro_version_required_toast,
                    Toast.LENGTH_SHORT).show();
        } else {
            profile.put("Pro_SmartBT_Charge", Boolean.toString(isChecked));
        }
    }
}
