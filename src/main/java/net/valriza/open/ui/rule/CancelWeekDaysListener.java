/*
 * Dialog click handler that does nothing, so pressing it writes no rule setting; it only keeps a
 * reference to its owning picker listener.
 */
package net.valriza.open.ui.rule;

import android.content.DialogInterface;

class CancelWeekDaysListener implements DialogInterface.OnClickListener {

    final DayPickerClickListener owner;

    CancelWeekDaysListener(DayPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
