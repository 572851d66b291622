/*
 * Confirms deletion of a mode profile. The active profile, per the current_profile_name
 * preference, is refused with a toast. Any other profile is deleted as profile_ plus its
 * lowercased name plus .bin, so "Night" becomes profile_night.bin, and the page then finishes with
 * result code 1.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import net.valriza.open.R;
import unnamed.Prefs;

class DeleteProfileListener implements DialogInterface.OnClickListener {
	final DeleteModeClickListener owner;
	final String profileName;
	
	DeleteProfileListener(DeleteModeClickListener owner, String profileName) {
		this.owner = owner;
		this.profileName = profileName;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (profileName.equals(Prefs.get("current_profile_name"))) {
			Toast.makeText(owner.page, owner.page.getString(R.string.delete_current_mode_toast), Toast.LENGTH_LONG).show();
		} else {
			owner.page.deleteFile("profile_" + profileName.toLowerCase() + ".bin");
			owner.page.setResult(1);
			owner.page.finish();
		}
	}
}
