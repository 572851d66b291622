/*
 * Applies the mode named under ToMode in the dialog's rule map, then closes LowBatteryDialog.
 */
package net.valriza.open.ui;

import android.view.View;

import unnamed.BatteryUtils;

class LowBatteryConfirmListener implements View.OnClickListener {

	final LowBatteryDialog dialog;

	LowBatteryConfirmListener(LowBatteryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		BatteryUtils.applyModeByName((String) dialog.ruleMap.get("ToMode"));
		dialog.finish();
	}
}
