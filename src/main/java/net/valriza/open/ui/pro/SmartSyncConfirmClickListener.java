/*
 * On confirm, packs the day checkboxes into one integer and stores it as a decimal string under
 * Pro_SmartSync_AutoSync_Value.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;

import net.valriza.open.SettingOptions;

class SmartSyncConfirmClickListener implements DialogInterface.OnClickListener {
	final SmartSyncDaysClickListener owner;
	final boolean[] checked;

	SmartSyncConfirmClickListener(SmartSyncDaysClickListener owner, boolean[] checked) {
		this.owner = owner;
		this.checked = checked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int value = 0;
		// Only the first seven slots are read, so checked needs at least seven entries. For
		// example, slots 0 and 2 checked give bitFlags[0] | bitFlags[2].
		for (int i = 0; i < 7; i++) {
			value |= (checked[i]) ? SettingOptions.bitFlags[i] : 0;
		}
		owner.settings.put("Pro_SmartSync_AutoSync_Value", Integer.toString(value));
	}
}
