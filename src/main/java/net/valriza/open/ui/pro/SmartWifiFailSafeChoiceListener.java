/*
 * Saves the Wi-Fi fail-safe timer choice from a single-choice dialog. The picked index is stored
 * as a string under Pro_SmartWifi_Failsafe_Value, the subtitle shows the FAIL_SAFE_TIMER label at
 * that index, and the dialog closes.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;

import net.valriza.open.R;

class SmartWifiFailSafeChoiceListener implements DialogInterface.OnClickListener {
	final SmartWifiFailSafeClickListener owner;

	SmartWifiFailSafeChoiceListener(SmartWifiFailSafeClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.settings.put("Pro_SmartWifi_Failsafe_Value", Integer.toString(which));
		owner.item.setSubtitleText(owner.page.getString(R.string.smart_wifi_failsafe_detail, owner.page.getResources()
				.getStringArray(R.array.FAIL_SAFE_TIMER)[which]));
		dialog.dismiss();
	}
}
