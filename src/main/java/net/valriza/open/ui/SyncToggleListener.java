/*
 * Applies the sync switch's new state from the right page. Unlike the wifi, data and bluetooth
 * listeners, it uses isChecked directly instead of inverting a system reading, and it neither
 * disables the control nor schedules a handler message.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;
import unnamed.SyncAction;

class SyncToggleListener implements CompoundButton.OnCheckedChangeListener {
	final RightPage page;
	final Context context;
	
	SyncToggleListener(RightPage page, Context context) {
		this.page = page;
		this.context = context;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		final String onTip = context.getResources().getString(R.string.right_page_sync_on);
		final String offTip = context.getResources().getString(R.string.right_page_sync_off);
		final String toast = (isChecked ? onTip : offTip);
		
		FlurryAgent.logEvent("Right_Sync", isChecked);
		
		new SyncAction(toast, isChecked).apply(context);
	}
}
