/*
 * Closes the smart-data page by calling its finish method when the attached view is clicked.
 */
package net.valriza.open.ui.pro;

import android.view.View;

class SmartDataFinishClickListener implements View.OnClickListener {
	final SmartDataPage page;

	SmartDataFinishClickListener(SmartDataPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.finish();
	}
}
