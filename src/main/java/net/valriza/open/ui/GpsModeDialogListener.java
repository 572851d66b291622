/*
 * Handles a tap in the GPS mode choice dialog, updating owner.page.profile and owner.item before
 * closing the dialog.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

class GpsModeDialogListener implements DialogInterface.OnClickListener {
    final GpsChoiceListener owner;

    GpsModeDialogListener(GpsChoiceListener owner) {
        this.owner = owner;
    }

    /**
     * Saves the picked row as an index string and shows its label; which must be within
     * owner.options.
     */
    public void onClick(DialogInterface dialog, int which) {
        // The profile is written first, so an out-of-range which changes it before options[which]
        // throws.
        owner.page.profile.put("Connectivity_Gps", Integer.toString(which));
        owner.item.setSubtitle(owner.options[which]);
        dialog.dismiss();
    }
}
