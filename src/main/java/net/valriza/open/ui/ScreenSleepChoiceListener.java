/*
 * Stores the chosen screen sleep index as a string in the edited profile, shows the matching
 * timeoutLabels entry as the row subtitle, and closes the dialog.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

import net.valriza.open.SettingOptions;

class ScreenSleepChoiceListener implements DialogInterface.OnClickListener {
    final ScreenSleepClickListener holder;

    ScreenSleepChoiceListener(ScreenSleepClickListener screenSleepClickListener) {
        holder = screenSleepClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        holder.page.profile.put("Optimization_ScreenSleepTimer", Integer.toString(which));
        holder.item.setSubtitle(SettingOptions.timeoutLabels[which]);
        dialog.dismiss();
    }
}
