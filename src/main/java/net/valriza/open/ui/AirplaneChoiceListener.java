/*
 * Shows a single-choice dialog for the airplane setting of the profile edited in ModeDetailPage.
 * The index stored in the profile preselects an entry, and AirplaneModeDialogListener receives
 * this object so it can reach the page, the labels and the row.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import net.valriza.open.R;

class AirplaneChoiceListener implements View.OnClickListener {
	
	final ModeDetailPage page;
	final Context context;
	final String[] options;
	final ModeDetailPage.OptionItemView item;
	
	AirplaneChoiceListener(ModeDetailPage page,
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
	    // The profile keeps the index as text, so a missing or non-numeric value makes parseInt
	    // throw before any dialog opens.
	    int select = Integer.parseInt(page.profile
        		.get("Connectivity_Airplane"));  
	    new AlertDialog.Builder(context).setTitle(R.string.airplane_text)
				.setSingleChoiceItems(options, select,
						new AirplaneModeDialogListener(this)).create()
				.show();
	}
}
