/*
 * Closes the smart-setting activity by calling finish when the attached view is clicked.
 */
package net.valriza.open.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final SmartSettingActivity activity;
	
	FinishClickListener(SmartSettingActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}
