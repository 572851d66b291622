/*
 * Dialog click handler that finishes the rule screen of the owning save listener without writing
 * any settings.
 */
package net.valriza.open.ui.rule;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

    final TimeRuleSaveListener owner;

    FinishDialogListener(TimeRuleSaveListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.rule.finish();
    }
}
