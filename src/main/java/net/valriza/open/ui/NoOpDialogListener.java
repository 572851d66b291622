/*
 * Dialog button handler for ModeDetailPage whose click does nothing, so the dialog simply closes
 * as AlertDialog buttons do by default.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	
	final ModeDetailPage page;
	
	NoOpDialogListener(ModeDetailPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}
	
}
