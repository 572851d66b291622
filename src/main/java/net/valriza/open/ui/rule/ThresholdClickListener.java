/*
 * Opens the low-battery threshold dialog, a single-choice list of SettingOptions.percentLabels,
 * and hands the pick to ThresholdPickListener.
 */
package net.valriza.open.ui.rule;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import net.valriza.open.R;
import net.valriza.open.SettingOptions;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class ThresholdClickListener implements View.OnClickListener {

    final LowBatteryRule rule;
    final Context context;
    final DoubleLineCheckBoxItem item;

    ThresholdClickListener(LowBatteryRule rule, Context context, DoubleLineCheckBoxItem item) {
        this.rule = rule;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The stored Threshold is used directly as a list index, not as a percent: "3" preselects
        // percentLabels[3]. It must be an integer string.
        int selected = Integer.parseInt((String) rule.ruleSettings.get("Threshold"));
        new AlertDialog.Builder(context)
                .setTitle(R.string.low_battery_rule_dialog_title)
                .setSingleChoiceItems(SettingOptions.percentLabels, selected, new ThresholdPickListener(this))
                .create().show();
    }
}
