/*
 * Opens the Wi-Fi screen-state picker, listing the WIFI_SCREEN_STATE_CONTROL labels with the saved
 * choice preselected. Picks go to SmartWifiScreenStateChoiceListener, which writes back through
 * this listener's settings, page and item.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class SmartWifiScreenStateListener implements View.OnClickListener {
	final SmartWifiPage page;
	final HashMap<String, String> settings;
	final Context context;
	final DoubleLineCheckBoxItem item;

	SmartWifiScreenStateListener(SmartWifiPage page, HashMap<String, String> settings, Context context, DoubleLineCheckBoxItem item) {
		super();
		this.page = page;
		this.settings = settings;
		this.context = context;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Pro_SmartWifi_ScreenControl_Value must hold a decimal index string, because
		// Integer.parseInt throws on null or non-numeric text.
		int i = Integer.parseInt(settings.get("Pro_SmartWifi_ScreenControl_Value"));

		new AlertDialog.Builder(context).setTitle(R.string.smart_wifi_state_dialog_title).setSingleChoiceItems(page
				.getResources().getStringArray(R.array.WIFI_SCREEN_STATE_CONTROL), i, new SmartWifiScreenStateChoiceListener(this)).create().show();
	}
}
