/*
 * Closes ProComparePage through finish and records no analytics event.
 */
package net.valriza.open.ui;

import android.view.View;

class ProCompareCloseListener implements View.OnClickListener{

	final ProComparePage page;
	
	ProCompareCloseListener(ProComparePage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		page.finish();
	}
}
