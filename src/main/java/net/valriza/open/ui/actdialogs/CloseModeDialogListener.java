/*
 * Finishes the ModeSettingDialog without applying or deleting the profile and without setting any
 * result code.
 */
package net.valriza.open.ui.actdialogs;

import android.view.View;

class CloseModeDialogListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        dialog.finish();
    }

    final ModeSettingDialog dialog;

    CloseModeDialogListener(ModeSettingDialog dialog)
    {
        this.dialog = dialog;
    }
}
