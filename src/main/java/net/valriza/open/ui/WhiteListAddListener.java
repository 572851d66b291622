/*
 * Adds the checked apps from the installed-app list to the whitelist. It first counts the checked
 * items. When VersionState is 0 and that count plus the existing whitelist size exceeds 3, it
 * shows a trial-version toast and adds nothing. Otherwise each checked app goes to
 * SmartDataPage.addWhitelistApp and the activity finishes.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.ui.pro.SmartDataPage;
import unnamed.AppItem;
import unnamed.BatteryUtils;
import unnamed.Prefs;

class WhiteListAddListener implements View.OnClickListener {
	final InstalledAppListActivity activity;
	
	WhiteListAddListener(InstalledAppListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		FlurryAgent.logEvent("Add_WhiteList_App");
		
		int count = 0;
		for (final AppItem item : activity.appList) {
			if (item.isChecked()) {
				++count;
			}
		}

		final Context context = activity;

		final int versionState = Integer.parseInt(Prefs.get("VersionState"));
		// For example, 2 existing entries plus 2 checked apps gives 4, which is over 3, so the add
		// is refused when VersionState is 0. With 1 checked app the total is 3 and the add
		// proceeds.
		if ((count + BatteryUtils.getWhiteListSize(context)) > 3 && versionState == 0) {
			Toast.makeText(context, context.getString(R.string.white_list_tril_version_toast), Toast.LENGTH_LONG).show();
		} else {
			for (final AppItem item : activity.appList) {
				if (item.isChecked()) {
					SmartDataPage.addWhitelistApp(context, item);
					final HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("User_add_whitelist", item.getSummary());
				}
			}
			
			activity.finish();
		}
	}
}
