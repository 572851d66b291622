/*
 * Saves the enable choice from a single-choice dialog. The picked index goes as a string into the
 * profile map under Pro_SmartData_Enable_Value, the subtitle shows the DATA_SCREEN_STATE_CONTROL
 * label at that index, and the dialog closes.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;

import net.valriza.open.R;

class SmartDataEnableChoiceListener implements DialogInterface.OnClickListener {
	final SmartDataStateClick group;

	SmartDataEnableChoiceListener(SmartDataStateClick group) {
		super();
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		group.profile.put("Pro_SmartData_Enable_Value", Integer.toString(which));
		group.item.setSubtitleText(group.page.getString(R.string.smart_data_enable_detail, group.page.getResources()
				.getStringArray(R.array.DATA_SCREEN_STATE_CONTROL)[which]));
		dialog.dismiss();
	}
}
