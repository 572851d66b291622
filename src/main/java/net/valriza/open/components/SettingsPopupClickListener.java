/*
 * Maps each settings popup row id to the activity it opens: mode settings, general settings,
 * battery info, log or about, each started from the owner's context. The popup is dismissed after
 * every click, including ids that match no row.
 */
package net.valriza.open.components;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import net.valriza.open.R;
import net.valriza.open.ui.AboutActivity;
import net.valriza.open.ui.BatteryInfoPage;
import net.valriza.open.ui.LogActivity;
import net.valriza.open.ui.SmartSettingActivity;
import net.valriza.open.ui.SystemSettingsPage;

class SettingsPopupClickListener implements OnClickListener {
    final SettingsPopupMenu owner;
    
    SettingsPopupClickListener(SettingsPopupMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The ids come from the popu_menu1_layout rows that SettingsPopupMenu.bindViews wires to
        // this listener.
        switch(v.getId()) {
            case R.id.pop_mode_setting:
                // Launches are unguarded, so a failed start throws before dismiss runs.
                owner.context.startActivity(new Intent().setClass(owner.context, SmartSettingActivity.class));
                break;
            case R.id.pop_general_setting:
                owner.context.startActivity(new Intent().setClass(owner.context, SystemSettingsPage.class));
                break;
            case R.id.pop_battery_info:
                owner.context.startActivity(new Intent().setClass(owner.context, BatteryInfoPage.class));
                break;
            case R.id.pop_log:
                owner.context.startActivity(new Intent().setClass(owner.context, LogActivity.class));
                break;
            case R.id.pop_about:
                owner.context.startActivity(new Intent().setClass(owner.context, AboutActivity.class));
                break;
        }
        owner.dismiss();
    }

}
