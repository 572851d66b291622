package net.valriza.open.ui.actdialogs;

import android.view.View;
import android.widget.Toast;

import net.valriza.open.ValriZaApp;
import net.valriza.open.R;

import unnamed.BatteryUtils;

/**
 * Copies every internal file starting with "profile_" to /sdcard/ValriZa/ under the same name.
 * When none match, nothing is copied but the finished toast still shows.
 */
class BackupListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        String fileNames[] = ValriZaApp.getAppContext().fileList();
        String from;
        
        for (int i = 0; i < fileNames.length; i++)
        	if (fileNames[i].startsWith("profile_")) {
        		from = "/sdcard/ValriZa/" + fileNames[i];
                	BatteryUtils.copyInternalFileTo(fileNames[i], from);
        	}
        
        dialog.finish();
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(dialog, R.string.back_up_finish,0).show();
    }

    final BackupRestoreDialog dialog;

    BackupListener(BackupRestoreDialog dialog)
    {
        this.dialog = dialog;
    }
}
