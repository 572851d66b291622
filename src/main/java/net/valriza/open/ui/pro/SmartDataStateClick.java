/*
 * On click, opens a single-choice dialog titled for smart data that lists the
 * DATA_SCREEN_STATE_CONTROL labels. The entry at the index stored under Pro_SmartData_Enable_Value
 * is preselected, and SmartDataEnableChoiceListener receives this object, which gives it the page,
 * map and item.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class SmartDataStateClick implements View.OnClickListener {
    final SmartDataPage page;
    final HashMap<String, String> profile;
    final Context context;
    final DoubleLineCheckBoxItem item;

    SmartDataStateClick(SmartDataPage page,
            HashMap<String, String> profile, Context context, DoubleLineCheckBoxItem item) {
        this.page = page;
        this.profile = profile;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Integer.parseInt throws NumberFormatException if the entry is missing (null) or not
        // numeric, so the map must hold an index here.
        int i = Integer.parseInt(profile
                .get("Pro_SmartData_Enable_Value"));
        new AlertDialog.Builder(context)
                .setTitle(R.string.smart_data_dialog_title)
                .setSingleChoiceItems(
                        page.getResources().getStringArray(
                                R.array.DATA_SCREEN_STATE_CONTROL), i,
                        new SmartDataEnableChoiceListener(this)).create()
                .show();
    }
}
