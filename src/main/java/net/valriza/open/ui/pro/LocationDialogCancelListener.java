/*
 * Click handler for the Cancel button of the location options dialog; its onClick is empty, so
 * pressing it only closes the dialog.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;

class LocationDialogCancelListener implements DialogInterface.OnClickListener {
	final LocationOptionsClickListener owner;

	LocationDialogCancelListener(LocationOptionsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
