/*
 * Handles the cancel button of the brightness dialog by doing nothing, so cancelling leaves the
 * profile's brightness values unchanged.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

class BrightnessCancelListener implements DialogInterface.OnClickListener {
    final BrightnessClickListener holder;

    BrightnessCancelListener(BrightnessClickListener brightnessClickListener) {
        holder = brightnessClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
