/*
 * Applies the shown profile through BatteryUtils.applyProfile, then finishes ModeSettingDialog
 * with result code 1 for the activity that launched it.
 */
package net.valriza.open.ui.actdialogs;

import android.view.View;

import unnamed.BatteryUtils;

class SaveModeListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        BatteryUtils.applyProfile(dialog, dialog.profile);
        dialog.setResult(1);
        dialog.finish();
    }

    final ModeSettingDialog dialog;

    SaveModeListener(ModeSettingDialog dialog)
    {
        this.dialog = dialog;
    }
}
