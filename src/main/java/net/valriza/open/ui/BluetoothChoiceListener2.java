package net.valriza.open.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import net.valriza.open.ui.pro.SmartBluetoothPage;

class BluetoothChoiceListener2 implements DialogInterface.OnClickListener {
    final BluetoothChoiceListener holder;

    BluetoothChoiceListener2(BluetoothChoiceListener bluetoothChoiceListener) {
        holder = bluetoothChoiceListener;
    }

    /**
     * Stores the row index as a string like the other choice lists; which must be within
     * holder.options.
     */
    public void onClick(DialogInterface dialog, int which) {
        holder.page.profile.put("Connectivity_Bluetooth", Integer.toString(which));
        holder.item.setSubtitle(holder.options[which]);
        dialog.dismiss();

        // Row 3 also opens the smart Bluetooth page with the whole profile, whose result returns
        // under request code 4.
        if (which == 3) {
            FlurryAgent.logEvent("Mode_Detail_CONN_BT_Pro_Selected");
            Intent intent = new Intent(holder.context, SmartBluetoothPage.class);
            Bundle data = new Bundle();
            data.putSerializable("profile", holder.page.profile);
            intent.putExtras(data);
            holder.page.startActivityForResult(intent, 4);
        }
    }
}
