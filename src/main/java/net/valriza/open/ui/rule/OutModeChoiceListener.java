/*
 * Handles a pick in the time-based out-mode list dialog. It stores the chosen name under OutMode,
 * shows the bare name as the row subtitle, and closes the dialog.
 */
package net.valriza.open.ui.rule;

import android.content.DialogInterface;

class OutModeChoiceListener implements DialogInterface.OnClickListener {

    final TimeBasedOutModeClickListener owner;
    final String[] items;

    OutModeChoiceListener(TimeBasedOutModeClickListener owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.rule.ruleSettings.put("OutMode", items[which]);
        owner.item.setSubtitleText(items[which]);
        dialog.dismiss();
    }
}
