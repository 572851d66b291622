/*
 * Handles a pick in the sync auto-disable dialog, passing the chosen label to
 * BatteryUtils.dismissProDialog before saving.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;
import android.widget.Toast;

import net.valriza.open.R;
import unnamed.BatteryUtils;

class SmartSyncDisableChoiceListener implements DialogInterface.OnClickListener {
	final SmartSyncDisableClick group;

	SmartSyncDisableChoiceListener(SmartSyncDisableClick group) {
		super();
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A true result shows the pro-required toast and stores nothing.
		if(BatteryUtils.dismissProDialog(dialog, group.disableOptions[which])){
			Toast.makeText(group.context, R.string.pro_version_required_toast, Toast.LENGTH_SHORT).show();
		} else {
			// Otherwise the index goes as a string into the profile map under
			// Pro_SmartSync_AutoDisable_Value, the subtitle shows the label, and the dialog
			// closes.
			group.profile.put("Pro_SmartSync_AutoDisable_Value", Integer.toString(which));
			group.disableItem.setSubtitleText(group.page.getString(R.string.smart_sync_disable_detail, group.disableOptions[which]));

			dialog.dismiss();
		}		
	}
}
