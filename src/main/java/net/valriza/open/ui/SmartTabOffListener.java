/*
 * Switches the tabbed section of SystemSettingsPage. It swaps the two buttons' background
 * selectors and text colours, shows onLayout and hides offLayout. SmartTabOnListener applies the
 * mirror assignment to the same two buttons and layouts, so clicking alternates between the two
 * states.
 */
package net.valriza.open.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.valriza.open.R;

class SmartTabOffListener implements View.OnClickListener {

	final SystemSettingsPage page;
	final Button tabOnButton;
	final Button tabOffButton;
	final LinearLayout onLayout;
	final LinearLayout offLayout;
	
	SmartTabOffListener(SystemSettingsPage page,
			Button tabOnButton,
			Button tabOffButton,
			LinearLayout onLayout,
			LinearLayout offLayout) {
		this.page = page;
		this.tabOnButton = tabOnButton;
		this.tabOffButton = tabOffButton;
		this.onLayout = onLayout;
		this.offLayout = offLayout;
	}
	@Override
	public void onClick(View v) {
			tabOnButton.setBackgroundResource(R.drawable.selector_smart_page_off);
			tabOffButton.setBackgroundResource(R.drawable.selector_smart_page_on);
			tabOnButton.setTextColor(Color.rgb(100, 101, 106));
			tabOffButton.setTextColor(Color.rgb(85, 163, 225));
			// GONE rather than INVISIBLE, so the hidden layout takes no space and the visible one
			// has the whole area.
			onLayout.setVisibility(View.VISIBLE);
			offLayout.setVisibility(View.GONE);
	}
}
