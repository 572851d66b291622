/*
 * Saves the tapped list position as the low-battery Threshold and shows the matching percentLabels
 * entry. The stored value is the index, so the third entry is saved as 2.
 */
package net.valriza.open.ui.rule;

import android.content.DialogInterface;

import net.valriza.open.SettingOptions;

class ThresholdPickListener implements DialogInterface.OnClickListener {
	final ThresholdClickListener owner;

	ThresholdPickListener(ThresholdClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.rule.ruleSettings.put("Threshold", Integer.toString(which));
		owner.item.setSubtitleText(SettingOptions.percentLabels[which]);
		dialog.dismiss();
	}
}
