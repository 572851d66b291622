/*
 * Shows a single-choice dialog for the sync setting of the profile edited in ModeDetailPage. The
 * stored index preselects an entry, and SyncModeDialogListener gets this object to reach the page,
 * the labels and the row.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import net.valriza.open.R;

class SyncChoiceListener implements View.OnClickListener {
	
	final ModeDetailPage page;
	final Context context;
	final String[] options;
	final ModeDetailPage.OptionItemView item;
	
	SyncChoiceListener(ModeDetailPage page,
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
	    // The value is parsed as an int, so it must hold a numeric index.
	    int select = Integer.parseInt(page.profile
        		.get("Connectivity_Sync"));
        new AlertDialog.Builder(context).setTitle(R.string.sync_text)
	    .setSingleChoiceItems(options,select, new SyncModeDialogListener(this)).create().show();
	}
}
