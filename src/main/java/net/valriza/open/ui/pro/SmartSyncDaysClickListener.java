/*
 * Opens a multi-choice dialog over AUTO_SYNC_CONNECTIONS with OK and Cancel buttons. The integer
 * stored under Pro_SmartSync_AutoSync_Value is expanded by BatteryUtils.getSelectedDays into a
 * boolean array that pre-checks the items. That same array instance is handed to
 * SmartSyncMultiChoiceListener and SmartSyncConfirmClickListener.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.R;
import unnamed.BatteryUtils;

class SmartSyncDaysClickListener implements View.OnClickListener {
    final SmartSyncPage page;
    final HashMap<String, String> settings;
    final Context context;

    SmartSyncDaysClickListener(SmartSyncPage page, HashMap<String, String> settings,
            Context context) {
        this.page = page;
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // current option
        String s = settings.get("Pro_SmartSync_AutoSync_Value");
        // Fallback when the key is absent, so unlike the other dialogs here a missing value does
        // not throw; a present but non-numeric value still makes parseInt throw.
        int days = 3;    // default
        
        if(s != null) {
            days = Integer.parseInt(s);
        }
        
        // The dialog, the per-item listener and the OK listener all receive this one array object
        // rather than copies.
        final boolean[] dayArray = BatteryUtils.getSelectedDays(days);

        // show dialog
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.day_selector_day_dialog_title)
                .setMultiChoiceItems(R.array.AUTO_SYNC_CONNECTIONS,
                        dayArray,
                        new SmartSyncMultiChoiceListener(this, dayArray))
                .setPositiveButton(R.string.dialog_button_ok_text,
                        new SmartSyncConfirmClickListener(this, dayArray))
                .setNegativeButton(R.string.dialog_button_cancel_text,
                        new NoOpDialogClickListener(this)).create();

        dialog.show();
    }
}
