/*
 * Opens SmartDataPage with the current profile map attached as a serializable extra named profile.
 * Request code 2 separates its result in onActivityResult from the Wi-Fi, sync and Bluetooth
 * pages.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.valriza.open.ui.pro.SmartDataPage;

class SmartDataLaunchListener implements View.OnClickListener {
	
	final ModeDetailPage page;
	final Context context;
	
	SmartDataLaunchListener(ModeDetailPage page, Context context) {
		this.page = page;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent showDetailIntent = new Intent(context,
				SmartDataPage.class);
		Bundle profileObject = new Bundle();
		profileObject.putSerializable("profile", page.profile);
		showDetailIntent.putExtras(profileObject);
		page.startActivityForResult(showDetailIntent, 2);
	}

}
