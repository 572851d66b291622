/*
 * Runs once, after the failsafe delay set by WifiFailsafeAction. If Wi-Fi is still not connected,
 * it builds a non-tentative WifiActionGroup carrying the weak-signal text, tags it with id 1, and
 * sends it to the condition engine.
 */
package unnamed;

import android.content.Context;

import java.util.TimerTask;

import net.valriza.open.ConditionEngine;
import net.valriza.open.R;

class FailsafeTimerTask extends TimerTask {
	final WifiFailsafeAction action;
	final Context context;
	final ConditionEngine alerts;

	FailsafeTimerTask(WifiFailsafeAction a, Context c, ConditionEngine alerts_) {
		this.action = a;
		this.context = c;
		this.alerts = alerts_;
	}

	@Override
	public void run() {
		if (!BatteryUtils.isWifiConnected()) {

			WifiActionGroup alert = new WifiActionGroup(this.context,
					BatteryUtils.getStringById(R.string.log_weak_signal_wifi_off), false);
			alert.addId(1);
			alerts.sendRule(alert);
		}
	}
}
