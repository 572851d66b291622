/*
 * Selects the second of the mode detail page's three tabs, mirroring the first-tab listener with
 * the styles swapped. The second button gets the on background and blue text, and the others the
 * off style. Only the second panel is visible, a tip dialog keyed tip_per_createmode_connectivity
 * is requested, and the page records the choice in defaultTab.
 */
package net.valriza.open.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.valriza.open.R;
import unnamed.BatteryUtils;

class ModeDetailSecondTabListener implements View.OnClickListener {
	final ModeDetailPage page;
	final Button firstTab;
	final Button secondTab;
	final Button thirdTab;
	final LinearLayout firstPanel;
	final LinearLayout secondPanel;
	final LinearLayout thirdPanel;
	
	ModeDetailSecondTabListener(ModeDetailPage page, Button firstTab, Button secondTab, Button thirdTab, LinearLayout firstPanel, LinearLayout secondPanel, LinearLayout thirdPanel) {
		this.page = page;
		this.firstTab = firstTab;
		this.secondTab = secondTab;
		this.thirdTab = thirdTab;
		this.firstPanel = firstPanel;
		this.secondPanel = secondPanel;
		this.thirdPanel = thirdPanel;
	}
	
	public void onClick(View v) {
		firstTab.setBackgroundResource(R.drawable.selector_smart_page_off);
		secondTab.setBackgroundResource(R.drawable.selector_smart_page_on);
		thirdTab.setBackgroundResource(R.drawable.selector_smart_page_off);
		firstTab.setTextColor(Color.rgb(100, 101, 106));
		secondTab.setTextColor(Color.rgb(85, 163, 225));
		thirdTab.setTextColor(Color.rgb(100, 101, 106));
		
		// GONE rather than INVISIBLE takes the hidden panels out of layout, so the visible panel
		// can use their space.
		firstPanel.setVisibility(View.GONE);
		secondPanel.setVisibility(View.VISIBLE);
		thirdPanel.setVisibility(View.GONE);
		
		BatteryUtils.showTipDialog(page, "tip_per_createmode_connectivity", 5);
		
		// TitleRightButtonListener hands this value to the popup menu it creates. The first tab
		// stores 4 instead.
		page.defaultTab = 5;
	}
}
