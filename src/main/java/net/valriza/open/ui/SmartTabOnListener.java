/*
 * Switches the tabbed section of SystemSettingsPage the other way from SmartTabOffListener. It
 * swaps the buttons' background selectors and text colours, hides onLayout and shows offLayout.
 * Both listeners must receive the same buttons and layouts to keep the tabs consistent.
 */
package net.valriza.open.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.valriza.open.R;

class SmartTabOnListener implements View.OnClickListener{

	final SystemSettingsPage page;
	final Button tabOnButton;
	final Button tabOffButton;
	final LinearLayout onLayout;
	final LinearLayout offLayout;
	
	SmartTabOnListener(SystemSettingsPage page,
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
	public void onClick(View v){
            tabOnButton.setBackgroundResource(R.drawable.selector_smart_page_on);
			tabOffButton.setBackgroundResource(R.drawable.selector_smart_page_off);
			tabOnButton.setTextColor(Color.rgb(85, 163, 225));
			tabOffButton.setTextColor(Color.rgb(100, 101, 106));
			// Only one layout is visible after each click; GONE frees the space of the hidden one.
			onLayout.setVisibility(View.GONE);
			offLayout.setVisibility(View.VISIBLE);
	}
}
