/*
 * A toggle with no key or user log entry: apply starts or cancels the repeating traffic-sample
 * alarm, and the constructor's online flag picks which.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Samples the network traffic while a network is up: online sets a repeating alarm that sends
 * SYSTEM_EVENT_SAMPLE_NETWORK_STATUS every SAMPLE_INTERVAL_MILLIS, offline cancels it.
 */
public class DataSwitcher extends ToggleAction {

	/**
	 * One traffic sample a minute; each low-traffic limit counts the bytes of one interval.
	 */
	public static final long SAMPLE_INTERVAL_MILLIS = 60 * 1000L;

	public DataSwitcher(boolean online) {
		this.enabled = online;
	}

	@Override
	public void apply(Context c) {
		Intent intent = new Intent();
		intent.setAction("SYSTEM_EVENT_SAMPLE_NETWORK_STATUS");
		// Request code 0 and this action always give the same PendingIntent, so each call
		// replaces or cancels the one alarm.
		PendingIntent pi = PendingIntent.getBroadcast(c, 0, intent, 0);
		AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		if (enabled) {
			// The first sample comes one interval from now, at now + 60000 ms, then one every
			// 60000 ms; RTC_WAKEUP wakes the device for each.
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + SAMPLE_INTERVAL_MILLIS,
					SAMPLE_INTERVAL_MILLIS, pi);
		} else {
			am.cancel(pi);
		}
	}
}
