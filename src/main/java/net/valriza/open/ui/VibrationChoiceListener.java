/*
 * Shows a single-choice dialog for the vibration setting of the profile edited in ModeDetailPage.
 * The stored index preselects an entry, and VibrationSelectListener writes the chosen index back
 * and updates the row's subtitle.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import net.valriza.open.R;

class VibrationChoiceListener implements View.OnClickListener {
	
	final ModeDetailPage page;
	final Context context;
	final String[] options;
	final ModeDetailPage.OptionItemView item;
	
	VibrationChoiceListener(ModeDetailPage page,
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
        		.get("Optimization_Vibration"));
		new AlertDialog.Builder(context).setTitle(R.string.vibration_text)
		.setSingleChoiceItems(options, select,
				new VibrationSelectListener(this)).create().show();
	}
}
