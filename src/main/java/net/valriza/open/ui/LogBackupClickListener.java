/*
 * Logs an analytics event, exports the log file through BatteryUtils, and then shows the export
 * toast. The toast appears without any check on the export.
 */
package net.valriza.open.ui;

import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;
import unnamed.BatteryUtils;

class LogBackupClickListener implements View.OnClickListener {
    final LogActivity activity;

    LogBackupClickListener(LogActivity logActivity) {
        activity = logActivity;
    }

    public void onClick(View v) {
        FlurryAgent.logEvent("log_backup_tapped");
        BatteryUtils.exportLogFile(activity);
        Toast.makeText(activity, activity.getString(R.string.log_export_toast), Toast.LENGTH_SHORT).show();
    }
}
