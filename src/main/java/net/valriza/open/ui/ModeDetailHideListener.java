/*
 * Saves the mode detail page's profile with the flag false. ModeDetailShowListener makes the same
 * call with true.
 */
package net.valriza.open.ui;

import android.view.View;

class ModeDetailHideListener implements View.OnClickListener {
	final ModeDetailPage page;
	
	ModeDetailHideListener(ModeDetailPage page) {
		this.page = page;
	}
	
	public void onClick(View v) {
		page.saveProfile(false);
	}
}
