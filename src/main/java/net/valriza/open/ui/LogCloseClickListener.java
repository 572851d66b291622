/*
 * Closes the log screen by finishing LogActivity when the button is clicked.
 */
package net.valriza.open.ui;

import android.view.View;

class LogCloseClickListener implements View.OnClickListener {
    final LogActivity activity;

    LogCloseClickListener(LogActivity logActivity) {
        activity = logActivity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
