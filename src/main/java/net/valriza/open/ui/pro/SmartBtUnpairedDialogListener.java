/*
 * Handles a tap in the unpaired delay dialog. It writes the tapped index as a string under
 * Pro_SmartBT_Unpaired_Value, then formats smart_bt_unpaired_detail with the
 * BT_DISCONNECTION_DELAY label at that index into the row's subtitle. Finally it closes the
 * dialog.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;

import net.valriza.open.R;

class SmartBtUnpairedDialogListener implements DialogInterface.OnClickListener {
    final SmartBtUnpairedClickListener owner;

    SmartBtUnpairedDialogListener(SmartBtUnpairedClickListener owner) {
        this.owner = owner;
    }

    /**
     * Writing the setting before updating the subtitle keeps the stored index and the shown label
     * from the same which value.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // update settings
        owner.settings.put("Pro_SmartBT_Unpaired_Value", Integer
                .toString(which));

        // update UI
        owner.item
                .setSubtitleText(owner.page
                        .getString(
                                R.string.smart_bt_unpaired_detail,
                                owner.page
                                        .getResources()
                                        .getStringArray(
                                                R.array.BT_DISCONNECTION_DELAY)[which]));

        // close dialog
        dialog.dismiss();
    }
}
