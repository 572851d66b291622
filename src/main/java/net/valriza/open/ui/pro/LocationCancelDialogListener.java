/*
 * Dialog button handler whose onClick is empty, so pressing that button changes no data and leaves
 * closing to the dialog itself.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;

class LocationCancelDialogListener implements DialogInterface.OnClickListener {
    final LocationActivity activity;

    LocationCancelDialogListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing
    }
}
