/*
 * Switches the Wi-Fi page to its second tab. The off button gets the selected drawable and the
 * rgb(85, 163, 225) text color, the on button gets the other drawable and rgb(100, 101, 106), and
 * only pageOff stays visible. SmartWifiOnTabListener does the mirror image on the same views.
 */
package net.valriza.open.ui.pro;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.valriza.open.R;

class SmartWifiOffTabListener implements View.OnClickListener {
	final SmartWifiPage page;
	final Button btnOn;
	final Button btnOff;
	final LinearLayout pageOn;
	final LinearLayout pageOff;

	SmartWifiOffTabListener(SmartWifiPage page, Button btnOn, Button btnOff, LinearLayout pageOn, LinearLayout pageOff) {
		super();
		this.page = page;
		this.btnOn = btnOn;
		this.btnOff = btnOff;
		this.pageOn = pageOn;
		this.pageOff = pageOff;
	}

	@Override
	public void onClick(View v) {
		btnOn.setBackgroundResource(R.drawable.selector_smart_page_off);
		btnOff.setBackgroundResource(R.drawable.selector_smart_page_on);

		btnOn.setTextColor(Color.rgb(100, 101, 106));
		btnOff.setTextColor(Color.rgb(85, 163, 225));

		// GONE rather than INVISIBLE, so the hidden page takes no layout space.
		pageOn.setVisibility(View.GONE);
		pageOff.setVisibility(View.VISIBLE);

	}
}
