/*
 * On a button press it only calls BatteryUtils.setDialogShowing with true for that dialog and does
 * not dismiss the dialog itself.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

import unnamed.BatteryUtils;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final BatteryInfoHandler owner;

	DismissDialogClickListener(BatteryInfoHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BatteryUtils.setDialogShowing(dialog, true);
	}
}
