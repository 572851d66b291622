/*
 * Application entry point that stores the app context, installs the crash handler, opens the event
 * database and sets the Wi-Fi and mobile connection flags. It then starts DaemonService, seeds
 * asset files and upgrades preferences according to their stored version numbers. Finally it loads
 * the basic profile, applies the current mode and fills shared AppSettings values.
 */
package net.valriza.open;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.flurry.android.FlurryAgent;

import unnamed.BatteryUtils;
import unnamed.CrashHandler;
import unnamed.EventTimeDatabase;
import unnamed.Prefs;

public class ValriZaApp extends Application
{
	/**
	 * Set in onCreate; getAppContext returns null before that.
	 */
	static Context appContext;

	public static Context getAppContext()
	{
		return appContext;
	}

	private void updateNetworkStatus()
	{
		ConnectivityManager m = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		// With no active network, both flags are cleared without asking for per-type state.
		if (m.getActiveNetworkInfo() == null)
		{
			AppSettings.wifiConnected = false;
			AppSettings.mobileConnected = false;
		}
		else
		{
			State wifiState = m.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			// A device without a mobile radio, such as a Wi-Fi-only tablet, has no mobile network.
			NetworkInfo mobile = m.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			State mobileState = mobile == null ? State.DISCONNECTED : mobile.getState();

			// CONNECTING counts as connected, so a link still being set up already sets the flag.
			AppSettings.wifiConnected = (wifiState == State.CONNECTED || wifiState == State.CONNECTING);
			AppSettings.mobileConnected = (mobileState == State.CONNECTED || mobileState == State.CONNECTING);
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = getApplicationContext();

		new CrashHandler(appContext);

		AppSettings.eventDatabase = new EventTimeDatabase(appContext);
		updateNetworkStatus();
		startService(new Intent(appContext, DaemonService.class));
		BatteryUtils.init(appContext);

		String ver = Prefs.get("ProfileVersion");

		// A missing ProfileVersion, or one below 1, copies the eight bundled profile and rule
		// assets.
		if (ver == null || Integer.parseInt(ver) < 1)
		{
			BatteryUtils.copyAssetToFiles("profile_basic mode.bin");
			BatteryUtils.copyAssetToFiles("profile_max savings mode.bin");
			BatteryUtils.copyAssetToFiles("profile_smart mode.bin");
			BatteryUtils.copyAssetToFiles("time_rule.bin");
			BatteryUtils.copyAssetToFiles("rule_night time.bin");
			BatteryUtils.copyAssetToFiles("rule_work days.bin");
			BatteryUtils.copyAssetToFiles("low_battery_rule.bin");
			BatteryUtils.copyAssetToFiles("charging_rule.bin");
		}

		ver = Prefs.get("DevicesDatabaseVersion");

		if (ver == null || Integer.parseInt(ver) < 1)
		{
			BatteryUtils.copyAssetToFiles("devices.bin");
		}

		ver = Prefs.get("PreferenceVersion");

		// The upgrade is skipped at version 7 or above; a missing version upgrades from 0, and a
		// stored "4" calls upgrade(4).
		if (ver == null || Integer.parseInt(ver) < 7)
		{
			Prefs.upgrade(ver == null ? 0 : Integer.parseInt(ver));
		}

		// The basic profile always loads first, and applyModeByName then applies the stored
		// current profile.
		AppSettings.settingsMap = BatteryUtils.loadProfile("profile_basic mode.bin");
		BatteryUtils.applyModeByName(Prefs.get("current_profile_name"));

		StartupThread t = new StartupThread(this);
		t.start();
		AppSettings.fontTypeface = Typeface.createFromAsset(getAssets(), "font.ttf");
		AppSettings.deviceInfo = BatteryUtils.loadDeviceProfile();
		Prefs.put("UpdateAvailable", "");
		Prefs.put("START_TIME_SERVICE", Long.toString(System.currentTimeMillis()));
		AppSettings.filesDir = getFilesDir().getAbsolutePath();
		FlurryAgent.setLogEnabled(false);
	}
}
