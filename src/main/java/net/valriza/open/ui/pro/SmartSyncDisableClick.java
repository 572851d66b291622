/*
 * On click, opens a single-choice dialog over disableOptions, which is the array SmartSyncPage
 * chose when it built this listener. The entry at the index in Pro_SmartSync_AutoDisable_Value is
 * preselected. SmartSyncDisableChoiceListener gets this object, and through it the map, the array
 * and the item whose subtitle shows the choice.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class SmartSyncDisableClick implements View.OnClickListener {
    final SmartSyncPage page;
    final HashMap<String, String> profile;
    final Context context;
    final String[] disableOptions;
    final DoubleLineCheckBoxItem disableItem;

    SmartSyncDisableClick(SmartSyncPage page,
            HashMap<String, String> profile, Context context, String[] disableOptions,
            DoubleLineCheckBoxItem disableItem) {
        this.page = page;
        this.profile = profile;
        this.context = context;
        this.disableOptions = disableOptions;
        this.disableItem = disableItem;
    }

    @Override
    public void onClick(View v) {
        // The stored text must parse as an int; a value of -1 would open the dialog with nothing
        // preselected.
        int i = Integer.parseInt(profile
                .get("Pro_SmartSync_AutoDisable_Value"));
        new AlertDialog.Builder(context).setTitle(
                R.string.smart_sync_disable_dialog_title).setSingleChoiceItems(
                disableOptions, i, new SmartSyncDisableChoiceListener(this)
                ).create().show();
    }
}
