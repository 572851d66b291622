/*
 * Finishes the RestoreSettingsDialog it was given when its cancel button is clicked, without
 * copying any files.
 */
package net.valriza.open.ui.actdialogs;

import android.view.View;

class CancelRestoreListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        dialog.finish();
    }

    final RestoreSettingsDialog dialog;

    CancelRestoreListener(RestoreSettingsDialog dialog)
    {
        this.dialog = dialog;
    }
}
