/*
 * Stores the tapped Wi-Fi option index under Connectivity_Wifi in the page's profile, shows its
 * text as the row subtitle, and closes the dialog. Index 3 also opens SmartWifiPage, passing the
 * whole profile map as a serializable extra.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import net.valriza.open.ui.pro.SmartWifiPage;

class WifiModeDialogListener implements DialogInterface.OnClickListener {
	final WifiChoiceListener owner;

	WifiModeDialogListener(WifiChoiceListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.page.profile.put("Connectivity_Wifi", Integer.toString(which));
		owner.item.setSubtitle(owner.options[which]);
		dialog.dismiss();

		// Only index 3 goes further; any other index just saves and closes.
		if (which == 3) {
			FlurryAgent.logEvent("Mode_Detail_CONN_WiFi_Pro_Selected");
			final Intent intent = new Intent(owner.context, SmartWifiPage.class);
			final Bundle bundle = new Bundle();
			bundle.putSerializable("profile", owner.page.profile);
			intent.putExtras(bundle);
			// Request code 1 differs from the 3 used for SmartSyncPage, so the page can tell the
			// two results apart.
			owner.page.startActivityForResult(intent, 1);
		}
	}
}
