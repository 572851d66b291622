/*
 * Sends message 3 to the battery info page's handler, which then shows the temperature
 * denomination choice dialog.
 */
package net.valriza.open.ui;

import android.view.View;

class BatteryInfoDenominationListener implements View.OnClickListener {
	final BatteryInfoPage page;
	
	BatteryInfoDenominationListener(BatteryInfoPage page) {
		this.page = page;
	}
	
	public void onClick(View v) {
		page.handler.sendEmptyMessage(3);
	}
}
