/*
 * Switches the smart data page to its off tab: it restyles both buttons with fixed backgrounds and
 * RGB text colours, hides onPanel with GONE and shows offPanel.
 */
package net.valriza.open.ui.pro;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.valriza.open.R;

class SmartDataOffClick implements View.OnClickListener {
	final SmartDataPage page;
	final Button offButton;
	final Button onButton;
	final LinearLayout onPanel;
	final LinearLayout offPanel;
	
	
	/**
	 * Unlike SmartDataOnClick, this constructor takes the off button before the on button, while
	 * the panels stay in on-then-off order, so callers must pass the arguments in this order.
	 */
	SmartDataOffClick(SmartDataPage page,
			Button offButton, Button onButton,
			LinearLayout onPanel, LinearLayout offPanel) {
		this.page = page;
		this.offButton = offButton;
		this.onButton = onButton;
		this.onPanel = onPanel;
		this.offPanel = offPanel;
	}

	@Override
	public void onClick(View v) {
		offButton.setBackgroundResource(R.drawable.selector_smart_page_off);
		onButton.setBackgroundResource(R.drawable.selector_smart_page_on);
		offButton.setTextColor(Color.rgb(100, 101, 106));
		onButton.setTextColor(Color.rgb(85, 163, 225));
		// GONE, unlike INVISIBLE, makes the on panel take no space at all in the layout.
		onPanel.setVisibility(View.GONE);
		offPanel.setVisibility(View.VISIBLE);
	}

}
