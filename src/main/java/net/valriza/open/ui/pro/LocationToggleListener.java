package net.valriza.open.ui.pro;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;
import unnamed.BatteryUtils;
import unnamed.PointGroup;
import unnamed.Prefs;

class LocationToggleListener implements CompoundButton.OnCheckedChangeListener {
	final LocationActivity.LocationAdapter owner;
	final PointGroup entry;
	final DoubleLineCheckBoxItem checkBox;
	final Context context;

	LocationToggleListener(LocationActivity.LocationAdapter owner, PointGroup entry, DoubleLineCheckBoxItem checkBox, Context context) {
		this.owner = owner;
		this.entry = entry;
		this.checkBox = checkBox;
		this.context = context;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The flag is set before counting, so this entry is included in the visible total.
		entry.visible = isChecked;
		// VersionState must hold integer text, or parseInt throws. 0 means the non-pro version.
		int vCode = Integer.parseInt(Prefs.get("VersionState"));

		// Check to see if this is the pro version. This is required to save
		// more than one location.
		if (entry.visible && vCode == 0) {
			int visibleCount = 0;
			for (int i = 0; i < owner.activity.wifiList.size(); i++) {
				// Check to see how many visible points there are.
				visibleCount = ((PointGroup) owner.activity.wifiList.get(i)).visible ? visibleCount + 1 : visibleCount;
			}
			// If they attempted to save more than one location
			if (visibleCount > 1) {
				checkBox.setChecked(false);
				entry.visible = false;
				Toast.makeText(context, R.string.pro_version_required_toast_location, Toast.LENGTH_SHORT).show();

				return;
			}
		}
		BatteryUtils.saveLocationRecord(entry);
	}
}
