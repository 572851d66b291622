/*
 * Keeps the status bar notification in step with its switch. The state is saved under
 * ShowNotificationBarIcon, BatteryUtils.showStatusNotification gets the new state with a freshly
 * built title and the shared AppSettings text, and the change is logged to Flurry.
 */
package net.valriza.open.ui;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import net.valriza.open.AppSettings;
import unnamed.BatteryUtils;
import unnamed.Prefs;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener{

	final SystemSettingsPage page;
	
	NotificationSwitchListener(SystemSettingsPage page) {
		this.page = page;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
			Prefs.put("ShowNotificationBarIcon",
					Boolean.toString(isChecked));

            BatteryUtils.showStatusNotification(
                    isChecked,
					BatteryUtils.buildNotificationTitle(true),
					AppSettings.notificationText, true);
			FlurryAgent.logEvent("System_Setting_Notification", isChecked);
	}

}
