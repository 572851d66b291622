/*
 * Builds a new ContextPopupMenu on each click from the smart-setting activity's current tabIndex.
 * It shows the menu anchored at the activity's menu button, with no horizontal offset and a
 * vertical offset of BatteryUtils.scaleHeight(2).
 */
package net.valriza.open.ui;

import android.content.Context;
import android.view.View;

import net.valriza.open.components.ContextPopupMenu;
import unnamed.BatteryUtils;

class ShowSettingClickListener implements View.OnClickListener {
	final SmartSettingActivity activity;
	final Context context;
	
	ShowSettingClickListener(SmartSettingActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	public void onClick(View v) {
		final ContextPopupMenu titleBarButton = new ContextPopupMenu(context, activity.tabIndex);
		titleBarButton.showAt(activity.menuButton, 0, BatteryUtils.scaleHeight(2));
	}
}
