/*
 * Stores the tapped index as a string under Connectivity_Airplane in the owner page's profile,
 * shows the matching option text as the row subtitle, then closes the dialog.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

class AirplaneModeDialogListener implements DialogInterface.OnClickListener {
	final AirplaneChoiceListener owner;

	AirplaneModeDialogListener(AirplaneChoiceListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.page.profile.put("Connectivity_Airplane", Integer.toString(which));
		owner.item.setSubtitle(owner.options[which]);
		dialog.dismiss();
	}
}
