/*
 * Opens a single-choice dialog that lists the Name of every mode map in list and preselects the
 * mode stored under InMode of the charging rule. ChargingInModeChoiceListener receives this object
 * and the same names array, so it can reach rule and item when a mode is picked.
 */
package net.valriza.open.ui.rule;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class ChargingInModeClickListener implements View.OnClickListener {

    final ChargingRule rule;
    final ArrayList<HashMap<String, String>> list;
    final Context context;
    final DoubleLineCheckBoxItem item;

    ChargingInModeClickListener(ChargingRule rule, ArrayList<HashMap<String, String>> list, Context context, DoubleLineCheckBoxItem item) {
        this.rule = rule;
        this.list = list;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String[] items = new String[list.size()];
        int selected = 0;
        for (int i = 0; i < items.length; i++) {
            items[i] = list.get(i).get("Name");
            // Keeps the index of the last name equal to the stored InMode. If none match, the
            // first entry stays preselected; for example, a stored mode that is missing from list
            // gives 0.
            selected = rule.ruleSettings.get("InMode").equals(items[i]) ? i : selected;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.smart_page_rule_switch_to_dialog_title)
                .setSingleChoiceItems(items, selected, new ChargingInModeChoiceListener(this, items))
                .create().show();
    }
}
