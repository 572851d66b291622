/*
 * Saves the screen-on control choice from a single-choice dialog. The picked index is stored as a
 * string under Pro_SmartBT_ScreenOnControl_Value, the item subtitle shows the
 * BT_SCREEN_STATE_CONTROL label at that index, and the dialog closes.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;

import net.valriza.open.R;

class SmartBtScreenOnChoiceListener implements DialogInterface.OnClickListener {
	final SmartBtScreenOnClickListener group;

	SmartBtScreenOnChoiceListener(SmartBtScreenOnClickListener group) {
		super();
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		group.settings.put("Pro_SmartBT_ScreenOnControl_Value", Integer.toString(which));
		group.item.setSubtitleText(group.page.getString(R.string.smart_bt_auto_screen_on_detail, group.page
				.getResources().getStringArray(R.array.BT_SCREEN_STATE_CONTROL)[which]));
		dialog.dismiss();
	}
}
