/*
 * Every call fetches the preferences file named ValriZa through ValriZaApp.getAppContext() instead
 * of keeping a reference.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import net.valriza.open.ValriZaApp;

/**
 * The app's settings: string values in one SharedPreferences file. A missing key reads null.
 */
public class Prefs {

	private static SharedPreferences prefs() {
		return ValriZaApp.getAppContext().getSharedPreferences("ValriZa", Context.MODE_PRIVATE);
	}

	public static String get(String key) {
		return prefs().getString(key, null);
	}

	public static void put(String key, String value) {
		// commit writes to disk before returning, so put briefly blocks the calling thread.
		prefs().edit().putString(key, value).commit();
	}

	/**
	 * Writes the defaults that the app reads without a null check, keeping any value already
	 * stored, and marks the shipped profiles, the device list and the preferences as current.
	 */
	public static void upgrade(int fromVersion) {
		// putDefault fills only missing keys, so a changed value, such as ShowNotificationBarIcon
		// set to "false", survives an upgrade.
		putDefault("VersionState", "0");
		putDefault("IsValriZaEnable", "true");
		// The install time is set on the first upgrade call and kept after that.
		putDefault("APP_INSTALLED_TIME", Long.toString(System.currentTimeMillis()));
		putDefault("current_profile_name", "Basic Mode");
		putDefault("HadShowQuizDialog", "0");
		putDefault("HadShowWhiteListTip", "0");
		putDefault("TEMP_DENOMINATION", "0");
		putDefault("BATTERY_CAPACITY", "");
		putDefault("ShowNotificationBarIcon", "true");
		putDefault("ShowNotificationChargeFull", "true");
		putDefault("setting_mms_support_onoff", "false");
		putDefault("SETTING_MOBILE_DATA_METHOD", "true");
		putDefault("SETTING_APN_STATE", "true");
		putDefault("TIME_SINCE_LAST_CHARGE", "0");
		// These three keys are written unconditionally, overwriting any stored value.
		put("ProfileVersion", "1");
		put("DevicesDatabaseVersion", "1");
		put("PreferenceVersion", "7");
	}

	private static void putDefault(String key, String value) {
		if (get(key) == null) {
			put(key, value);
		}
	}
}
