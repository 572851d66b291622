/*
 * Selects the first of the mode detail page's three tabs. The first button gets the on background
 * and blue text, and the other two get the off style with grey text. Only the first panel stays
 * visible, the other two are set to GONE, and the page records the choice in defaultTab.
 */
package net.valriza.open.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.valriza.open.R;

class ModeDetailFirstTabListener implements View.OnClickListener {
	final ModeDetailPage page;
	final Button firstTab;
	final Button secondTab;
	final Button thirdTab;
	final LinearLayout firstPanel;
	final LinearLayout secondPanel;
	final LinearLayout thirdPanel;
	
	ModeDetailFirstTabListener(ModeDetailPage page, Button firstTab, Button secondTab, Button thirdTab, LinearLayout firstPanel, LinearLayout secondPanel, LinearLayout thirdPanel) {
		this.page = page;
		this.firstTab = firstTab;
		this.secondTab = secondTab;
		this.thirdTab = thirdTab;
		this.firstPanel = firstPanel;
		this.secondPanel = secondPanel;
		this.thirdPanel = thirdPanel;
	}
	
	public void onClick(View v) {
		firstTab.setBackgroundResource(R.drawable.selector_smart_page_on);
		secondTab.setBackgroundResource(R.drawable.selector_smart_page_off);
		thirdTab.setBackgroundResource(R.drawable.selector_smart_page_off);
		firstTab.setTextColor(Color.rgb(85, 163, 225));
		secondTab.setTextColor(Color.rgb(100, 101, 106));
		thirdTab.setTextColor(Color.rgb(100, 101, 106));
		
		firstPanel.setVisibility(View.VISIBLE);
		secondPanel.setVisibility(View.GONE);
		thirdPanel.setVisibility(View.GONE);
		
		// TitleRightButtonListener passes defaultTab to the ContextPopupMenu it builds, so the
		// menu matches the selected tab. The second tab stores 5 here.
		page.defaultTab = 4;
	}
}
