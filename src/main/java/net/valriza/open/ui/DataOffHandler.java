/*
 * Handles messages posted to SystemSettingsPage. A message whose what is 1 shows a dialog offering
 * to change the system mobile data setting, with DataOffConfirmListener on its only button. Any
 * other message is ignored.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import net.valriza.open.R;

class DataOffHandler extends Handler {
	
	final SystemSettingsPage page;
	
	DataOffHandler(SystemSettingsPage page) {
		this.page = page;
	}
	
	@Override
    public void handleMessage(Message msg) {
		// 1: mobile data was switched off, ask to change system data settings
		if(msg.what == 1) {
			// The page serves as the Context for both the strings and the dialog.
			Context context = page;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.system_data_off_dialog_title));
			builder.setMessage(context.getString(R.string.system_data_off_dialog_text));
			builder.setPositiveButton(context.getString(R.string.dialog_button_modify_system_data_text),
					      new DataOffConfirmListener(this, context));
			builder.create().show();
		}

	}
}
