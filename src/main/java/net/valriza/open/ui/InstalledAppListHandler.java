/*
 * Runs loading-dialog steps for InstalledAppListActivity on the handler's thread: message 1 shows
 * a spinner and starts ProgressDismissThread, message 2 refreshes the list, closes the spinner and
 * applies the default white list.
 */
package net.valriza.open.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import net.valriza.open.R;

class InstalledAppListHandler extends Handler {

	final InstalledAppListActivity activity;
	
	InstalledAppListHandler(InstalledAppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 1) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setTitle(activity.getString(R.string.white_list_loading_dialog_title));
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.setMessage(activity.getString(R.string.white_list_loading_dialog_text));
			activity.progressDialog.setIcon(R.drawable.icon);
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
			new ProgressDismissThread(this).start();

		} else if (msg.what == 2) {
			activity.adapter.notifyDataSetChanged();
			activity.progressDialog.cancel();	
			activity.applyDefaultWhiteList();
		}

	}

}
