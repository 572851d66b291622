package net.valriza.open.ui.pro;

import android.content.DialogInterface;

class SmartSyncMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final SmartSyncPage2 owner;
	final boolean[] checked;

	SmartSyncMultiChoiceListener(SmartSyncPage2 owner, boolean[] checked) {
		this.owner = owner;
		this.checked = checked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// Only records the tick. Nothing is stored until SmartSyncConfirmClickListener combines
		// the array.
		checked[which] = isChecked;
	}
}
