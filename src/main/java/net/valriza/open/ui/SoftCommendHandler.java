/*
 * Shows and hides the owner's loading dialog on the handler's thread: message 10000 opens an
 * indeterminate, cancelable progress dialog and 10001 dismisses it.
 */
package net.valriza.open.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import net.valriza.open.R;

class SoftCommendHandler extends Handler {

	final BatterySoftCommend owner;

	SoftCommendHandler(BatterySoftCommend owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10000:
			owner.progressDialog = ProgressDialog.show(owner, "", owner
					.getString(R.string.softcom_dialog_text), true);
			owner.progressDialog.setCancelable(true);
			break;
		// hide the loading dialog
		case 10001:

			// The null check lets 10001 arrive before any 10000 without throwing.
			if (owner.progressDialog != null) {
				owner.progressDialog.dismiss();
			}

			break;
		default:
			break;
		}
	}
}
