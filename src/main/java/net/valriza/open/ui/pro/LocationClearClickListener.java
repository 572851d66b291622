/*
 * Opens a confirmation dialog when a row's clear control is tapped. The OK button hands this
 * listener to ClearConfirmClickListener, which reads its index and owner view to update that row.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import net.valriza.open.R;

class LocationClearClickListener implements View.OnClickListener {
	final SmartDataPage.AppListView owner;
	final Context context;
	final int index;

	LocationClearClickListener(SmartDataPage.AppListView owner, Context context, int index) {
		super();
		this.owner = owner;
		this.context = context;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Cancel gets a null listener, so pressing it only closes the dialog and leaves the list
		// unchanged.
		new AlertDialog.Builder(context).setTitle(R.string.reset_dialog_title)
				.setMessage(R.string.del_app_from_white_list_dialog_text)
				.setPositiveButton(R.string.dialog_button_ok_text, new ClearConfirmClickListener(this))
				.setNegativeButton(R.string.dialog_button_cancel_text, null).create().show();
	}
}
