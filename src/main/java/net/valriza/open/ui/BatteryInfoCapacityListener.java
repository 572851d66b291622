/*
 * Sends message 4 to the battery info page's handler, which then builds and shows the capacity
 * entry dialog.
 */
package net.valriza.open.ui;

import android.view.View;

class BatteryInfoCapacityListener implements View.OnClickListener {
	final BatteryInfoPage page;
	
	BatteryInfoCapacityListener(BatteryInfoPage page) {
		this.page = page;
	}
	
	public void onClick(View v) {
		page.handler.sendEmptyMessage(4);
	}
}
