package net.valriza.open.ui.actdialogs;

import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;

import net.valriza.open.R;

import unnamed.BatteryUtils;

/**
 * The reverse of BackupListener. Copies each "profile_" file in /sdcard/ValriZa/ into internal
 * storage under the same name and skips every other file.
 */
class RestoreSdListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        FlurryAgent.logEvent("restore_sd_tapped");     
        
        File files[] = (new File("/sdcard/ValriZa/")).listFiles();
        // listFiles() returns null when no backup folder exists
        if (files != null)
        {
            for (File file : files)
            {
                String fileName = file.getName();
                if (fileName.startsWith("profile_"))
                	BatteryUtils.copyFileToInternal(file.getAbsolutePath(), fileName);
            }
        }
        // The finished toast shows even when no backup was found.
        Toast.makeText(dialog, R.string.restore_finish,0).show();
        dialog.finish();
    }

    final RestoreSettingsDialog dialog;

    RestoreSdListener(RestoreSettingsDialog dialog)
    {
        this.dialog = dialog;
    }
}
