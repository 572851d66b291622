/*
 * Acts on the item picked in the location options dialog, using the PointGroup and context held by
 * the owning LocationOptionsClickListener.
 */
package net.valriza.open.ui.pro;

import android.content.DialogInterface;
import android.os.Message;

import unnamed.BatteryUtils;

class LocationOptionsChoiceListener implements DialogInterface.OnClickListener {
	final LocationOptionsClickListener owner;

	LocationOptionsChoiceListener(LocationOptionsClickListener lDialogClick) {
		this.owner = lDialogClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// Item 0 hands the entry to the activity handler in a message whose what is 1.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = owner.entry;
			owner.owner.activity.handler.sendMessage(msg);
		} else if (which == 1) {
			// Item 1 deletes the stored file named "_0_" plus the colon-stripped name, and removes
			// the entry from wifiList before notifying the adapter so the row disappears.
			String cleanName = BatteryUtils.stripColons(owner.entry.name);
			owner.context.deleteFile("_0_" + cleanName);
			owner.owner.activity.wifiList.remove(owner.entry);
			owner.owner.activity.adapter.notifyDataSetChanged();
		}
	}
}
