/*
 * Reads the Wi-Fi state and switches it through WifiManager; apply then records key in the user
 * log and sends the widget update broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi toggle.
 */
public class WifiAction extends ToggleAction {

	public WifiAction(String key, Boolean tentative) {
		this.key = key;
		this.enabled = tentative;
	}

	/**
	 * The enabling state counts as enabled.
	 */
	public static boolean isWifiEnabled(Context c) {
		int state = ((WifiManager) c.getSystemService(Context.WIFI_SERVICE)).getWifiState();
		// DISABLING and UNKNOWN both count as off.
		return state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING;
	}

	/**
	 * When disabling, the time in milliseconds is saved for the usage statistics.
	 */
	@Override
	public void apply(Context c) {
		((WifiManager) c.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enabled);
		if (!enabled) {
			Prefs.put("START_TIME_DEVICE_DISABLED_WIFI", Long.toString(System.currentTimeMillis()));
		}
		// The log line and broadcast follow whether or not setWifiEnabled succeeded, since its
		// result is not checked.
		Logger.recordAction(key);
		c.sendBroadcast(new Intent("action.net.valriza.open.widget.updata"));
	}
}
