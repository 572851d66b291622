/*
 * Dialog click handler whose onClick does nothing, so any click routed here changes no setting.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final SmartSyncDaysClickListener owner;

	NoOpDialogClickListener(SmartSyncDaysClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// NoOp
	}
}
