/*
 * Handles a pick in the sync frequency dialog, passing the chosen label to
 * BatteryUtils.dismissProDialog before saving.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;
import android.widget.Toast;

import net.valriza.open.R;
import unnamed.BatteryUtils;

class SmartSyncFrequencyChoiceListener implements DialogInterface.OnClickListener {
	final SmartSyncFrequencyClickListener group;

	SmartSyncFrequencyChoiceListener(SmartSyncFrequencyClickListener group) {
		super();
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A true result shows the pro-required toast and leaves the setting and subtitle
		// unchanged.
		if(BatteryUtils.dismissProDialog(dialog, group.labels[which])){
			Toast.makeText(group.context, R.string.pro_version_required_toast, Toast.LENGTH_SHORT).show();
		} else {
			// Otherwise the index is stored as a string under
			// Pro_SmartSync_AutoSync_Frequency_Value, for example "0" for the first label. The
			// subtitle then shows that label, and the dialog closes.
			group.settings.put("Pro_SmartSync_AutoSync_Frequency_Value",
					Integer.toString(which));
			group.item.setSubtitle(group.page.getString(R.string.smart_sync_frequency_detail, group.labels[which]));
			dialog.dismiss();
		}
	}
}
