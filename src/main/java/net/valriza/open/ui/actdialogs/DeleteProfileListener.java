/*
 * Runs once deletion is confirmed: it removes the profile's internal file and finishes
 * ModeSettingDialog with result code 1.
 */
package net.valriza.open.ui.actdialogs;

import android.content.DialogInterface;

class DeleteProfileListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // The file name is "profile_" plus the lower-cased name plus ".bin", so "Smart Mode"
        // becomes "profile_smart mode.bin".
        listener.dialog.deleteFile((new StringBuilder("profile_")).append(profileName.toLowerCase()).append(".bin").toString());
        listener.dialog.setResult(1);
        listener.dialog.finish();
    }

    final String profileName;
    final DeleteModeListener listener;

    DeleteProfileListener(DeleteModeListener listener, String profileName)
    {
        this.listener = listener;
        this.profileName = profileName;
    }
}
