/*
 * Writes a switch state straight to Prefs under the key given at construction, storing "3" when
 * checked and "1" when unchecked.
 */
package net.valriza.open.ui.pro;

import android.widget.CompoundButton;

import unnamed.Prefs;

class SmartDataTogglePref implements CompoundButton.OnCheckedChangeListener {
	final SmartDataPage.AppListView owner;
	final String key;

	SmartDataTogglePref(SmartDataPage.AppListView owner, String key) {
		super();
		this.owner = owner;
		this.key = key;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int iValue = isChecked ? 3 : 1;
		Prefs.put(key, Integer.toString(iValue));
	}
}
