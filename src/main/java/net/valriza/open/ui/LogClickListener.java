/*
 * Logs the home log tap to analytics and opens LogActivity from the MiddlePage's activity.
 */
package net.valriza.open.ui;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

class LogClickListener implements View.OnClickListener {
    final MiddlePage page;

    LogClickListener(MiddlePage middlePage) {
        page = middlePage;
    }

    public void onClick(View v) {
        FlurryAgent.logEvent("home_log_tapped");
        Intent intent = new Intent(page.activity, LogActivity.class);
        page.activity.startActivity(intent);
    }
}
