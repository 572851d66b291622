/*
 * Dialog click handler that does nothing, so pressing it neither saves the time rule nor leaves
 * its screen.
 */
package net.valriza.open.ui.rule;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final TimeRuleSaveListener owner;

    NoOpDialogListener(TimeRuleSaveListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
