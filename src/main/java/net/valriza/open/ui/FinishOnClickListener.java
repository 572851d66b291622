/*
 * Dialog button handler that finishes ModeDetailPage itself, not just the dialog, whichever button
 * index it receives.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener{
	
	final ModeDetailPage page;
	
	FinishOnClickListener(ModeDetailPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
        page.finish();
    }
}
