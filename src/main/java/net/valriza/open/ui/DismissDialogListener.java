/*
 * Dialog button handler for EditDetailLongClickListener's dialogs that only closes the dialog and
 * changes no profile data.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final EditDetailLongClickListener owner;
	
	DismissDialogListener(EditDetailLongClickListener owner) {
		this.owner = owner;
	}
	
	 @Override
	public void onClick(DialogInterface dialog, int whichButton) {
		 dialog.dismiss();
	}
}
