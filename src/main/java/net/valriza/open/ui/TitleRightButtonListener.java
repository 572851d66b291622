/*
 * Shows the mode detail page's popup menu at the title's right button, built for the page's
 * defaultTab and kept in page.popupMenu. When page.type is 2, the menu's upgrade option is
 * disabled; for any other type, it is given the page's clickListener.
 */
package net.valriza.open.ui;

import android.view.View;

import net.valriza.open.components.ContextPopupMenu;
import net.valriza.open.components.TitleRightButton;
import unnamed.BatteryUtils;

class TitleRightButtonListener implements View.OnClickListener {
	final ModeDetailPage page;
	final TitleRightButton button;
	
	TitleRightButtonListener(ModeDetailPage page, TitleRightButton button) {
		this.page = page;
		this.button = button;
	}
	
	public void onClick(View v) {
		page.popupMenu = new ContextPopupMenu(page, page.defaultTab);
		page.popupMenu.showAt(button, 0, BatteryUtils.scaleHeight(2));
		if (page.type == 2) {
			page.popupMenu.setUpgradeEnabled(false);
		} else {
			page.popupMenu.setUpgradeListener(page.clickListener);
		}
	}
}
