/*
 * Checks the battery capacity typed into the edit dialog. Input that passes is stored in
 * AppSettings.deviceInfo and in preferences and shown on the page's capacity row. Input that fails
 * shows a long toast.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import net.valriza.open.AppSettings;
import net.valriza.open.R;
import unnamed.BatteryUtils;
import unnamed.Prefs;

class CapacityEditClickListener implements DialogInterface.OnClickListener {
	final BatteryInfoHandler owner;
	final EditText capacityInput;
	final Context context;

	CapacityEditClickListener(BatteryInfoHandler owner,
			EditText capacityInput, Context context) {
		this.owner = owner;
		this.capacityInput = capacityInput;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BatteryUtils.setDialogShowing(dialog, true);
		// Only a four-character entry goes on to parseInt, so 999 or 12345 is rejected here with
		// the toast.
		if (capacityInput.getText() == null
				|| capacityInput.getText().length() != 4) {
			BatteryUtils.setDialogShowing(dialog, false);
			Toast.makeText(context, R.string.capacity_edit_dialog_wrong_tip,
					Toast.LENGTH_LONG).show();
			return;
		}

		String input = capacityInput.getText().toString();
		int capacity = Integer.parseInt(input);
		// verify capacity
		if (capacity > 6000 || capacity < 1000) {
			BatteryUtils.setDialogShowing(dialog, false);
			Toast.makeText(context, R.string.capacity_edit_dialog_wrong_tip,
					Toast.LENGTH_LONG).show();
			return;
		}
		AppSettings.deviceInfo.capacity = capacity;
		// The typed text is saved rather than the parsed number, so 3000 is stored as "3000" and
		// the row then reads 3000mA.
		Prefs.put("BATTERY_CAPACITY", input);

		owner.page.capacityRow.setSubtitle(AppSettings.deviceInfo.capacity + "mA");
	}
}
