package net.valriza.open.ui.pro;

import android.content.DialogInterface;

import net.valriza.open.R;

/**
 * Saves the sync auto-enable choice from a single-choice dialog. The picked index is stored as a
 * string under Pro_SmartSync_AutoEnable_Value, the subtitle shows the AUTO_ENABLE_SYNC label at
 * that index, and the dialog closes.
 */
class SmartSyncEnableChoiceListener implements DialogInterface.OnClickListener {
	final SmartSyncEnableClickListener group;

	SmartSyncEnableChoiceListener(SmartSyncEnableClickListener group) {
		super();
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		group.settings.put("Pro_SmartSync_AutoEnable_Value", Integer.toString(which));
		group.item.setSubtitleText(group.page.getString(R.string.smart_sync_enable_detail, group.page.getResources()
				.getStringArray(R.array.AUTO_ENABLE_SYNC)[which]));

		dialog.dismiss();
	}
}
