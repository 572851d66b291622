/*
 * Applies the choice made in the mobile data method dialog and records it in preferences.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;
import android.provider.Settings;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;
import unnamed.MobileDataHelper;
import unnamed.Prefs;

class MobileDataChoiceListener implements DialogInterface.OnClickListener {
    final MobileControlClickListener holder;

    MobileDataChoiceListener(MobileControlClickListener holder) {
        this.holder = holder;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Choice 0 switches to Android mode and stores SETTING_APN_STATE as true; any other index
        // is treated as the APN method.
        if (which == 0) {
            Prefs.put("SETTING_APN_STATE", Boolean.toString(true));
            MobileDataHelper.setAndroidMode(holder.context, true);
            Toast.makeText(holder.context, holder.context.getString(R.string.select_android_toast), Toast.LENGTH_LONG)
                    .show();
            FlurryAgent.logEvent("System_Setting_Android_Mode");
        } else {
            // mobile_data defaults to 1 when it is absent. If data is on, only a toast is shown;
            // otherwise message 1 goes to the page's handler.
            boolean enabled = Settings.Secure.getInt(holder.context.getContentResolver(), "mobile_data", 1) == 1;
            if (enabled) {
                Toast.makeText(holder.context, holder.context.getString(R.string.select_apn_toast),
                        Toast.LENGTH_LONG).show();
            } else {
                holder.page.handler.sendEmptyMessage(1);
            }
            FlurryAgent.logEvent("System_Setting_APN_Mode");
        }
        // The stored flag is true only for index 0. The subtitle takes the option at the same
        // index, so holder.options must match the dialog items.
        Prefs.put("SETTING_MOBILE_DATA_METHOD", Boolean.toString(which == 0));
        holder.item.setSubtitle(holder.options[which]);
        dialog.dismiss();
    }
}
