/*
 * Handles a tap in the Bluetooth mode choice dialog: it writes the choice into owner.page.profile,
 * shows the row's label on owner.item and closes the dialog before any further launch.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import net.valriza.open.ui.pro.SmartBluetoothPage;

class BluetoothModeDialogListener implements DialogInterface.OnClickListener {
    final BluetoothChoiceListener owner;

    BluetoothModeDialogListener(BluetoothChoiceListener owner) {
        this.owner = owner;
    }

    /**
     * Stores the row index as a string like the other choice lists; which must be within
     * owner.options.
     */
    public void onClick(DialogInterface dialog, int which) {
        // This is written before the launch below, so the profile that SmartBluetoothPage receives
        // already holds "3"; an out-of-range which throws only after this write.
        owner.page.profile.put("Connectivity_Bluetooth", Integer.toString(which));
        owner.item.setSubtitle(owner.options[which]);
        dialog.dismiss();

        // Row 3 also opens the smart Bluetooth page with the whole profile, whose result returns
        // under request code 4.
        if (which == 3) {
            // Only row 3 logs a FlurryAgent event.
            FlurryAgent.logEvent("Mode_Detail_CONN_BT_Pro_Selected");
            Intent intent = new Intent(owner.context, SmartBluetoothPage.class);
            Bundle data = new Bundle();
            data.putSerializable("profile", owner.page.profile);
            intent.putExtras(data);
            owner.page.startActivityForResult(intent, 4);
        }
    }
}
