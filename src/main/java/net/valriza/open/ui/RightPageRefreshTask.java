/*
 * Reads the intent and context that RightPage last stored and turns a Wi-Fi, mobile data, GPS or
 * Bluetooth state broadcast into one empty message on RightPage's handler: 5/6 for Wi-Fi, 7/8 for
 * mobile data, 9/10 for GPS and 11/12 for Bluetooth. The actions are tested in turn and only the
 * first match is handled; an unknown action sends nothing. page.receivedIntent is read when run()
 * executes, not when the task was created, so a broadcast stored after posting but before running
 * is the one handled.
 */
package net.valriza.open.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import unnamed.Prefs;

/**
 * Turns the broadcast last stored on RightPage into handler messages. RightPageHandler maps 5 to
 * 12 onto the toggle boxes' checked states.
 */
class RightPageRefreshTask implements Runnable {

	final RightPage page;
	
	RightPageRefreshTask(RightPage page) {
		this.page = page;
	}
	
	@Override
	public void run() {
		if (page.receivedIntent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			// Transitional Wi-Fi states send nothing; only fully enabled or disabled changes the
			// box.
			final int state = page.receivedIntent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			if (state == WifiManager.WIFI_STATE_ENABLED) {
				// Wifi enabled
				page.handler.sendEmptyMessage(5);
			} else if (state == WifiManager.WIFI_STATE_DISABLED) {
				// Wifi disabled
				page.handler.sendEmptyMessage(6);
			}
		} else if (page.receivedIntent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// Mobile data is mirrored only when SETTING_MOBILE_DATA_METHOD is "true". Otherwise
			// connectivity broadcasts change nothing.
			final boolean use_settings_method = Boolean.parseBoolean(Prefs.get("SETTING_MOBILE_DATA_METHOD"));
			// Boolean.parseBoolean gives false for null, so a missing preference also turns
			// mirroring off. Prefs.upgrade writes "true" as the default, and
			// AppRunner.radiosOnWithApnMethod writes "false".
			if (use_settings_method) {
				final ConnectivityManager connectivityManager = (ConnectivityManager) page.receivedContext.getSystemService(Context.CONNECTIVITY_SERVICE);
				// A device without a mobile radio has no mobile network.
				final NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				final NetworkInfo.State state = mobile == null ? NetworkInfo.State.DISCONNECTED : mobile.getState();

				// CONNECTING, SUSPENDED and other in-between states match neither branch and send
				// nothing.
				if (state == NetworkInfo.State.CONNECTED) {
					// Network enabled
					page.handler.sendEmptyMessage(7);
				} else if (state == NetworkInfo.State.DISCONNECTED) {
					// Network disabled
					page.handler.sendEmptyMessage(8);
				}
			}
		} else if (page.receivedIntent.getAction().equals("ACTION_GPS_STATE_CHANGE")) {
			// A missing state extra counts as false and unchecks the GPS box.
			final boolean state = page.receivedIntent.getBooleanExtra("state", false);
			if (state) {
				// GPS enabled
				page.handler.sendEmptyMessage(9);
			} else {
				// GPS disabled
				page.handler.sendEmptyMessage(10);
			}
		} else if (page.receivedIntent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			// -1 matches neither STATE_ON nor STATE_OFF, so a missing extra sends nothing.
			final int state = page.receivedIntent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
			if (state == BluetoothAdapter.STATE_ON) {
				// Bluetooth enabled
				page.handler.sendEmptyMessage(11);
			} else if (state == BluetoothAdapter.STATE_OFF) {
				// Bluetooth disabled
				page.handler.sendEmptyMessage(12);
			}
		}
	}
}
