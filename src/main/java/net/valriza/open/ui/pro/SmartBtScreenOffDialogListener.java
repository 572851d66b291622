/*
 * Applies a tap in the screen-off delay dialog. It stores the index under
 * Pro_SmartBT_ScreenOffControl_Value, puts the chosen BT_DISCONNECTION_DELAY label into the row's
 * subtitle, and then dismisses the dialog.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;

import net.valriza.open.R;

class SmartBtScreenOffDialogListener implements DialogInterface.OnClickListener {
    final SmartBtScreenOffClickListener owner;

    SmartBtScreenOffDialogListener(SmartBtScreenOffClickListener owner) {
        this.owner = owner;
    }

    /**
     * The index is saved as a plain decimal string; for example, tapping the first entry stores
     * "0" and shows BT_DISCONNECTION_DELAY[0].
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // update settings
        owner.settings.put("Pro_SmartBT_ScreenOffControl_Value", Integer
                .toString(which));

        // update UI
        owner.item
                .setSubtitleText(owner.page.getString(
                        R.string.smart_bt_screen_off_detail,
                        owner.page
                        .getResources()
                        .getStringArray(
                                R.array.BT_DISCONNECTION_DELAY)[which]));

        // close dialog
        dialog.dismiss();
    }
}
