/*
 * Opens RestoreSettingsDialog from the backup and restore dialog, then finishes that dialog so
 * Back from the restore screen does not return to it.
 */
package net.valriza.open.ui.actdialogs;

import android.content.Intent;
import android.view.View;

class RestoreNavListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(dialog, RestoreSettingsDialog.class);
        dialog.startActivity(intent);
        dialog.finish();
    }

    final BackupRestoreDialog dialog;

    RestoreNavListener(BackupRestoreDialog dialog)
    {
        this.dialog = dialog;
    }
}
