/*
 * Restores the three built-in profiles by copying their asset files into internal storage. It then
 * shows a short confirmation toast, finishes RestoreSettingsDialog and logs a Flurry event.
 */
package net.valriza.open.ui.actdialogs;

import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;

import unnamed.BatteryUtils;

class RestoreDefaultListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
    	// The asset names follow the "profile_<lower-case name>.bin" pattern that
    	// DeleteProfileListener uses.
    	BatteryUtils.copyAssetToFiles("profile_basic mode.bin");
    	BatteryUtils.copyAssetToFiles("profile_max savings mode.bin");
    	BatteryUtils.copyAssetToFiles("profile_smart mode.bin");
        Toast.makeText(dialog, R.string.restore_finish,0).show();
        dialog.finish();
    	FlurryAgent.logEvent("restore_default_tapped");     
    }

    final RestoreSettingsDialog dialog;

    RestoreDefaultListener(RestoreSettingsDialog dialog)
    {
        this.dialog = dialog;
    }
}
