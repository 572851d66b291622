/*
 * On click, opens a single-choice dialog listing durations, with the entry at the index stored
 * under Pro_SmartSync_AutoSync_Duration_Value preselected. SmartSyncDurationChoiceListener gets
 * this object, and so the map, the array and durationItem. The array is the one SmartSyncPage
 * passed in when it created this listener.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineIconItem;

class SmartSyncDurationClick implements View.OnClickListener {
    final SmartSyncPage page;
    final HashMap<String, String> profile;
    final Context context;
    final String[] durations;
    final DoubleLineIconItem durationItem;

    SmartSyncDurationClick(SmartSyncPage page,
            HashMap<String, String> profile, Context context, String[] durations,
            DoubleLineIconItem durationItem) {
        this.page = page;
        this.profile = profile;
        this.context = context;
        this.durations = durations;
        this.durationItem = durationItem;
    }

    @Override
    public void onClick(View v) {
        // Throws NumberFormatException if the entry is missing or is not a number.
        int i = Integer.parseInt(profile
                .get("Pro_SmartSync_AutoSync_Duration_Value"));
        new AlertDialog.Builder(context).setTitle(
                page.getString(R.string.smart_sync_duration_dialog_title))
                .setSingleChoiceItems(
                        durations, i, new SmartSyncDurationChoiceListener(this))
                .create().show();
    }
}
