/*
 * Saves the tapped item index under TEMP_DENOMINATION first, then refreshes the page's temperature
 * row from BatteryUtils.getTemperatureText and closes the dialog.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

import unnamed.BatteryUtils;
import unnamed.Prefs;

class DenominationClickListener implements DialogInterface.OnClickListener {
	final BatteryInfoHandler owner;

	DenominationClickListener(BatteryInfoHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Prefs.put("TEMP_DENOMINATION", Integer.toString(which));
		owner.page.temperatureRow
				.setSubtitle(BatteryUtils.getTemperatureText());
		dialog.dismiss();
	}
}
