/*
 * Saves the text typed into the edit box as the Detail of the profile map held by
 * EditDetailLongClickListener, then writes the whole map to disk.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import unnamed.BatteryUtils;

class SaveDetailListener implements DialogInterface.OnClickListener {
	
	final EditDetailLongClickListener owner;
	final EditText input;
	
	SaveDetailListener(EditDetailLongClickListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	 @Override
	public void onClick(DialogInterface dialog, int whichButton) {
		String detail = input.getText().toString();
		if(detail!=null) {
			owner.profileMap.put("Detail", detail);
			// The file name comes from the lower-cased key, so a key of "Night" writes
			// profile_night.bin.
			BatteryUtils.saveProfile("profile_"+owner.key.toLowerCase()+".bin", owner.profileMap);
		}
	}
}
