/*
 * Saves the Wi-Fi screen-state choice from a single-choice dialog. The picked index is stored as a
 * string under Pro_SmartWifi_ScreenControl_Value, the subtitle shows the WIFI_SCREEN_STATE_CONTROL
 * label at that index, and the dialog closes.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;

import net.valriza.open.R;

class SmartWifiScreenStateChoiceListener implements DialogInterface.OnClickListener {
	final SmartWifiScreenStateListener owner;

	SmartWifiScreenStateChoiceListener(SmartWifiScreenStateListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.settings.put("Pro_SmartWifi_ScreenControl_Value", Integer.toString(which));
		owner.item.setSubtitleText(owner.page.getString(R.string.smart_wifi_state_detail, owner.page.getResources()
				.getStringArray(R.array.WIFI_SCREEN_STATE_CONTROL)[which]));
		dialog.dismiss();
	}
}
