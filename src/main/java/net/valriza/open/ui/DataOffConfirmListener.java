/*
 * A dialog button handler that starts the system data roaming settings screen through the stored
 * context and then closes the dialog, whichever button was pressed.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's mobile network settings, where mobile data can be turned back on.
 */
class DataOffConfirmListener implements DialogInterface.OnClickListener {

	final DataOffHandler handler;
	final Context context;

	DataOffConfirmListener(DataOffHandler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
		dialog.dismiss();
	}
}
