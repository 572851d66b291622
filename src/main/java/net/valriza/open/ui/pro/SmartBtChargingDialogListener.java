/*
 * Applies a choice from the charging dialog through the owning click listener. The chosen index
 * goes into the settings map, the row's subtitle is rebuilt from the matching option label, and
 * the dialog is closed.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;

import net.valriza.open.R;

class SmartBtChargingDialogListener implements DialogInterface.OnClickListener {
    final SmartBtChargeClickListener owner;

    SmartBtChargingDialogListener(SmartBtChargeClickListener owner) {
        this.owner = owner;
    }

    /**
     * which is the tapped position. For example, 2 is saved as "2" and BT_CHARGING_OPTIONS[2] is
     * formatted into the subtitle, so the key and the label always come from the same index.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // update settings
        owner.settings.put("Pro_SmartBT_Charge_Value", Integer.toString(which));

        // update UI
        owner.item
                .setSubtitleText(owner.page
                        .getString(
                                R.string.smart_bt_auto_charging_detail,
                                owner.page
                                        .getResources()
                                        .getStringArray(
                                                R.array.BT_CHARGING_OPTIONS)[which]));

        // close dialog
        dialog.dismiss();
    }
}
