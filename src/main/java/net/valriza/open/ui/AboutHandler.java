/*
 * Turns numbered messages into UI actions for the about screen's update check, running on the
 * thread whose Looper this handler is bound to. Message 1 starts a NetworkFetchThread that is
 * given this handler, and shows a modal spinner stored in the activity. Message 2 closes that
 * spinner, 3 to 5 show short toasts, and 6 shows the new-version dialog for the ClientVersionInfo
 * in msg.obj. A message 2 only works after a message 1 has created the spinner.
 */
package net.valriza.open.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.valriza.open.R;
import net.valriza.open.net.core.ClientVersionInfo;
import unnamed.BatteryUtils;

class AboutHandler extends Handler {
	final AboutActivity aboutActivity;

	AboutHandler(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		Context context = aboutActivity;
		if (msg.what == 1) {
			// Any message the thread sends back to this handler waits in the queue until this call
			// returns, so the dialog built below exists before such a message is handled.
			Thread th = new NetworkFetchThread(this, context);
			th.start();
			try {
				aboutActivity.progressDialog = new ProgressDialog(context);
				aboutActivity.progressDialog.setTitle(context
						.getString(R.string.updata_progress_dialog_title));
				aboutActivity.progressDialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				aboutActivity.progressDialog.setMessage(context
						.getString(R.string.updata_progress_dialog_text));
				aboutActivity.progressDialog.setIcon(R.drawable.icon);
				aboutActivity.progressDialog.setIndeterminate(true);
				// Not cancelable, so the spinner stays on screen until a message 2 cancels it.
				aboutActivity.progressDialog.setCancelable(false);
				aboutActivity.progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == 2) {
			aboutActivity.progressDialog.cancel();
		} else if (msg.what == 3) {
			Toast.makeText(context,
					context.getString(R.string.updata_result_network_error),
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 4) {
			Toast.makeText(context,
					context.getString(R.string.updata_result_action_error),
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 5) {
			Toast.makeText(context,
					context.getString(R.string.updata_result_no_update),
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 6) {
			// Message 6 must carry a ClientVersionInfo in obj, otherwise the cast throws.
			final ClientVersionInfo clientVersionInfo = (ClientVersionInfo) msg.obj;
			BatteryUtils.showNewVersionDialog(aboutActivity,
					clientVersionInfo, false);
			aboutActivity.refreshUpdateButton();
		}
	}
}
