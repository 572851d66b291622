/*
 * Closes SystemSettingsPage through finish when the attached view is clicked.
 */
package net.valriza.open.ui;

import android.view.View;

class SystemSettingsFinishListener implements View.OnClickListener{

	final SystemSettingsPage page;
	
	SystemSettingsFinishListener(SystemSettingsPage page) {
		this.page = page;
	}
	@Override
    public void onClick(View v) {
		page.finish();
    }
}
