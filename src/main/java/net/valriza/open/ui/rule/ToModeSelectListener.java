/*
 * Stores the picked profile name as the low-battery rule's ToMode, shows it on the row with the
 * localized mode suffix, and closes the dialog. which indexes the same modes array the dialog
 * lists.
 */
package net.valriza.open.ui.rule;

import android.content.DialogInterface;

import net.valriza.open.R;

class ToModeSelectListener implements DialogInterface.OnClickListener {
	final ToModeClickListener owner;
	final String[] modes;

	ToModeSelectListener(final ToModeClickListener owner, final String[] modes) {
		this.owner = owner;
		this.modes = modes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.rule.ruleSettings.put("ToMode", modes[which]);

		owner.item.setSubtitleText(modes[which] + " "
				+ owner.rule.getString(R.string.smart_page_rule_mode));
		
		dialog.dismiss();
	}
}
