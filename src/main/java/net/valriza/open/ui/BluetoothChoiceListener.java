/*
 * Shows a single-choice dialog for the Bluetooth setting of the profile edited in ModeDetailPage.
 * The stored index preselects an entry, and BluetoothModeDialogListener gets this object to reach
 * the page, the labels and the row.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import net.valriza.open.R;

class BluetoothChoiceListener implements View.OnClickListener {
	
	final ModeDetailPage page;
	final Context context;
	final String[] options;
	final ModeDetailPage.OptionItemView item;
	
	BluetoothChoiceListener(ModeDetailPage page,
			Context context,
			String[] options,
			ModeDetailPage.OptionItemView item) {
		this.page = page;
		this.context = context;
		this.options = options;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
	    // The value must parse as an int; otherwise parseInt throws and no dialog appears.
	    int select = Integer.parseInt(page.profile
        		.get("Connectivity_Bluetooth"));  
	    new AlertDialog.Builder(context).setTitle(R.string.bt_text)
	    .setSingleChoiceItems(options, select, new BluetoothModeDialogListener(this))
		.create().show();
	}
}
