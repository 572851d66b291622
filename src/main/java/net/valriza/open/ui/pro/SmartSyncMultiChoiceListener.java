/*
 * Records each checkbox change of a multi-choice dialog into the checked array in place, so
 * whatever reads that array later sees the latest ticks; which must be a valid index into it.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;

class SmartSyncMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final SmartSyncDaysClickListener owner;
	final boolean[] checked;

	SmartSyncMultiChoiceListener(SmartSyncDaysClickListener owner, boolean[] checked) {
		this.owner = owner;
		this.checked = checked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		checked[which] = isChecked;
	}
}
