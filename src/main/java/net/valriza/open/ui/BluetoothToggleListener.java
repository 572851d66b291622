/*
 * Toggles Bluetooth from the right page. The checkbox is disabled until RightPageHandler's message
 * 4 re-enables it after page.randomDelay(). The target state is the inverse of the current
 * reading, and it picks both the on or off toast text and the value logged to Flurry before
 * BluetoothToggleTask applies it.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.view.View;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;
import unnamed.BluetoothToggleTask;

class BluetoothToggleListener implements View.OnClickListener {
	final RightPage page;
	final Context context;
	
	BluetoothToggleListener(RightPage page, Context context) {
		this.page = page;
		this.context = context;
	}
	
	public void onClick(View v) {
		page.bluetoothBox.setEnabled(false);
		page.handler.sendEmptyMessageDelayed(4, page.randomDelay());
		
		final boolean enable = !BluetoothToggleTask.isBluetoothEnabled(context);
		final String onTip = context.getResources().getString(R.string.right_page_bluetooth_on);
		final String offTip = context.getResources().getString(R.string.right_page_bluetooth_off);
		final String toast = (enable ? onTip : offTip);
		
		FlurryAgent.logEvent("Right_bt", enable);
		
		new BluetoothToggleTask(toast, enable).apply(context);
	}
}
