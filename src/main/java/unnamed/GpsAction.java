/*
 * Reads and rewrites the comma-separated LOCATION_PROVIDERS_ALLOWED setting; apply then records
 * key in the user log and sends the widget update broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * GPS toggle: adds or removes the gps provider in the allowed location providers.
 */
public class GpsAction extends ToggleAction {

	public GpsAction(String key, Boolean tentative) {
		this.key = key;
		this.enabled = tentative;
	}

	private static ArrayList<String> allowedProviders(Context c) {
		String providers = Settings.Secure.getString(c.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		ArrayList<String> list = new ArrayList<String>();
		// Splitting an empty string would give one empty entry, so null and empty both yield an
		// empty list.
		if (providers != null && providers.length() > 0) {
			list.addAll(Arrays.asList(providers.split(",")));
		}
		return list;
	}

	public static boolean isGpsEnabled(Context c) {
		// Needs an exact token match, so an entry of " gps" with a space does not count.
		return allowedProviders(c).contains(LocationManager.GPS_PROVIDER);
	}

	/**
	 * When disabling, the time in milliseconds is saved for the usage statistics.
	 */
	@Override
	public void apply(Context c) {
		ArrayList<String> providers = allowedProviders(c);
		// Removing first keeps gps from appearing twice. With "network,gps", enabling writes
		// "network,gps" and disabling writes "network".
		providers.remove(LocationManager.GPS_PROVIDER);
		if (enabled) {
			providers.add(LocationManager.GPS_PROVIDER);
		} else {
			Prefs.put("START_TIME_DEVICE_DISABLED_GPS", Long.toString(System.currentTimeMillis()));
		}
		Settings.Secure.putString(c.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED,
				android.text.TextUtils.join(",", providers));
		Logger.recordAction(key);
		c.sendBroadcast(new Intent("action.net.valriza.open.widget.updata"));
	}
}
