/*
 * Handles a tap in the haptic mode choice dialog: it stores the row index as a string under
 * Optimization_Haptic, shows the row's label and closes the dialog.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

class HapticModeDialogListener implements DialogInterface.OnClickListener {
    final HapticChoiceListener owner;

    HapticModeDialogListener(HapticChoiceListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.page.profile.put("Optimization_Haptic", Integer.toString(which));
        owner.item.setSubtitle(owner.options[which]);
        dialog.dismiss();
    }
}
