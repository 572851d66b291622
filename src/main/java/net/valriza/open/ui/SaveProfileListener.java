/*
 * Commits the profile edited in ModeDetailPage. The typed name and a fixed "User Profile" detail
 * go into the map, and the map is saved under the given file's name. When removeOld is set, the
 * mode is applied under its new name, and the page then finishes.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

import java.io.File;

import unnamed.BatteryUtils;

class SaveProfileListener implements DialogInterface.OnClickListener {
	
	final ModeDetailPage page;
	final File file;
	final boolean removeOld;
	
	SaveProfileListener(ModeDetailPage page, File file, boolean removeOld) {
		this.page = page;
		this.file = file;
		this.removeOld = removeOld;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		page.profile.put("Name", page.nameInput.getText().toString());
		page.profile.put("Detail", "User Profile");
		BatteryUtils.saveProfile(file.getName(), page.profile);
		if (removeOld) {
			BatteryUtils.applyModeByName(page.profile.get("Name"));
		}
		page.finish();
	}
}
