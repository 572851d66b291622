/*
 * Closes the mode detail page by finishing it when the attached view is clicked.
 */
package net.valriza.open.ui;

import android.view.View;

class ModeDetailCloseListener implements View.OnClickListener {
	final ModeDetailPage page;

	ModeDetailCloseListener(ModeDetailPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		page.finish();
	}
}
