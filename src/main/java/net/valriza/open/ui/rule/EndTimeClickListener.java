/*
 * Opens a 24-hour time picker on the time-based rule screen, starting at the stored EndTime, and
 * lets EndTimeSetListener write the chosen time back.
 */
package net.valriza.open.ui.rule;

import android.app.TimePickerDialog;
import android.view.View;

import net.valriza.open.components.DoubleLineCheckBoxItem;

class EndTimeClickListener implements View.OnClickListener {

    final TimeBasedRule rule;
    final DoubleLineCheckBoxItem item;

    EndTimeClickListener(TimeBasedRule rule, DoubleLineCheckBoxItem item) {
        this.rule = rule;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // EndTime must have the form "H:M" with two integer parts; for example, "22:30" opens the
        // picker at hour 22 and minute 30.
        String[] endTime = ((String) rule.ruleSettings.get("EndTime")).split(":");
        int hour = Integer.parseInt(endTime[0]);
        int minute = Integer.parseInt(endTime[1]);
        new TimePickerDialog(rule, new EndTimeSetListener(this), hour, minute, true).show();
    }
}
