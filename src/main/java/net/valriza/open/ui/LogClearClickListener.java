package net.valriza.open.ui;

import android.content.Context;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.io.IOException;

import net.valriza.open.AppSettings;
import net.valriza.open.ValriZaApp;

class LogClearClickListener implements View.OnClickListener {
    final LogActivity activity;

    LogClearClickListener(LogActivity logActivity) {
        activity = logActivity;
    }

    /**
     * A failure to empty the file is only printed; the whitelist, text and history clears still run.
     */
    public void onClick(View v) {
        // Opening the file in private mode truncates the stored log
        try {
            ValriZaApp.getAppContext().openFileOutput("log.txt", Context.MODE_PRIVATE).close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Besides the log file, the whitelist and the page's history are emptied too.
        AppSettings.userLog.clear();
        activity.logView.setText(""); // Clear the text on-screen
        MiddlePage.clearHistory();

        FlurryAgent.logEvent("log_clear_tapped");
    }
}
