/*
 * Stores the tapped sync option index under Connectivity_Sync in the page's profile, shows its
 * text as the row subtitle, and closes the dialog. Index 3 also opens SmartSyncPage, passing the
 * whole profile map as a serializable extra.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import net.valriza.open.ui.pro.SmartSyncPage;

class SyncModeDialogListener implements DialogInterface.OnClickListener {
	final SyncChoiceListener owner;

	SyncModeDialogListener(SyncChoiceListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.page.profile.put("Connectivity_Sync", Integer.toString(which));
		owner.item.setSubtitle(owner.options[which]);
		dialog.dismiss();

		// Only index 3 goes further; any other index just saves and closes.
		if (which == 3) {
			FlurryAgent.logEvent("Mode_Detail_CONN_Sync_Pro_Selected");
			final Intent intent = new Intent(owner.context, SmartSyncPage.class);
			final Bundle bundle = new Bundle();
			bundle.putSerializable("profile", owner.page.profile);
			intent.putExtras(bundle);
			// Request code 3 differs from the 1 used for SmartWifiPage, so the page can tell the
			// two results apart.
			owner.page.startActivityForResult(intent, 3);
		}
	}
}
