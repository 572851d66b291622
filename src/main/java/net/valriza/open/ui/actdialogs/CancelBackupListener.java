/*
 * Finishes the BackupRestoreDialog it was given when the cancel button is clicked, leaving every
 * profile file as it is.
 */
package net.valriza.open.ui.actdialogs;

import android.view.View;

class CancelBackupListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        dialog.finish();
    }

    final BackupRestoreDialog dialog;

    CancelBackupListener(BackupRestoreDialog dialog)
    {
        this.dialog = dialog;
    }
}
