/*
 * Handles a pick in the sync duration dialog, passing the chosen duration label to
 * BatteryUtils.dismissProDialog before saving.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;
import android.widget.Toast;

import net.valriza.open.R;
import unnamed.BatteryUtils;

class SmartSyncDurationChoiceListener implements DialogInterface.OnClickListener {
	final SmartSyncDurationClick group;

	SmartSyncDurationChoiceListener(SmartSyncDurationClick group) {
		super();
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A true result shows the pro-required toast and stores nothing.
		if(BatteryUtils.dismissProDialog(dialog, group.durations[which])){
			Toast.makeText(group.context, R.string.pro_version_required_toast, Toast.LENGTH_SHORT).show();
		} else {
			// Otherwise the index is stored under Pro_SmartSync_AutoSync_Duration_Value, for
			// example "1" for the second entry. The duration item subtitle then shows the label,
			// and the dialog closes.
			group.profile.put("Pro_SmartSync_AutoSync_Duration_Value", Integer.toString(which));
			group.durationItem.setSubtitle(group.page.getString(R.string.smart_sync_duration_detail, group.durations[which]));
			dialog.dismiss();
		}		
	}
}
