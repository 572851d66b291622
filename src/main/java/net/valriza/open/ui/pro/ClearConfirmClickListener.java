/*
 * Handles the OK button of the remove-app confirmation by marking the SmartDataPage.appList entry
 * at the owner's index as checked, then refreshing the owning list view so the row shows the new
 * state.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;

import unnamed.AppItem;

class ClearConfirmClickListener implements DialogInterface.OnClickListener {
	final LocationClearClickListener owner;

	ClearConfirmClickListener(LocationClearClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((AppItem) SmartDataPage.appList.get(owner.index)).setChecked(true);
		owner.owner.refresh();
	}
}
