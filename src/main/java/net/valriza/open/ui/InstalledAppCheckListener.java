/*
 * Copies each check-box state change into the AppItem given at construction, keeping that item's
 * checked flag in step with its box.
 */
package net.valriza.open.ui;

import android.widget.CompoundButton;

import unnamed.AppItem;

class InstalledAppCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final AppItem item;
	final InstalledAppListActivity.AppAdapter owner;

	InstalledAppCheckListener(InstalledAppListActivity.AppAdapter owner, AppItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.setChecked(isChecked);
	}
}
