/*
 * Records each weekday toggle from a multi-choice dialog into the given array, indexed by the
 * item's position; this listener itself writes nothing to the rule settings.
 */
package net.valriza.open.ui.rule;

import android.content.DialogInterface;

class WeekDayCheckListener implements DialogInterface.OnMultiChoiceClickListener {

    final DayPickerClickListener owner;
    final boolean[] checked;

    WeekDayCheckListener(DayPickerClickListener owner, boolean[] checked) {
        this.owner = owner;
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }
}
