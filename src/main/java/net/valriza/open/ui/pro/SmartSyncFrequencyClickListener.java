/*
 * Opens a single-choice dialog for the sync frequency. The entries come from the labels array
 * supplied by the caller rather than from a resource. The index stored under
 * Pro_SmartSync_AutoSync_Frequency_Value is pre-selected. SmartSyncFrequencyChoiceListener is
 * built with this object and so can read labels and update the DoubleLineIconItem.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineIconItem;

class SmartSyncFrequencyClickListener implements View.OnClickListener {
    final SmartSyncPage page;
    final HashMap<String, String> settings;
    final Context context;
    final String[] labels;
    final DoubleLineIconItem item;

    SmartSyncFrequencyClickListener(SmartSyncPage page, HashMap<String, String> settings,
            Context context, String[] labels, DoubleLineIconItem item) {
        this.page = page;
        this.settings = settings;
        this.context = context;
        this.labels = labels;
        this.item = item;
    }

    /**
     * Because labels comes from outside, the stored index must stay within labels.length; parseInt
     * also throws if the key is missing.
     */
    @Override
    public void onClick(View v) {
        // current option
        int option = Integer.parseInt(settings
                .get("Pro_SmartSync_AutoSync_Frequency_Value"));

        // show dialog
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.smart_sync_frequency_dialog_title)
                .setSingleChoiceItems(labels, option,
                        new SmartSyncFrequencyChoiceListener(this)).create();

        dialog.show();
    }
}
