/*
 * Toggles mobile data from the right page. The data box is disabled until RightPageHandler's
 * message 2 re-enables it after page.randomDelay(). The target state inverts MobileDataAction's
 * current reading and picks the toast string and the Flurry value before the action is applied.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.view.View;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;
import unnamed.MobileDataAction;

class DataToggleListener implements View.OnClickListener {
	final RightPage page;
	final Context context;
	
	DataToggleListener(RightPage page, Context context) {
		this.page = page;
		this.context = context;
	}
	
	public void onClick(View v) {
		page.dataBox.setEnabled(false);
		page.handler.sendEmptyMessageDelayed(2, page.randomDelay());
		
		final boolean enable = !MobileDataAction.isMobileDataEnabled(context);
		final String onTip = context.getResources().getString(R.string.right_page_data_on);
		final String offTip = context.getResources().getString(R.string.right_page_data_off);
		final String toast = (enable ? onTip : offTip);
		
		FlurryAgent.logEvent("Right_Data", enable);
		
		new MobileDataAction(toast, enable).apply(context);
	}
}
