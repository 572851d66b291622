/*
 * Closes the battery info page by finishing its activity when the attached view is clicked.
 */
package net.valriza.open.ui;

import android.view.View;

class BatteryInfoCloseListener implements View.OnClickListener {
	final BatteryInfoPage page;
	
	BatteryInfoCloseListener(BatteryInfoPage page) {
		this.page = page;
	}
	
	public void onClick(View v) {
		page.finish();
	}
}
