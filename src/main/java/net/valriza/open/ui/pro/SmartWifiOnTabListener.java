/*
 * Switches the Wi-Fi page to its first tab. The on button gets the selected drawable and the
 * rgb(85, 163, 225) text color, the off button gets the other drawable and rgb(100, 101, 106), and
 * only pageOn stays visible. SmartWifiOffTabListener does the mirror image.
 */
package net.valriza.open.ui.pro;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.valriza.open.R;

class SmartWifiOnTabListener implements View.OnClickListener {
	final SmartWifiPage page;
	final Button btnOn;
	final Button btnOff;
	final LinearLayout pageOn;
	final LinearLayout pageOff;

	SmartWifiOnTabListener(SmartWifiPage page, Button btnOn, Button btnOff, LinearLayout pageOn, LinearLayout pageOff) {
		super();
		this.page = page;
		this.btnOn = btnOn;
		this.btnOff = btnOff;
		this.pageOn = pageOn;
		this.pageOff = pageOff;
	}

	@Override
	public void onClick(View v) {
		btnOn.setBackgroundResource(R.drawable.selector_smart_page_on);
		btnOff.setBackgroundResource(R.drawable.selector_smart_page_off);

		btnOn.setTextColor(Color.rgb(85, 163, 225));
		btnOff.setTextColor(Color.rgb(100, 101, 106));

		// GONE rather than INVISIBLE, so the hidden page takes no layout space.
		pageOn.setVisibility(View.VISIBLE);
		pageOff.setVisibility(View.GONE);

	}
}
