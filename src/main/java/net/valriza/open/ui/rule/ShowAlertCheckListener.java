/*
 * Copies the low-battery alert checkbox into ruleSettings under ShowAlert, as the string true or
 * false that LowBatteryRule parses back.
 */
package net.valriza.open.ui.rule;

import android.widget.CompoundButton;

class ShowAlertCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LowBatteryRule rule;

	ShowAlertCheckListener(final LowBatteryRule rule) {
		this.rule = rule;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		rule.ruleSettings.put("ShowAlert",
				Boolean.toString(isChecked));
	}
}
