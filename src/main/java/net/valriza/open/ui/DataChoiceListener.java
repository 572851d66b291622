/*
 * Shows a single-choice dialog for the mobile data setting of the profile edited in
 * ModeDetailPage. The stored index preselects an entry, and DataModeClickListener gets this object
 * to reach the page, the labels and the row.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import net.valriza.open.R;

class DataChoiceListener implements View.OnClickListener {
	
	final ModeDetailPage page;
	final Context context;
	final String[] options;
	final ModeDetailPage.OptionItemView item;
	
	DataChoiceListener(ModeDetailPage page,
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
	    // The index is stored as text and must parse as an int.
	    int select = Integer.parseInt(page.profile
        		.get("Connectivity_Data"));
	    new AlertDialog.Builder(context).setTitle(R.string.data_text)
				.setSingleChoiceItems(options, select,
						new DataModeClickListener(this)).create()
				.show();
	}
}
