/*
 * Handles a pick in the smart-data delay dialog opened by SmartDataDelayClickListener, passing the
 * chosen label to BatteryUtils.dismissProDialog before anything is stored.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;
import android.widget.Toast;

import net.valriza.open.R;
import unnamed.BatteryUtils;

class SmartDataDelayChoiceListener implements DialogInterface.OnClickListener {
	final SmartDataDelayClickListener owner;

	SmartDataDelayChoiceListener(SmartDataDelayClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A true result only shows the pro-required toast and leaves the saved value and subtitle
		// unchanged.
		if (BatteryUtils.dismissProDialog(dialog, owner.options[which])) {
			Toast.makeText(owner.context, R.string.pro_version_required_toast, Toast.LENGTH_SHORT).show();
		} else {
			// The index, not the label, is stored; for example, picking the third option saves
			// "2".
			owner.settings.put("Pro_SmartData_Delay_Value", Integer.toString(which));
			owner.item.setSubtitleText(owner.page.getString(R.string.smart_data_delay_detail, owner.options[which]));
			dialog.dismiss();
		}
	}
}
