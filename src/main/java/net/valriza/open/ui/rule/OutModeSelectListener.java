/*
 * Handles a pick in the charging out-mode chooser. It writes the chosen name to OutMode, shows it
 * on the row with the localized mode suffix, and dismisses the dialog.
 */
package net.valriza.open.ui.rule;

import android.content.DialogInterface;

import net.valriza.open.R;

class OutModeSelectListener implements DialogInterface.OnClickListener {
	final ChargingOutModeClickListener owner;
	final String[] modes;

	OutModeSelectListener(final ChargingOutModeClickListener owner, final String[] modes) {
		this.owner = owner;
		this.modes = modes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.rule.ruleSettings.put("OutMode", modes[which]);

		owner.item.setSubtitleText(modes[which] + " "
				+ owner.rule.getString(R.string.smart_page_rule_mode));
		
		dialog.dismiss();
	}
}
