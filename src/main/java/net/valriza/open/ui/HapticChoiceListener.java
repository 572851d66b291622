package net.valriza.open.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import net.valriza.open.R;

class HapticChoiceListener implements View.OnClickListener {
	
	final ModeDetailPage page;
	final Context context;
	final String[] options;
	final ModeDetailPage.OptionItemView item;
	
	HapticChoiceListener(ModeDetailPage page,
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
		// The haptic entry holds the checked option's index as text. It is parsed directly, so an
		// absent or non-numeric value throws here.
		int select = Integer.parseInt(page.profile
        		.get("Optimization_Haptic"));
        new AlertDialog.Builder(context).setTitle(R.string.haptic_text)
										.setSingleChoiceItems(options, select,
													new HapticModeDialogListener(this))
										.create().show();
	}
}
