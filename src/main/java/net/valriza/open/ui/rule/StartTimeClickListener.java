/*
 * Opens a 24-hour time picker on the time-based rule screen, starting at the stored StartTime, and
 * lets StartTimeSetListener handle the chosen time.
 */
package net.valriza.open.ui.rule;

import android.app.TimePickerDialog;
import android.view.View;

import net.valriza.open.components.DoubleLineCheckBoxItem;

class StartTimeClickListener implements View.OnClickListener {

    final TimeBasedRule rule;
    final DoubleLineCheckBoxItem item;

    StartTimeClickListener(TimeBasedRule rule, DoubleLineCheckBoxItem item) {
        this.rule = rule;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // StartTime must have the form "H:M" with two integer parts; for example, "6:45" opens the
        // picker at hour 6 and minute 45.
        String[] startTime = ((String) rule.ruleSettings.get("StartTime")).split(":");
        int hour = Integer.parseInt(startTime[0]);
        int minute = Integer.parseInt(startTime[1]);
        new TimePickerDialog(rule, new StartTimeSetListener(this), hour, minute, true).show();
    }
}
