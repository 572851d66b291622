package net.valriza.open.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import net.valriza.open.R;

class GpsChoiceListener implements View.OnClickListener {
	
	final ModeDetailPage page;
	final Context context;
	final String[] options;
	final ModeDetailPage.OptionItemView item;
	
	GpsChoiceListener(ModeDetailPage page,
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
	    // The profile stores the chosen GPS option as an index in text form. Integer.parseInt
	    // throws if the entry is absent or not a number.
	    int select = Integer.parseInt(page.profile
        		.get("Connectivity_Gps"));  
	    new AlertDialog.Builder(context).setTitle(R.string.gps_text)
	    .setSingleChoiceItems(options, select,
	    		new GpsModeDialogListener(this))
		.create().show();
	}
}
