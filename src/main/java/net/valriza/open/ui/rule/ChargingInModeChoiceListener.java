/*
 * Handles a pick in the charging in-mode list dialog. It stores the chosen name under InMode,
 * shows that name plus the localized mode word as the row subtitle, and closes the dialog.
 */
package net.valriza.open.ui.rule;

import android.content.DialogInterface;

import net.valriza.open.R;

class ChargingInModeChoiceListener implements DialogInterface.OnClickListener {

    final ChargingInModeClickListener owner;
    final String[] items;

    ChargingInModeChoiceListener(ChargingInModeClickListener owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the same items array the dialog was built from, so it is always in range.
        owner.rule.ruleSettings.put("InMode", items[which]);
        owner.item.setSubtitleText(items[which] + " " + owner.rule.getString(R.string.smart_page_rule_mode));
        dialog.dismiss();
    }
}
