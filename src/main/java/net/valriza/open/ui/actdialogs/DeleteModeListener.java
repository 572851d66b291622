/*
 * Handles the delete button of ModeSettingDialog. It refuses to delete the active profile;
 * otherwise it asks for confirmation in an AlertDialog whose positive button passes the name to
 * DeleteProfileListener.
 */
package net.valriza.open.ui.actdialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import net.valriza.open.R;

import unnamed.BatteryUtils;
import unnamed.Prefs;

class DeleteModeListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // The profile must carry a "Name" entry, because a missing one makes the equals call below
        // throw.
        String profileName = dialog.profile.get("Name");
        if (profileName.equals(Prefs.get("current_profile_name")))
        {
            // Duration 1 is Toast.LENGTH_LONG. Returning here leaves the mode dialog open with
            // nothing deleted.
            Toast.makeText(dialog, dialog.getString(R.string.delete_current_mode_toast), 1).show();
            return;
        }
        LinearLayout linearLayout = new LinearLayout(dialog);
        linearLayout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(dialog);
        textView.setText(dialog.getString(R.string.dialog_text_del_modes, profileName));
        textView.setTextSize(16F);
        textView.setGravity(Gravity.CENTER);
        // -1 is the ARGB value of opaque white.
        textView.setTextColor(-1);
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, BatteryUtils.scaleHeight(150));
        // The message fills the width at a scaled height of 150, with scaled side margins of 15
        // and top and bottom margins of 5.
        layoutParams.setMargins(BatteryUtils.scaleWidth(15), BatteryUtils.scaleWidth(5), BatteryUtils.scaleWidth(15), BatteryUtils.scaleWidth(5));
        linearLayout.addView(textView, layoutParams);
        (new AlertDialog.Builder(dialog)).setTitle(profileName).setView(linearLayout).setPositiveButton(R.string.dialog_button_del_text, new DeleteProfileListener(this, profileName)).setNegativeButton(R.string.dialog_button_cancel_text, null).create().show();
        
    }

    final ModeSettingDialog dialog;

    DeleteModeListener(ModeSettingDialog dialog)
    {
        this.dialog = dialog;
    }
}
