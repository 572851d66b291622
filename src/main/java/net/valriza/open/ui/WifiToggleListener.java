/*
 * Toggles wifi from the right page. The wifi box is disabled until RightPageHandler's message 1
 * re-enables it after page.randomDelay(). The target state inverts WifiAction's current reading
 * and picks the toast text, the Right_WiFi Flurry value and the WifiAction that is applied.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.view.View;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;
import unnamed.WifiAction;

class WifiToggleListener implements View.OnClickListener {
	final RightPage page;
	final Context context;
	
	WifiToggleListener(RightPage page, Context context) {
		this.page = page;
		this.context = context;
	}
	
	public void onClick(View v) {
		page.wifiBox.setEnabled(false);
		page.handler.sendEmptyMessageDelayed(1, page.randomDelay());
		
		final boolean enable = !WifiAction.isWifiEnabled(context);
		final String onTip = context.getResources().getString(R.string.right_page_wifi_on);
		final String offTip = context.getResources().getString(R.string.right_page_wifi_off);
		final String toast = (enable ? onTip : offTip);
		
		FlurryAgent.logEvent("Right_WiFi", enable);
		
		new WifiAction(toast, enable).apply(context);
	}
}
