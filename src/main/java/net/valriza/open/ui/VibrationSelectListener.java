/*
 * Records the vibration option picked in the dialog. The chosen index goes into the profile as
 * text, the row subtitle shows the matching label, and the dialog closes; picking the third entry
 * stores "2".
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

class VibrationSelectListener implements DialogInterface.OnClickListener{

	final VibrationChoiceListener choiceListener;
	
	VibrationSelectListener(VibrationChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int whichButton) {
	    String dbKey = "Optimization_Vibration";
	    choiceListener.page.profile.put(dbKey,
    			Integer.toString(whichButton));
	    choiceListener.item.setSubtitle(choiceListener.options[whichButton]);
	    dialog.dismiss();
    }
}
