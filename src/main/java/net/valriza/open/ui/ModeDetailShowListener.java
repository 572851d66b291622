/*
 * Saves the mode detail page's profile with the flag true, the counterpart of
 * ModeDetailHideListener's false.
 */
package net.valriza.open.ui;

import android.view.View;

class ModeDetailShowListener implements View.OnClickListener {
	final ModeDetailPage page;
	
	ModeDetailShowListener(ModeDetailPage page) {
		this.page = page;
	}
	
	public void onClick(View v) {
		page.saveProfile(true);
	}
}
