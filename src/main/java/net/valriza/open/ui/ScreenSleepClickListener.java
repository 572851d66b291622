/*
 * Opens a single-choice dialog of screen sleep timeouts for the mode being edited.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import net.valriza.open.R;
import net.valriza.open.SettingOptions;

class ScreenSleepClickListener implements View.OnClickListener {
    final ModeDetailPage page;
    final Context context;
    final ModeDetailPage.OptionItemView item;

    ScreenSleepClickListener(ModeDetailPage modeDetailPage, Context context, ModeDetailPage.OptionItemView screenSleepItem) {
        page = modeDetailPage;
        this.context = context;
        item = screenSleepItem;
    }

    public void onClick(View v) {
        // The profile stores an index into timeoutLabels, and that item is preselected; parseInt
        // throws if the value is absent or not numeric.
        int sleepTimerIndex = Integer.parseInt(page.profile.get("Optimization_ScreenSleepTimer"));
        new AlertDialog.Builder(context).setTitle(R.string.screen_sleep_item_text)
                .setSingleChoiceItems(SettingOptions.timeoutLabels, sleepTimerIndex, new ScreenSleepChoiceListener(this))
                .create().show();
    }
}
