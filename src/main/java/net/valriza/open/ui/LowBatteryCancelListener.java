/*
 * Closes LowBatteryDialog through finish without applying any mode.
 */
package net.valriza.open.ui;

import android.view.View;

class LowBatteryCancelListener implements View.OnClickListener {

	final LowBatteryDialog dialog;

	LowBatteryCancelListener(LowBatteryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finish();
	}
}
