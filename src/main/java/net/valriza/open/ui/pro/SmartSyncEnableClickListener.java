/*
 * Opens a single-choice dialog over AUTO_ENABLE_SYNC for the sync auto-enable option. The entry at
 * the index stored under Pro_SmartSync_AutoEnable_Value is pre-selected. Taps go to
 * SmartSyncEnableChoiceListener, which is built with this object and can reach its settings, page
 * and item.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class SmartSyncEnableClickListener implements View.OnClickListener {
    final SmartSyncPage page;
    final HashMap<String, String> settings;
    final Context context;
    final DoubleLineCheckBoxItem item;

    SmartSyncEnableClickListener(SmartSyncPage page, HashMap<String, String> settings,
            Context context, DoubleLineCheckBoxItem item) {
        this.page = page;
        this.settings = settings;
        this.context = context;
        this.item = item;
    }

    /**
     * The stored value must be an integer string; when get returns null, parseInt throws
     * NumberFormatException.
     */
    @Override
    public void onClick(View v) {
        // current option
        int option = Integer.parseInt(settings
                .get("Pro_SmartSync_AutoEnable_Value"));

        // show dialog
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.smart_sync_enable_dialog_title)
                .setSingleChoiceItems(
                        page.getResources().getStringArray(
                                R.array.AUTO_ENABLE_SYNC), option,
                        new SmartSyncEnableChoiceListener(this)).create();

        dialog.show();
    }
}
