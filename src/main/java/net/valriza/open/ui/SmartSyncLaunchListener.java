/*
 * Opens SmartSyncPage with the current profile map attached as a serializable extra named profile.
 * Request code 3 separates its result from the Wi-Fi, data and Bluetooth pages.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.valriza.open.ui.pro.SmartSyncPage;

class SmartSyncLaunchListener implements View.OnClickListener {

	final ModeDetailPage page;
	final Context context;

	SmartSyncLaunchListener(ModeDetailPage page, Context context) {
		this.page = page;
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		Intent showDetailIntent = new Intent(context,
				SmartSyncPage.class);
		Bundle profileObject = new Bundle();
		profileObject.putSerializable("profile", page.profile);
		showDetailIntent.putExtras(profileObject);
		page.startActivityForResult(showDetailIntent, 3);
	}

}
