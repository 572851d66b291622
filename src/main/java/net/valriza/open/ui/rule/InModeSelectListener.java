/*
 * Records the chosen profile as the time rule's InMode and shows the bare name on the row, with no
 * mode suffix, as TimeBasedRule does. Then closes the dialog.
 */
package net.valriza.open.ui.rule;

import android.content.DialogInterface;

class InModeSelectListener implements DialogInterface.OnClickListener {
	final TimeBasedInModeClickListener owner;
	final String[] modes;

	InModeSelectListener(final TimeBasedInModeClickListener owner, final String[] modes) {
		this.owner = owner;
		this.modes = modes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.rule.ruleSettings.put("InMode", modes[which]);

		owner.item.setSubtitleText(modes[which]);
		
		dialog.dismiss();
	}
}
