/*
 * Static helpers for a battery-saving app. They estimate current drain and remaining or charging
 * time from a local event database and from live system toggles, apply saved profiles to system
 * settings and connectivity rules, schedule alarms, store XML profiles and binary location records
 * in private storage, and post notifications. init must run before almost every other method,
 * because they read the shared context and display metrics it stores. A profile goes from
 * loadProfile or loadAllProfiles into applyProfile, which merges it into AppSettings.settingsMap,
 * writes brightness, timeout, volume, haptic and vibration settings, and hands connectivity
 * changes to ConditionEngine or to the smart-mode alarm scheduling. The drain figures from
 * estimateCurrentDrain and getExtraDrain feed the power factor and the time strings that
 * updateNotificationBar puts into the ongoing notification.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.valriza.open.AppSettings;
import net.valriza.open.ValriZaApp;
import net.valriza.open.ConditionEngine;
import net.valriza.open.R;
import net.valriza.open.SettingOptions;
import net.valriza.open.net.core.ClientVersionInfo;
import net.valriza.open.ui.MainWindow;
import net.valriza.open.ui.NewVersionDialog;
import net.valriza.open.ui.actdialogs.BatteryTipDialog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Every member is static and shares the context and display metrics stored by init, so no instance
 * is created and the methods can be called from any component once init has run.
 */
public class BatteryUtils {

	/**
	 * Set once by init and used for system services, resources, settings and private file access;
	 * a method that uses it before init has run throws NullPointerException.
	 */
	private static Context appContext;
	/**
	 * Stays 0 until some caller stores a measured height, in which case getUsableHeight returns
	 * the full display height.
	 */
	public static int statusBarHeight = 0;
	/**
	 * Taken from the resources in init; the scaling helpers divide against it, so it must be set
	 * before any of them is called.
	 */
	private static DisplayMetrics displayMetrics;

	public static int getScreenWidth() {
		return displayMetrics.widthPixels;
	}

	/**
	 * Divides density by 1.5, so a display of density 1.5 returns dp unchanged, while density 3.0
	 * turns 10 into 20; the cast drops any fraction.
	 */
	public static int dpToPx(int dp) {
		return (int) (dp * displayMetrics.density / 1.5);
	}

	public static int scaleWidth(int x) {
		// Scales against a width of 480, e.g. x = 100 on a 1080-pixel-wide display gives 100 *
		// 1080 / 480 = 225 in integer arithmetic.
		return x * displayMetrics.widthPixels / 480;
	}

	public static int scaleHeight(int y) {
		// Scales against a height of 800, e.g. y = 100 on a 1920-pixel-high display gives 240.
		return y * displayMetrics.heightPixels / 800;
	}

	public static int getUsableHeight() {
		return displayMetrics.heightPixels - statusBarHeight;
	}

	public static void init(Context context) {
		// Must be called before the other helpers, since nearly all of them dereference appContext
		// or displayMetrics.
		appContext = context;
		displayMetrics = appContext.getResources().getDisplayMetrics();
	}

	/**
	 * AppSettings.batteryLevel must be a valid index into SettingOptions.batteryNumberIcons.
	 */
	public static int getBatteryIconRes(boolean isColored) {
		// The isColored flag does not change the chosen resource; only the current battery level
		// selects the icon.
		return SettingOptions.batteryNumberIcons[AppSettings.batteryLevel];
	}

	public static final int selectByVersion(int readyValue, int otherValue) {
		// VersionState is stored as text; "1" picks readyValue, any other number picks otherValue,
		// and a missing or non-numeric value makes parseInt throw.
		return Integer.parseInt(Prefs.get("VersionState")) == 1 ? readyValue : otherValue;
	}

	public static final float estimateCurrentDrain()
	{
		// Each term multiplies the milliseconds recorded for one event type in the last day by a
		// weight and divides in long arithmetic, so the fraction is dropped before the float
		// conversion; e.g. 1,200,000 ms of type 1 gives 1,200,000 * 3 / 600000 = 6.
		float wifiDrain = queryUsageStats(1)[1] * 3L / 600000L;
		float dataDrain = queryUsageStats(2)[1] * 5L / 600000L;
		float nightDrain = queryUsageStats(6)[1] * 4L / 600000L;
		float nightFlyDrain = queryUsageStats(7)[1] * 16L / 600000L;
		// Types 8 and 10 carry negative weights, so time spent in those states lowers the total
		// instead of raising it.
		float peakDrain = queryUsageStats(8)[1] * -10L / 600000L;
		float serviceOnDrain = queryUsageStats(9)[1] * 3L / 600000L;
		float serviceOffDrain = queryUsageStats(10)[1] * -1L / 600000L;

		// Fixed amounts are added for settings that are off: 80 when the saved sync flag is not
		// "true", 40 when haptic feedback is off, 20 when auto-rotate is off and 20 when vibration
		// is off.
		int extraDrain = 0;
		if(!Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartSync_AutoSync"))) {    //同步
			extraDrain += 80;
		}

		boolean hapticOn = false;
		try {
			// A device with no stored haptic setting lands in the catch block, leaves hapticOn
			// false and so gets the 40 added.
			if (Settings.System.getInt(appContext.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED) == 1) {
				hapticOn = true;
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		if(!hapticOn) {
			extraDrain += 40;
		}
		if(!BatteryUtils.isAutoRotateEnabled(appContext)) {
			extraDrain += 20;
		}
		boolean isVibrationOn = isVibrateEnabled(appContext);
		if(!isVibrationOn) {
			extraDrain += 20;
		}
		// All four added amounts together reach 160, so with no recorded events the result is
		// between 0 and 160.
		float currentDraw = wifiDrain + dataDrain + nightDrain + nightFlyDrain + peakDrain + serviceOnDrain + serviceOffDrain + extraDrain;
		Logger.d("totalmA = " + currentDraw + ", wifimA = " + wifiDrain + ", datamA = " + dataDrain + ", nightA = "
				+ nightDrain + ", nightFlyA = " + nightFlyDrain + ", peakA = " + peakDrain + ", serviceOnA = " + serviceOnDrain
				+ ", serviceOffA = " + serviceOffDrain + ", extramA = " + extraDrain);
		return currentDraw;
	}

	// Ratio of the estimated drain plus capacity to the capacity, kept between 1.19 and 3.4
	public static float getPowerFactor() {
		// Adds the estimated drain to the battery capacity and divides by the capacity, e.g. drain
		// 300 and capacity 1500 give 1800 / 1500 = 1.2; with no drain the result is 1.0 and is
		// raised to 1.19. The division is in float, so a capacity of 0 gives Infinity, which is
		// clamped to 3.4.
		float factor = (estimateCurrentDrain() + AppSettings.deviceInfo.capacity) / AppSettings.deviceInfo.capacity;
		if (factor < 1.19) {
			factor = 1.19F;
		} else if (factor > 3.4) {
			factor = 3.4F;
		}
		return factor;
	}

	public static String getPowerFactorText() {
		// The install time must be saved as a millisecond number, otherwise parseLong throws.
		long installedTime = Long.parseLong(Prefs.get("APP_INSTALLED_TIME"));
		String text = getStringById(R.string.noti_text_calculating);
		// For the first two hours (7,200,000 ms) after installation the "calculating" text is
		// returned; after that the factor is recomputed, stored in AppSettings.scaleFactor, and
		// shown with two decimals, e.g. 1.2 becomes "x1.20".
		if (System.currentTimeMillis() - installedTime > 7200000L) {
			AppSettings.scaleFactor = getPowerFactor();
			text = "x" + String.format("%.2f", AppSettings.scaleFactor);
		}
		return text;
	}

	/**
	 * Counts the records of the given type that ended during the last 24 hours
	 * and sums up their durations within that period.
	 */
	public static long[] queryUsageStats(int type) {
		// Start of the 24-hour window that records must end after to be counted.
		long since = System.currentTimeMillis() - AlarmManager.INTERVAL_DAY;
		// The column names must match the event table as created elsewhere, including the spelling
		// "endTiem".
		String[] columns = {"startTime", "endTiem", "type"};
		String selection = "type=" + type + " and endTiem>" + since;
		Cursor cursor = AppSettings.eventDatabase.queryEvents(columns, selection, null, null, null, null);
		if (cursor != null) {
			// The count is every row the query returns, taken before the loop, so it is the first
			// element of the result even when durations are clipped.
			int count = cursor.getCount();
			if (count != 0) {
				long total = 0L;
				while (cursor.moveToNext()) {
					long start = Long.parseLong(cursor.getString(0));
					// A record that began before the window counts only from the window start,
					// e.g. one that began three hours before it and ended one hour into it adds
					// one hour.
					if (start < since) {
						start = since;
					}
					// Times are stored as text, so a value that is not a number makes parseLong
					// throw out of this method.
					total += Long.parseLong(cursor.getString(1)) - start;
				}
				cursor.close();
				// A sum above one day, possible when records overlap, is reported as 82,800,000 ms
				// instead of the raw sum.
				return new long[]{count, total > AlarmManager.INTERVAL_DAY ? 82800000L : total};
			}
			// Reached when the query matched nothing; the cursor is closed and the zero pair below
			// is returned.
			cursor.close();
		}
		return new long[]{0L, 0L};
	}
	
	public static final boolean isWifiConnected()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// Reads the Wi-Fi network entry rather than the active network, so it can report a Wi-Fi
		// connection even when another network is the default route.
		return (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
	}

	public static String getStringById(int id) {
		return appContext.getResources().getString(id);
	}

	public static void setScreenBrightness(int brightness) {
		// After writing the new value, observers of the brightness URI are notified so components
		// watching the setting see the change.
		Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
		Settings.System.putInt(appContext.getContentResolver(), "screen_brightness", brightness);
		appContext.getContentResolver().notifyChange(brightnessUri, null);
	}
	
	/**
	 * Called from applyProfile with a millisecond value taken from SettingOptions.timeoutMillis.
	 */
	private static void setScreenTimeout(int value) {
		Settings.System.putInt(appContext.getContentResolver(), "screen_off_timeout", value);
	}
	
	public static int getScreenBrightness() {
		// A device with no stored brightness yields 0.
		return Settings.System.getInt(appContext.getContentResolver(), "screen_brightness", 0);
	}
	
	public static boolean isAutoBrightnessOn() {
		boolean auto = false;
		try {
			// A missing mode setting is caught and the method reports manual brightness.
			int automatic = Settings.System.getInt(appContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
			if (automatic == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				auto = true;
			}
		} catch (Settings.SettingNotFoundException snfe) {
			snfe.printStackTrace();
		}
		return auto;
	}

	public static void setAutoBrightness(boolean value) {
		// Writes 1 for automatic and 0 for manual mode; applyProfile calls it before it writes a
		// manual level.
		Settings.System.putInt(appContext.getContentResolver(), "screen_brightness_mode", (value ? 1 : 0));
	}

	private static void setVolumePercent(int stream, int percent) {
		AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		// The percent is scaled against the ring stream's maximum, whatever stream is passed; e.g.
		// 50 with a maximum of 7 gives 350 / 100 = 3, and flag 0 shows no volume panel.
		audioManager.setStreamVolume(stream, percent * audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) / 100, 0);
	}

	// Estimated remaining time in minutes
	public static float estimateMinutes(int remainingCapacity, int extraDrain, int runningProcessCount) {
		// Integer division happens before the float return, so minutes are whole; e.g. 900 with
		// extraDrain 2 and a system drain of 19 gives 9000 / 21 = 428. getExtraDrain always adds
		// at least 1, so the divisor is never zero while extraDrain is not negative.
		return remainingCapacity * 10 / (getExtraDrain(runningProcessCount) + extraDrain);
	}

	/**
	 * Sums fixed weights for GPS, mobile data, Bluetooth and sync when each is enabled, plus a
	 * step that grows with the number of running processes.
	 */
	private static int getExtraDrain(int runningProcessCount) {
		int extraDrain = 0;
		if (GpsAction.isGpsEnabled(appContext)) {
			extraDrain += 6; // Appx drain due to GPS
		}
		if (MobileDataAction.isMobileDataEnabled(appContext)) {
			extraDrain += 10; // Appx drain due to data
		}
		if (BluetoothToggleTask.isBluetoothEnabled(appContext)) {
			extraDrain += 1; // Appx drain due to Bluetooth
		}
		if (SyncAction.isSyncEnabled(appContext)) {
			extraDrain += 8; // Appx drain due to Sync
		}
		// Process count buckets: 0 to 9 add 1, 10 to 19 add 3, 20 to 29 add 5, and 30 or more add
		// 10.
		if (runningProcessCount < 10) {
			extraDrain += 1;
		} else if (runningProcessCount < 20) {
			extraDrain += 3;
		} else if (runningProcessCount < 30) {
			extraDrain += 5;
		} else {
			extraDrain += 10;
		}

		return extraDrain;

	}

	public static String formatRemainingTime(int percent, int proUserExtraDrain) {
		// The running-process figure here is the number of running services that belong to
		// installed user apps.
		int nMinutes = (int) estimateMinutes(percent, proUserExtraDrain, getRunningServiceProcesses(appContext).size());
		Context context = ValriZaApp.getAppContext();
		// Hours and minutes come from division and remainder by 60, e.g. 428 minutes become 7
		// hours and 8 minutes, joined by the localized unit strings with a space between them.
		return nMinutes / 60 + context.getResources().getString(R.string.sys_h) + " " + nMinutes % 60
		+ context.getResources().getString(R.string.sys_m);
	}

	public static String formatElapsedSince(long time) {
		String message = "Unknown";
		// A time of 0 means nothing was recorded and gives "Unknown".
		if (time != 0) {
			long elapsedSince = (System.currentTimeMillis() - time) / 1000L / 60L;
			// Minutes since the given time, split into hours and the remainder; e.g. 125 minutes
			// give "2h 5m".
			message = "" + elapsedSince / 60 + "h " + (elapsedSince - 60 * (elapsedSince / 60)) + "m";
		}

		return message;
	}

	public static String formatDuration(int percent, int proUserExtraDrain, int runningProcessCount) {
		// Same as formatRemainingTime except that the caller supplies the process count.
		int nMinutes = (int) estimateMinutes(percent, proUserExtraDrain, runningProcessCount);
		Context context = ValriZaApp.getAppContext();
		return nMinutes / 60 + context.getResources().getString(R.string.sys_h) + " " + nMinutes % 60
		+ context.getResources().getString(R.string.sys_m);
	}

	/**
	 * latest is unboxed, so null throws. A missing IsValriZaEnable parses as false and gives the
	 * service-off title.
	 */
	public static String buildNotificationTitle(Boolean latest) {
		String title;
		// The service-off title wins over the profile name whenever the enable flag is not "true".
		if (!Boolean.parseBoolean(Prefs.get("IsValriZaEnable"))) {
			title = appContext.getString(R.string.device_state_service_off);
		} else {
			// The name is the one applyProfile stored for the last applied profile.
			title = Prefs.get("current_profile_name");
		}

		if (latest) {
			return "ValriZa (" + title + ")";
		} else {
			return title;
		}
	}

	/**
	 * SMART WIFI
	 */
	private static void validateSmartWifi(HashMap<String, String> aProfile) {
		// Each flag and value of the profile is read and parsed; a missing or non-numeric "_Value"
		// entry makes parseInt throw NumberFormatException, which stops applyProfile before its
		// later steps.
		String screenControl = aProfile.get("Pro_SmartWifi_ScreenControl");
		boolean firstSmartWifi = Boolean.parseBoolean(screenControl);
		
		String screenControlValue = aProfile.get("Pro_SmartWifi_ScreenControl_Value");
		int firstSmartWifiValue = Integer.parseInt(screenControlValue);
		
		
		String locationRecognition = aProfile.get("Pro_SmartWifi_Location");
		boolean locationRecognitionValue = Boolean.parseBoolean(locationRecognition);
		
		String powerOnControl = aProfile.get("Pro_SmartWifi_Watchdog");
		boolean powerOnControlValue = Boolean.parseBoolean(powerOnControl);
		
		String powerOnControlMinutes = aProfile.get("Pro_SmartWifi_Watchdog_Value");
		int powerOnControlMinutesValue = Integer.parseInt(powerOnControlMinutes);
		
		String scanDelay = aProfile.get("Pro_SmartWifi_Delay");
		boolean scanDelayValue = Boolean.parseBoolean(scanDelay);
		
		String scanDelaySeconds = aProfile.get("Pro_SmartWifi_Delay_Value");
		int scanDelaySecondsValue = Integer.parseInt(scanDelaySeconds);
		
		String failSafeOn = aProfile.get("Pro_SmartWifi_Failsafe");
		boolean failSafeOnValue = Boolean.parseBoolean(failSafeOn);
		
		String failSafeMinutes = aProfile.get("Pro_SmartWifi_Failsafe_Value");
		int failSafeMinutesValue = Integer.parseInt(failSafeMinutes);
	}

	/**
	 * SMART DATA
	 */
	private static void validateSmartData(HashMap<String, String> aProfile) {
		// As with Wi-Fi, every "_Value" entry must be a number, or parseInt throws out to
		// applyProfile.
		String autoActivation = aProfile.get("Pro_SmartData_Enable");
		boolean autoActivationEnable = Boolean.parseBoolean(autoActivation);
		
		String autoActivationValue = aProfile.get("Pro_SmartData_Enable_Value");
		int autoActivationValueMinutes = Integer.parseInt(autoActivationValue);
		
		String failSafeOn = aProfile.get("Pro_SmartData_Watchdog");
		boolean failSafeOnEnable = Boolean.parseBoolean(failSafeOn);
		
		String failSafeMinutes = aProfile.get("Pro_SmartData_Watchdog_Value");
		int failSafeMinutesValue = Integer.parseInt(failSafeMinutes);
		
		String scanDelay = aProfile.get("Pro_SmartData_Delay");
		boolean scanDelayEnable = Boolean.parseBoolean(scanDelay);
		
		String scanDelaySeconds = aProfile.get("Pro_SmartData_Delay_Value");
		int scanDelaySecondsValue = Integer.parseInt(scanDelaySeconds);
		
		String whitelist = aProfile.get("Pro_SmartData_Whitelist");
		boolean whitelistEnable = Boolean.parseBoolean(whitelist);
	}

	/**
	 * SMART SYNC
	 */
	private static void validateSmartSync(HashMap<String, String> aProfile) {
		// The two "_Value" entries are parsed first, so bad values throw before any alarm is
		// scheduled.
		String syncValue = aProfile.get("Pro_SmartSync_AutoSync");
		boolean syncValueEnable = Boolean.parseBoolean(syncValue);
		
		String runFrequencyValue = aProfile.get("Pro_SmartSync_AutoSync_Frequency_Value");
		int runFrequencyValueInt = Integer.parseInt(runFrequencyValue);

		String runDurationValue = aProfile.get("Pro_SmartSync_AutoSync_Duration_Value");
		int runDurationValueInt = Integer.parseInt(runDurationValue);

		// Reads the global settings map rather than aProfile; applyProfile has merged the profile
		// into it before this runs, so both hold the same values here.
		boolean syncPolicySmart = (Integer.parseInt(AppSettings.settingsMap.get("Connectivity_Sync")) == 3);
		if(syncPolicySmart) {
			// The saved auto-sync flag decides between scheduling and cancelling; a value other
			// than "true" cancels the timer.
			scheduleSmartWifiTimer(Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartSync_AutoSync")), AppSettings.settingsMap);
		}
	}

	/**
	 * SMART BT
	 */
	private static void validateSmartBt(HashMap<String, String> aProfile) {
		// Both seconds entries must parse as integers, otherwise the exception leaves applyProfile
		// with the later connectivity steps undone.
		String centraLControl = aProfile.get("Pro_SmartBT_ScreenOnControl");
		boolean centraLControlEnable = Boolean.parseBoolean(centraLControl);
		
		String secondsValue = aProfile.get("Pro_SmartBT_ScreenOnControl_Value");
		int secondsValueInt = Integer.parseInt(secondsValue);
		
		String charging = aProfile.get("Pro_SmartBT_Charge");
		boolean chargingValue = Boolean.parseBoolean(charging);
		
		String screenOffControl = aProfile.get("Pro_SmartBT_ScreenOffControl");
		boolean screenOffControlValue = Boolean.parseBoolean(screenOffControl);
		
		String secondsPopup = aProfile.get("Pro_SmartBT_ScreenOffControl_Value");
		int secondsPopupValue = Integer.parseInt(secondsPopup);
		
		String unpairedBluetooth = aProfile.get("Pro_SmartBT_Unpaired");
		boolean unpairedBluetoothValue = Boolean.parseBoolean(unpairedBluetooth);
	}

	/**
	 * Repeating alarm that fires after the frequency interval, with the on-duration added to each cycle
	 */
	public static void scheduleSmartWifiTimer(boolean state, HashMap<String, String> aProfile) {
		Intent alarmIntent = new Intent();
		alarmIntent.setAction("SYSTEM_EVENT_TIMEOUT_SMART_WIFI_ON");
		// Request code 0 with this action always gives an equal PendingIntent, so a later call
		// with state false cancels the alarm set here and a new schedule replaces the old one.
		PendingIntent pi = PendingIntent.getBroadcast(appContext, 0, alarmIntent, 0);
		AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		if(state) {
			int syncTimerValue = Integer.parseInt(aProfile.get("Pro_SmartSync_AutoSync_Frequency_Value"));
			int syncDurationValue = Integer.parseInt(aProfile.get("Pro_SmartSync_AutoSync_Duration_Value"));
			// Both profile values are indexes into SettingOptions tables, so each must be within
			// the table length.
			int onCycle = SettingOptions.intervalMinutes[syncTimerValue] * 60 * 1000;
			int offCycle = SettingOptions.shortIntervalSeconds[syncDurationValue] * 1000;
			// The first alarm fires one frequency interval from now and then every frequency plus
			// duration; e.g. table entries of 30 minutes and 60 seconds give a first fire
			// 1,800,000 ms ahead and a repeat of 1,860,000 ms.
			long triggerAtTime = System.currentTimeMillis() + onCycle;
			int repeatTime = onCycle + offCycle;
			am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, repeatTime, pi);
			Logger.d("^^^^^^^^^^^Intelligent Wifi Plan Timer " + "Actived");
		} else {
			am.cancel(pi);
			Logger.d("^^^^^^^^^^^Intelligent Wifi Plan Timer " + "Deactived");
		}
	}

	/**
	 * One-shot counterpart that fires once after the duration from shortIntervalSeconds under its
	 * own action, so cancelling it leaves the repeating timer above in place.
	 */
	public static void scheduleWifiOffTimer(boolean state, HashMap<String, String> aProfile) {
		Intent alarmIntent = new Intent();
		alarmIntent.setAction("SYSTEM_EVENT_TIMEOUT_SMART_WIFI_OFF");
		PendingIntent pi = PendingIntent.getBroadcast(appContext, 0, alarmIntent, 0);
		AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		if(state) {
			// Reads the same duration index as the smart timer, so both alarms use the same off
			// period.
			int syncDurationValue = Integer.parseInt(aProfile.get("Pro_SmartSync_AutoSync_Duration_Value"));
			int offCycle = SettingOptions.shortIntervalSeconds[syncDurationValue] * 1000;
			long offtriggerAtTime = System.currentTimeMillis() + offCycle;
			am.set(AlarmManager.RTC_WAKEUP, offtriggerAtTime, pi);
		} else {
			am.cancel(pi);
		}
	}

	/**
	 * Schedules (or cancels) the daily start and stop alarms of a time rule
	 */
	public static void scheduleTimeRule(boolean state, HashMap<String, String> aProfile) {
		// The rule name goes into the extras, so the receiver can tell start from stop and one
		// rule from another.
		String ruleName = aProfile.get("Name");
		AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		String onType = "rule_" + ruleName + "_start";
		String offType = "rule_" + ruleName + "_stop";
		Intent onIntent = new Intent();
		onIntent.setAction("SYSTEM_EVENT_TIME_RULE_ACTION");
		onIntent.putExtra("type", onType);

		Intent offIntent = new Intent();
		offIntent.setAction("SYSTEM_EVENT_TIME_RULE_ACTION");
		offIntent.putExtra("type", offType);
		
		// InId and OutId give each rule its own pair of PendingIntents; two rules sharing an id
		// would replace each other's alarm.
		int requestCode = Integer.parseInt(aProfile.get("InId")); 
		// FLAG_UPDATE_CURRENT puts the current name into a kept PendingIntent, so a renamed rule
		// fires under its new name.
		PendingIntent pi = PendingIntent.getBroadcast(appContext, requestCode, onIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent pi2 = PendingIntent.getBroadcast(appContext, Integer.parseInt(aProfile.get("OutId")), offIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		if(state) {
			String strDt = aProfile.get("StartTime");
			// StartTime and EndTime must be "hours:minutes", e.g. "22:30"; other text makes split
			// or parseInt throw.
			String[] aDt = strDt.split(":");

			// Both calendars are set on today's date, so a start time already past today makes
			// AlarmManager deliver the first alarm at once and then repeat daily.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());

			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(aDt[0]));
			calendar.set(Calendar.MINUTE, Integer.parseInt(aDt[1]));
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			String endDt = aProfile.get("EndTime");
			String[] endDtArray = endDt.split(":");

			Calendar endCalendar = Calendar.getInstance();
			endCalendar.setTimeInMillis(System.currentTimeMillis());

			endCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endDtArray[0]));
			endCalendar.set(Calendar.MINUTE, Integer.parseInt(endDtArray[1]));
			endCalendar.set(Calendar.SECOND, 0);
			endCalendar.set(Calendar.MILLISECOND, 0);

			// Start and stop repeat independently every day, so a rule whose end is earlier than
			// its start still fires both once a day.
			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
			am.setRepeating(AlarmManager.RTC_WAKEUP, endCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi2);
		}else{
			// Cancelling needs the same InId and OutId as when the rule was scheduled, since the
			// request codes decide which PendingIntents match.
			am.cancel(pi);
			am.cancel(pi2);
		}
	}

	/**
	 * Does nothing unless the notification-icon flag is "true"; otherwise it refreshes the scale
	 * factor, builds the charging or remaining-time text, and reposts the ongoing notification.
	 */
	public static void updateNotificationBar() {
		if (Boolean.parseBoolean(Prefs.get("ShowNotificationBarIcon"))) {
			try {
				AppSettings.scaleFactor = BatteryUtils.getPowerFactor();
				// A non-zero battery status is treated as charging and is passed as the mode to
				// formatBatteryTime.
				if (AppSettings.batteryStatus != 0) {
					if (AppSettings.batteryLevel == 100) {
						AppSettings.notificationText = appContext.getString(R.string.noti_text_charge_complete);
					} else {
						AppSettings.notificationText = appContext.getString(R.string.noti_text_remaining_charging_time) + " "
								+ BatteryUtils.formatBatteryTime(AppSettings.batteryStatus);
					}
				} else {
					// Remaining capacity is capacity times level percent, e.g. 1500 at 60% gives
					// 900, with a fixed extra drain of 2.
					int workingInMinute = BatteryUtils.getRunningServiceProcesses(appContext).size();
					AppSettings.notificationText = appContext.getResources().getString(R.string.noti_text_remaining) + " " + BatteryUtils.formatDurationCompact(
							(AppSettings.deviceInfo.capacity * AppSettings.batteryLevel / 100), 2, workingInMinute);
				}
				// Any exception from the steps above, including a missing resource or bad number,
				// is printed and the notification keeps its previous content.
				showStatusNotification(true, BatteryUtils.buildNotificationTitle(true), AppSettings.notificationText, false);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static String getSystemProperty(String property) {
	    try {
	      // Reads the hidden SystemProperties class by reflection; any failure, such as a missing
	      // class or method, falls through to the empty string.
	      return (String)Class.forName("android.os.SystemProperties")
	              .getMethod("get", String.class).invoke(null, property);
	    } catch (Exception ignored) {
	    	ignored.printStackTrace();
	    }
	    return "";
	}
	
	/**
	 * Builds a comma-separated list of the localized names of the days whose bit is set, e.g. days
	 * 0 and 2 give the first and third names joined by one comma.
	 */
	public static String getDayNames(int dayNamesInBin) {
		String dayNames = "";
		String[] daysArray = appContext.getResources().getStringArray(R.array.days);
		// True until the first name is appended, so the list never starts with a comma.
		boolean comma = true;
		for (int i = 0; i < 7; i++) {
			if ((SettingOptions.bitFlags[i] & dayNamesInBin) != 0) {
				dayNames += (comma ? "" : ",") + daysArray[i];
				comma = false;
			}
		}
		return dayNames;
	}

	/**
	 * Same bit test as getDayNames, returned as seven flags in the order of
	 * SettingOptions.bitFlags.
	 */
	public static boolean[] getSelectedDays(int dayNamesInBin) {
		boolean[] selectedDays = new boolean[7];
		for (int i = 0; i < 7; i++) {
			if ((SettingOptions.bitFlags[i] & dayNamesInBin) != 0) {
				selectedDays[i] = true;
			}
		}
		return selectedDays;
	}

	public static String formatDurationCompact(int percent, int proUserExtraDrain, int runningProcessCount) {
		int nMinutes = (int) estimateMinutes(percent, proUserExtraDrain, runningProcessCount);
		Context context = ValriZaApp.getAppContext();
		// Unlike formatDuration, no space separates the hour unit from the minutes.
		return nMinutes / 60 + context.getResources().getString(R.string.sys_h) + nMinutes % 60
		+ context.getResources().getString(R.string.sys_m);
	}
	
	/**
	 * Returns 3 when the property is empty or not a number, because parseInt throws and the
	 * default stays.
	 */
	public static int getSdkVersion(Context context) {
		int sdkVersion = 3;
		String sdk = BatteryUtils.getSystemProperty("ro.build.version.sdk");
		try {
			if (sdk != null) {
				sdkVersion = Integer.parseInt(sdk);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sdkVersion;
	}
	
	/**
	 * Estimates charging time from the missing percentage; mode 2 uses a rate of 60 and mode 1 a
	 * rate of 95, e.g. capacity 1500 at 60% in mode 2 gives 1500 * 40 * 10 / 60 / 100 = 100
	 * minutes, "1h 40m". Any other mode leaves the rate 0 and the division throws
	 * ArithmeticException.
	 */
	public static String formatBatteryTime(int mode) {
		int chargeRate = 0;
		if (mode == 2) {
			chargeRate = 60;
		} else if (mode == 1) {
			chargeRate = 95;
		}
		int totalMinutes = AppSettings.deviceInfo.capacity * (100 - AppSettings.batteryLevel) * 10 / chargeRate / 100;
		int minutes = totalMinutes % 60;
		return (totalMinutes / 60) + appContext.getResources().getString(R.string.sys_h) + " " + minutes + appContext.getResources().getString(R.string.sys_m);
	}
	
	public static boolean isBluetoothInUse() {
		return AppSettings.bluetoothInUse;
	}
	
	/**
	 * Each private file whose name starts with "profile_" is loaded in the order fileList returns;
	 * a file that fails to parse still adds its map, possibly empty or partial.
	 */
	public static ArrayList<HashMap<String, String>> loadAllProfiles() {
		ArrayList<HashMap<String, String>> profiles = new ArrayList<HashMap<String, String>>();
		String files[] = ValriZaApp.getAppContext().fileList();
		for (String aFile : files) {
			if (aFile.startsWith("profile_")) {
				HashMap<String, String> map = BatteryUtils.loadProfile(aFile);
				profiles.add(map);
			}
		}
		return profiles;
	}
	
	/**
	 * Reads the MAC address of the first network interface with a readable carrier
	 * from /sys/class/net; returns null while Wi-Fi is enabled.
	 */
	public static String getMacAddress() {
		String macAddress = null;
		String wifiInterface = "";
		WifiManager wifiMan = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		// Only runs the file scan when Wi-Fi is off or its manager is unavailable.
		if ((wifiMan == null) || (!wifiMan.isWifiEnabled())) {
			FileInputStream propsInStream = null;
			try {
				File interfaces = new File("/sys/class/net/");
				File[] files = interfaces.listFiles();
				int index = -1;
				// Picks the first interface directory other than "lo" whose carrier file yields a
				// byte; interfaces whose carrier read throws are skipped.
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						if (!files[i].getName().equalsIgnoreCase("lo")) {
							try {
								propsInStream = new FileInputStream(files[i].getPath() + "/carrier");
								propsInStream.read();
								index = i;
								break;
							} catch (Exception e) {
								Logger.d(e.toString());
							} finally {
								// The stream is closed and reset after each attempt so the later
								// address read starts with no open stream.
								if (propsInStream != null) {
									try {
										propsInStream.close();
									} catch (IOException ex) {
										Logger.d(ex.toString());
									}
									propsInStream = null;
								}
							}
						}
					}
				}
				// No usable interface leaves the address null.
				if (-1 == index) {
					return macAddress;
				}
				wifiInterface = files[index].getName();

				propsInStream = new FileInputStream("/sys/class/net/" + wifiInterface + "/address");
				// available() gives the size of the small sysfs file, and the whole file is read
				// in one call.
				int size = propsInStream.available();
				if (size > 0) {
					byte[] buffer = new byte[size];
					propsInStream.read(buffer);
					macAddress = new String(buffer);
					// The address is trimmed only when a newline is present; then colons are
					// removed and letters upper-cased, e.g. "0a:1b:2c:3d:4e:5f" becomes
					// "0A1B2C3D4E5F". Without a newline the raw text is returned.
					int newlineIndex = macAddress.indexOf("\n");
					if (newlineIndex != -1) {
						macAddress = macAddress.substring(0, newlineIndex);
						if (macAddress.length() == 0) {
							macAddress = null;
						} else {
							macAddress = macAddress.replace(":", "").toUpperCase();
						}
					}
				}
			} catch (Exception e) {
				Logger.d(e.toString());
			} finally {
				if (propsInStream != null) {
					try {
						propsInStream.close();
					} catch (IOException ex) {
						Logger.d(ex.toString());
					}
					propsInStream = null;
				}
			}
		}
		return macAddress;
	}
	
	/**
	 * Whether a running white-listed app may use the active network
	 */
	public static boolean isNetworkAllowed(Context context) {
		boolean isAllowed = false;
		// With the white-list option off, no app is allowed, so the method returns false without
		// looking at the network.
		if (Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartData_Whitelist"))) {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
			// No active network means nothing can be allowed.
			if (activeInfo == null) {
				isAllowed =  false;
			} else {
				ArrayList<AppItem> matchingApps = getMatchingApps(context);
				if (matchingApps.size() > 0) {
					for (int i = 0; i < matchingApps.size(); i++) {
						AppItem app = matchingApps.get(i);
						int value = 0;
						try {
							// Each white-listed app has its own preference keyed by its process
							// name; a missing or non-numeric value is caught and counts as 0,
							// allowing nothing.
							value = Integer.parseInt(Prefs.get(app.getSubtitle()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						// Bit 2 allows mobile and bit 1 allows Wi-Fi, e.g. a value of 3 allows
						// both, and the first running white-listed app that matches the active
						// network type ends the search.
						if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE && (value & 2) != 0) {
							isAllowed = true;
							break;
						} else if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI && (value & 1) != 0) {
							isAllowed = true;
							break;
						}
					}
				}
			}
		}
		return isAllowed;
	}

	/**
	 * White-listed apps that are currently running
	 */
	public static ArrayList<AppItem> getMatchingApps(Context context) {
		ArrayList<AppItem> matchingApps = new ArrayList<AppItem>();
		ArrayList<AppItem> runningApps = getRunningUserApps(context);
		PackageManager pm = context.getPackageManager();
		ArrayList<AppItem> whiteListApps = loadWhiteListApps(context, pm);
		for (int i = 0; i < whiteListApps.size(); i++) {
			for (int j = 0; j < runningApps.size(); j++) {
				// Apps are matched by uid, held in sortOrder, so a white-listed app is added once
				// for each running process sharing its uid.
				if (whiteListApps.get(i).getSortOrder() == runningApps.get(j).getSortOrder()) {
					matchingApps.add(whiteListApps.get(i));
				}
			}
		}
		// Both lists are built locally for this call, so clearing them affects no caller.
		runningApps.clear();
		whiteListApps.clear();
		return matchingApps;
	}

	public static ArrayList<AppItem> getRunningUserApps(Context context) {
		ArrayList<AppItem> runningApps = new ArrayList<AppItem>();
		PackageManager pm = context.getPackageManager();

		InstalledApps installedApps = new InstalledApps(context, pm);
		ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> pids = mgr.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo pid : pids) {
			// This app's own process is never listed.
			if (pid.processName.equals("net.valriza.open")) {
				continue;
			}
			ApplicationInfo info = installedApps.findByProcessName(pid.processName);
			// Only processes that map to an installed non-system app are kept; unknown process
			// names give null and are skipped.
			if (info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				AppItem item = new AppItem();
				try {
					item.setIcon(info.loadIcon(pm));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					item.setTitle(info.loadLabel(pm).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				item.setSummary(info.packageName);
				item.setSubtitle(info.processName);
				// sortOrder carries the uid used for matching and level carries the process id.
				item.setSortOrder(info.uid);
				item.setLevel(pid.pid);
				runningApps.add(item);
			}
		}
		return runningApps;
	}

	/**
	 * Installed user apps that have a running service
	 */
	public static ArrayList<AppItem> getRunningServiceProcesses(Context context) {

		ArrayList<AppItem> runningServices = new ArrayList<AppItem>();
		// Asks for at most 500 running services.
		int processNumber = 500;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(processNumber);

		ArrayList<AppItem> installedApps = getInstalledUserApps(context);

		for (int i = 0; i < services.size(); i++) {
			ActivityManager.RunningServiceInfo service = services.get(i);
			for (int j = 0; j < installedApps.size(); j++) {
				// Matches each running service's process name with an installed user app; each
				// service adds at most one item, but an app with several services is added once
				// per service, so the size counts services.
				if (service.process.equals(installedApps.get(j).getSubtitle())) {
					runningServices.add(installedApps.get(j));   // Add
					break;
				}
			}
		}
		services.clear();
		installedApps.clear();
		return runningServices;
	}

	public static ArrayList<AppItem> getInstalledUserApps(Context context) {
		final ArrayList<AppItem> installedApps = new ArrayList<AppItem>();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo packageInfo : packages) {
			// Only packages without the system flag are listed.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				AppItem summary = new AppItem();
				try {
					summary.setTitle(packageInfo.applicationInfo.loadLabel(pm).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					summary.setIcon(packageInfo.applicationInfo.loadIcon(pm));
				} catch (Exception e) {
					e.printStackTrace();
				}
				summary.setSummary(packageInfo.applicationInfo.packageName);    // package name(unique)
				summary.setSubtitle(packageInfo.applicationInfo.processName);  	// process name
				// Entries whose process name is this app's own are left out.
				if(!summary.getSubtitle().equals("net.valriza.open"))
					installedApps.add(summary);
			}
		}

		return installedApps;
	}
	
	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	/**
	 * Remembers the current position for the connected Wi-Fi access point
	 */
	public static void recordWifiLocation(boolean isRecording) {
		WifiInfo info;
		WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		info = wifiManager.getConnectionInfo();
		String macAddress = info.getBSSID();
		// A null BSSID, e.g. when not connected, leaves everything unchanged.
		if(macAddress != null) {
			macAddress = stripColons(macAddress);
			// The existence check uses the same "_0_" name, colons removed, that
			// saveLocationRecord writes.
			String fileNameString = appContext.getFilesDir() + File.separator + "_0_"+ macAddress;
			File filePath = new File(fileNameString);
			boolean macAddressRecorded = filePath.exists();
			if(macAddressRecorded) {
				Logger.d("Location - 有这个文件");

				PointGroup pg = loadLocation("_0_" + macAddress);
				if(pg != null) {
					// Stays true only while the current cell position is not yet in the record; a
					// matching x and y stops the search and skips the save.
					boolean isRecorded = true;

					Iterator<Point> it = pg.points.iterator();
					while(it.hasNext()) {
						Point point = it.next();
						if(point.x == AppSettings.cellX && point.y == AppSettings.cellY) {
							isRecorded = false;
							break;
						} 
					}
					if(isRecorded) {
						// Recording new points happens either way; the flag only decides whether
						// location use is switched on.
						if(isRecording) {
							AppSettings.isLocationEnabled = true;
						}
						pg.points.add(new Point(AppSettings.cellX, AppSettings.cellY));
						saveLocationRecord(pg);
					}
				} else {
					Logger.d("Location - 配置载入失败!");
				}
			} else {
				Logger.d("Location - 没有这个文件");
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				PointGroup pointGroup = new PointGroup();
				// A new record is visible only when VersionState is "1", and it holds the BSSID as
				// name, the SSID as url and the current cell as its first point.
				pointGroup.visible = Integer.parseInt(Prefs.get("VersionState")) == 1 ? true : false;
				pointGroup.name = wifiInfo.getBSSID();
				pointGroup.url = wifiInfo.getSSID();
				pointGroup.type = 1;
				pointGroup.points.add(new Point(AppSettings.cellX, AppSettings.cellY));

				saveLocationRecord(pointGroup);
				if(isRecording) {

					AppSettings.isLocationEnabled = true;
				}
				// The remembered SSID is updated only when a new access point is recorded, not
				// when a point is added to an existing one.
				AppSettings.wifiSsid = pointGroup.url;
				
				Logger.log(String.format(getStringById(R.string.log_location_wifi_remembered), pointGroup.url));
			}

		}
	}

	/**
	 * The file layout is boolean visible, UTF name, UTF url, int point count, then one x/y int
	 * pair per point. The file is named "_0_" plus the name without colons, and mode 0 overwrites
	 * it.
	 */
	public static void saveLocationRecord(PointGroup pointGroup) {
		try {
			// The colons are removed from the name, so recordWifiLocation and loadLocation find
			// the file under the same name.
			FileOutputStream fileOutputStream = appContext.openFileOutput("_0_" + stripColons(pointGroup.name), Context.MODE_PRIVATE);
			DataOutputStream dataOutputStream = new DataOutputStream(fileOutputStream);
			dataOutputStream.writeBoolean(pointGroup.visible);
			dataOutputStream.writeUTF(pointGroup.name);
			dataOutputStream.writeUTF(pointGroup.url);
			dataOutputStream.writeInt(pointGroup.points.size());
			for (int i = 0; i < pointGroup.points.size(); i++) {
				Point point = pointGroup.points.get(i);
				dataOutputStream.writeInt(point.x);
				dataOutputStream.writeInt(point.y);
			}
			// Closing the data stream also closes the file stream beneath it; an exception before
			// this point leaves both open.
			dataOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static PointGroup loadLocation(String fileName) {
		try {
			PointGroup pointGroup = new PointGroup();
			FileInputStream fileInputStream = appContext.openFileInput(fileName);
			DataInputStream dataInputStream = new DataInputStream(fileInputStream);
			pointGroup.visible = dataInputStream.readBoolean();
			pointGroup.name = dataInputStream.readUTF();
			pointGroup.url = dataInputStream.readUTF();
			// The integer after the url is stored in type and also used as the point count for the
			// loop below.
			pointGroup.type = dataInputStream.readInt();
			for (int i = 0; i < pointGroup.type; i++) {
				int x = dataInputStream.readInt();
				int y = dataInputStream.readInt();
				pointGroup.points.add(new Point(x, y));
			}
			dataInputStream.close();
			fileInputStream.close();
			// Any read failure, including a truncated file, lands in a catch block and the method
			// returns null.
			return pointGroup;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Copies a file into the app's private storage
	 */
	public static boolean copyFileToInternal(String srcPath, String destFileName)  {
		boolean success = true;
		try {
			FileInputStream in = new FileInputStream(srcPath);
			// The buffer is sized to the whole source file and filled by a single read.
			byte[] buffer = new byte[(int) in.getChannel().size()];
			// An empty source makes read return -1, so the write below throws and the method
			// returns false.
			int length = in.read(buffer);
			in.close();
			// Mode private replaces any existing file of that name.
			FileOutputStream out = appContext.openFileOutput(destFileName, Context.MODE_PRIVATE);
			out.write(buffer, 0, length);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			success = false;
			e.printStackTrace();
		} catch (IOException e) {
			success = false;
			e.printStackTrace();
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

	public static String stripColons(String addr) {
		return addr.replace(":", "");
	}

	public static void copyAssetToFiles(String assetName) {
		try {
			InputStream in = appContext.getResources().getAssets().open(assetName);
			// A single read into a 204,800-byte buffer; only the bytes that read returns are
			// written out.
			byte[] buffer = new byte[1024 * 200];
			int length = in.read(buffer);
			in.close();
			FileOutputStream out = appContext.openFileOutput(assetName, Context.MODE_PRIVATE);
			out.write(buffer, 0, length);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the white-listed apps that are still installed and stores the cleaned-up list again
	 */
	public static ArrayList<AppItem> loadWhiteListApps(Context context, PackageManager pm) {	
		ArrayList<AppItem> taskList = new ArrayList<AppItem>(); 
		InstalledApps installedApps = new InstalledApps(context, pm);
		// White-listed process names are stored under the prefix key followed by an index from 0
		// to the saved size minus 1.
		int appListSize = getWhiteListSize(context);
		for(int i = 0; i < appListSize; ++i) {
			ApplicationInfo info = installedApps.findByProcessName(Prefs.get("WhiteListAppPackageNamePrefix" + i));
			// Names that no longer match an installed app are dropped.
			if (info != null) {
				AppItem taskInfo = new AppItem();
				try {
					taskInfo.setIcon(info.loadIcon(pm));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					taskInfo.setTitle(info.loadLabel(pm).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				taskInfo.setSummary(info.packageName);   // package name (unique)
				taskInfo.setSubtitle(info.processName);  // process name
				taskInfo.setSortOrder(info.uid);
				taskList.add(taskInfo);
			} 
		}
		int realSize = taskList.size();
		// The list is written back compacted, e.g. three saved entries with the second uninstalled
		// give size 2 and indexes 0 and 1; keys above the new size are not removed but are no
		// longer read.
		saveWhiteListSize(context, realSize);
		for(int i = 0; i < realSize; ++i) {
			AppItem taskInfo = taskList.get(i);
			Prefs.put("WhiteListAppPackageNamePrefix" + i, taskInfo.getSubtitle());
		}		
		return taskList;
	}

	public static void saveWhiteListSize(Context context, int size) {
		Prefs.put("AppWhiteListSize", Integer.toString(size));
	}

	public static int getWhiteListSize(Context context) {
		String sizeString = Prefs.get("AppWhiteListSize");
		int size = 0;
		// No saved size means an empty white list.
		if(sizeString == null) {
			size = 0;
		} else {
			size = Integer.parseInt(sizeString);
		}
		return size;
	}

	public static boolean copyInternalFileTo(String srcFileName, String destPath)  {
		boolean success = true;
		try {
			FileInputStream in = appContext.openFileInput(srcFileName);
			// Mirror of copyFileToInternal: sized to the whole private file, one read, written to
			// the given path, and false for an empty or unreadable source.
			byte[] buffer = new byte[(int) in.getChannel().size()];
			int length = in.read(buffer);
			in.close();
			FileOutputStream out = new FileOutputStream(destPath);
			out.write(buffer, 0, length);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			success = false;
			e.printStackTrace();
		} catch (IOException e) {
			success = false;
			e.printStackTrace();
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * Appends an internal file to the log file on the SD card
	 */
	@SuppressWarnings("resource")
	public static void appendLogFile(String fromFileName) {
		try {
			FileInputStream in = appContext.openFileInput(fromFileName);
			// Reads at most 10,240 bytes in one read, and only what that read returns is appended.
			byte[] buffer = new byte[1024 * 10];    // 10K
			int length = in.read(buffer);
			in.close();
			// The second argument opens the SD-card file in append mode, so earlier content is
			// kept.
			FileOutputStream out = new FileOutputStream("/sdcard/ValriZa/ValriZa.txt", true); 
			out.write(buffer, 0, length);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the internal log to the SD card
	 */
	@SuppressWarnings("resource")
	public static void exportLogFile(Activity act) {
		String internalPath = "log.txt";
		String sdcardLogPath = "/sdcard/ValriZa/ValriZa.txt";
		try {
			FileInputStream in = act.openFileInput(internalPath);
			byte[] buffer = new byte[(int) in.getChannel().size()];
			int length = in.read(buffer);
			in.close();
			// Unlike appendLogFile, this replaces the SD-card file with the full contents of
			// log.txt.
			FileOutputStream out = new FileOutputStream(sdcardLogPath); 
			out.write(buffer, 0, length);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getWifiMacAddress() {
		String macAddress = null;
		WifiInfo info = null;
		
		WifiManager wifiMan = (WifiManager) appContext.getSystemService(
                Context.WIFI_SERVICE);
        if ( wifiMan != null ) {
            info = wifiMan.getConnectionInfo();
            if ( info != null ) {
                // Colons are removed and letters upper-cased, giving the same form as
                // getMacAddress.
                macAddress = info.getMacAddress().replace(":", "").toUpperCase();
            }
        }
		return macAddress;
	}

	/**
	 * Looks up this model in the bundled device list unless a capacity was saved
	 */
	public static DeviceInfo loadDeviceProfile() {
		DeviceInfo deviceInfo = new DeviceInfo();
		// A saved capacity skips the device list; only an empty saved value triggers the lookup.
		if(Prefs.get("BATTERY_CAPACITY").equals("")) {
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				FileInputStream fis = appContext.openFileInput("devices.bin");
				InputStreamReader isr = new InputStreamReader(fis);
				BufferedReader br = new BufferedReader(isr);
				String s;
				StringBuffer sb = new StringBuffer("");
				// Lines are joined without line breaks before the text is parsed as XML.
				while ((s = br.readLine()) != null) {
					sb.append(s);
				}
				br.close();
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(new StringReader(sb.toString()));
				int eventType = xpp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if(eventType == XmlPullParser.START_TAG) {
						if(xpp.getName().equals("device")) {
							DeviceInfo info = new DeviceInfo();
							try {
								// Attributes are read by position, 0 to 8, not by name; a missing
								// or non-numeric attribute leaves that field at its default.
								info.manufacturer = xpp.getAttributeValue(0);
							} catch (Exception e) {						
							}
							try {
								info.type = xpp.getAttributeValue(1);
							} catch (Exception e) {						
							}
							try {
								info.capacity = Integer.parseInt(xpp.getAttributeValue(2));
							} catch (Exception e) {						
							}
							try {
								info.model = xpp.getAttributeValue(3);
							} catch (Exception e) {						
							}
							try {
								info.screen = xpp.getAttributeValue(4);
							} catch (Exception e) {						
							}
							try {
								info.ram = Integer.parseInt(xpp.getAttributeValue(5));
							} catch (Exception e) {						
							}
							try {
								info.cpu = Integer.parseInt(xpp.getAttributeValue(6));
							} catch (Exception e) {						
							}
							try {
								info.idle = Integer.parseInt(xpp.getAttributeValue(7));
							} catch (Exception e) {						
							}
							try {
								info.calling = Integer.parseInt(xpp.getAttributeValue(8));
							} catch (Exception e) {						
							}
							// The first device whose type equals the build model is returned at
							// once; a device entry without a type attribute leaves type null,
							// throws here, and ends in the 1500 fallback.
							if (info.type.equals(Build.MODEL)) {
								info.logInfo();
								return info;
							}
						}
					}
					eventType = xpp.next();
				}
				// No matching model falls back to a capacity of 1500 with the unknown values
				// below.
				deviceInfo.capacity = 1500;
			} catch (Exception e) {
				deviceInfo.capacity = 1500;
				e.printStackTrace();
			}
		} else {
			// A saved capacity keeps the placeholder details below; only the capacity comes from
			// the saved value.
			deviceInfo.capacity = Integer.parseInt(Prefs.get("BATTERY_CAPACITY"));
		}
		deviceInfo.manufacturer = "unknown";
		deviceInfo.type = Build.MODEL;
		deviceInfo.model = "unknown";
		deviceInfo.screen = "unknown";
		deviceInfo.ram = -1; 
		deviceInfo.cpu = -1; 
		deviceInfo.idle = -1; 
		deviceInfo.calling = -1;

		return deviceInfo;
	}

	public static HashMap<String, String> loadProfile(String aFile) {
		HashMap<String, String> mapping = new HashMap<String, String>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			FileInputStream fis = appContext.openFileInput(aFile);
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader br = new BufferedReader(isr);
			String s;
			StringBuffer sb = new StringBuffer("");
			while ((s = br.readLine()) != null) {
				sb.append(s);
			}
			br.close();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(sb.toString()));
			int eventType = xpp.getEventType();
			String key = null;
			String value = null;
			// Reads a flat list of elements into a map, e.g.
			// "<Properties><Name>Night</Name></Properties>" gives Name mapped to "Night".
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if(eventType == XmlPullParser.START_TAG) {
					key = xpp.getName();
					// An empty element has no text event.
					value = "";
				} else if(eventType == XmlPullParser.TEXT) {
					value = xpp.getText();
				} else if(eventType == XmlPullParser.END_TAG) {
					// A value is stored only when the closing tag matches the last opened one, so
					// the outer Properties element, whose end follows a child's start, is never
					// stored.
					if (key.equals( xpp.getName())) mapping.put(key, value);
				}
				eventType = xpp.next();
			}
			// A parse failure returns the entries read before the error rather than an empty map.
			return mapping;
		} catch (Exception e) {
			e.printStackTrace();
			return mapping;
		}
		
	}

	public static int nextUniqueId() {
		String sPropUniqueId = Prefs.get("Unique_Id");
		int newUniqueId;
		// The first id handed out is 10, and each later call returns the saved value plus one and
		// saves it.
		if (sPropUniqueId == null) {
			newUniqueId = 10;
			Prefs.put("Unique_Id", Integer.toString(newUniqueId));
		} else {
			newUniqueId = Integer.parseInt(sPropUniqueId) + 1;
			Prefs.put("Unique_Id", Integer.toString(newUniqueId));
		}
		return newUniqueId;
	}

	public static int getOpenTimes() {
		String openTimes = Prefs.get("APP_OPEN_TIMES");
		int times;
		// First call saves 1 and returns it, so increaseOpenTimes then stores 2.
		if (openTimes == null) {
			Prefs.put("APP_OPEN_TIMES", Integer.toString(1));
			times = 1;
		} else {
			times = Integer.parseInt(openTimes);
		}
		return times;
	}

	public static void increaseOpenTimes() {
		Prefs.put("APP_OPEN_TIMES", Integer.toString(getOpenTimes() + 1));
	}

	public static void saveProfile(String aFile, HashMap<String, String> aSettingsMap) {
		try {
			String result = null;
			Iterator<String> keysIterator = aSettingsMap.keySet().iterator();
			String key = null;
			// Mode private replaces the old profile file rather than adding to it.
			FileOutputStream aFOS = appContext.openFileOutput(aFile, Context.MODE_PRIVATE);
			XmlPullParserFactory xppFactory = XmlPullParserFactory.newInstance();
			XmlSerializer xmlBuilder = xppFactory.newSerializer();
			xmlBuilder.setOutput(aFOS, "utf-8");
			xmlBuilder.startDocument("utf-8", true);
			xmlBuilder.startTag(null, "Properties");
			while (keysIterator.hasNext()) {
				key = keysIterator.next();
				result = aSettingsMap.get(key);
				// Each key becomes an element name holding its value as text, in the map's
				// iteration order, so keys must be valid XML names for the output to load again
				// with loadProfile.
				xmlBuilder.startTag(null, key);
				xmlBuilder.text(result);
				xmlBuilder.endTag(null, key);
			}
			xmlBuilder.endTag(null, "Properties");
			xmlBuilder.endDocument();
			aFOS.flush();
			aFOS.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the dialog open unless the name ends with "(pro)"
	 * @return whether the name marks a pro item
	 */
	public static boolean dismissProDialog(DialogInterface iDialog, String aName) {
		boolean isPro = false;
		// mShowing is first set true, then set false only when the name ends with "(pro)",
		// compared without case, e.g. "Sync (PRO)" returns true.
		setDialogShowing(iDialog, true);
		if (aName.toLowerCase().endsWith("(pro)")) {
			isPro = true;
			setDialogShowing(iDialog, false);
		}
		return isPro;
	}

	public static void setDialogShowing(DialogInterface iDialog, boolean iSHowing) {
		try {
			// The field is looked up on the dialog's direct superclass; if it is absent or not
			// accessible the exception is printed and nothing changes.
			Field showing = iDialog.getClass().getSuperclass().getDeclaredField("mShowing");
			showing.setAccessible(true);
			showing.set(iDialog, iSHowing);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isVibrateEnabled(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int ringerVibrate = am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
		int notifyVibrate = am.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION);
		// Vibration counts as enabled when either the ringer or the notification setting is on.
		return ringerVibrate == AudioManager.VIBRATE_SETTING_ON || notifyVibrate == AudioManager.VIBRATE_SETTING_ON;
	}

	public static boolean isAutoRotateEnabled(Context context) {
		boolean retVal = false;
		try {
			// A missing rotation setting is caught and reported as disabled.
			retVal = (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
	public static boolean isNetworkAvailable(Context aContext) {
		boolean networkOn = false;
		ConnectivityManager cm = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network, or one that is not available, gives false.
		if (netInfo != null && netInfo.isAvailable()) {
			networkOn = true;
		}
		return networkOn;
	}

	/**
	 * Value 1 selects Fahrenheit, for example 30 becomes 86.0F. Any other value shows
	 * AppSettings.batteryTemperature in Celsius.
	 */
	public static String getTemperatureText() {
		// The unit choice must be stored as a number; a missing value makes parseInt throw.
		int tempDenomination = Integer.parseInt(Prefs.get("TEMP_DENOMINATION"));
		if (tempDenomination == 1) {
			float fahrenheitTemperature = AppSettings.batteryTemperature * 9.0F / 5.0F + 32.0F;
			return fahrenheitTemperature + "F";
		} else {
			return AppSettings.batteryTemperature + "C";
		}
	}
	
	public static void applyModeByName(String profileName) {
		ArrayList<HashMap<String, String>> profiles = loadAllProfiles();
		for (int i = 0; i < profiles.size(); i++) {
			// Every profile must have a Name entry, otherwise equals is called on null; only the
			// first match is applied.
			if (profiles.get(i).get("Name").equals(profileName)) {
				applyProfile(null, profiles.get(i));
				// The broadcast is sent only when a profile with that name was found and applied.
				appContext.sendBroadcast(new Intent("SYSTEM_EVENT_UPDATE_MODE_NAME_ACTION"));
				break;
			}
		}
	}
	
	public static void applyProfile(Activity activityContext, HashMap<String, String> profile) {
		// The stored name is what buildNotificationTitle shows.
		Prefs.put("current_profile_name", profile.get("Name"));
		Logger.d("GlobalVar.profile = " + AppSettings.settingsMap + ", aProfile = " + profile);
		// The merge must come before the smart validations, since validateSmartSync reads
		// AppSettings.settingsMap rather than the profile.
		AppSettings.settingsMap.putAll(profile);
		String modeName = profile.get("Name");
		
		//Screen Brightness
		boolean autoBrightness = Boolean.parseBoolean(profile.get("Optimization_Brightness_Auto"));
		if (autoBrightness) {
			setAutoBrightness(true);
			Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
			appContext.getContentResolver().notifyChange(brightnessUri, null);
		} else {
			int brightnessStep = Integer.parseInt(profile.get("Optimization_Brightness_Value"));
			// Brightness steps map linearly to the 0 to 255 range, e.g. step 5 gives 15 + 120 =
			// 135.
			int brightnessValue = 15 + 24 * brightnessStep;
			setAutoBrightness(false);
			// Without an activity, only the system setting changes and no window is adjusted.
			BatteryUtils.setWindowBrightness(activityContext, brightnessValue);
			BatteryUtils.setScreenBrightness(brightnessValue);
		}

		int timerValue = Integer.parseInt(profile.get("Optimization_ScreenSleepTimer"));
		// The saved timer value is an index into SettingOptions.timeoutMillis.
		BatteryUtils.setScreenTimeout(SettingOptions.timeoutMillis[timerValue]);

		int ringerValue = Integer.parseInt(profile.get("Optimization_RingerVolume"));
		// The ringer value is a percent of the ring stream's maximum.
		BatteryUtils.setVolumePercent(AudioManager.STREAM_RING, ringerValue);

		//haptic feedback
		String haptic = profile.get("Optimization_Haptic");
		// The saved haptic value is written to the system setting as it stands.
		int hapticInt = Integer.parseInt(haptic);
		ContentResolver cr = appContext.getContentResolver();
		Settings.System.putInt(cr, Settings.System.HAPTIC_FEEDBACK_ENABLED, hapticInt);
			
		int vibrationValue = Integer.parseInt(profile.get("Optimization_Vibration"));
		AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		// The same vibrate setting is applied to both ringer and notification vibration.
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, vibrationValue);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, vibrationValue);

		String value = profile.get("Connectivity_Wifi");
		ConditionEngine ruleEngine = ConditionEngine.getInstance();
		// 0 = on, 1 = off, 3 = smart
		int wifiInt = Integer.parseInt(value);
		// Any missing or non-numeric connectivity value throws, which leaves the settings written
		// above in place and skips the rest.
		switch(wifiInt) {
			case 0:
				WifiActionGroup wifiOnMode = new WifiActionGroup(appContext, appContext.getString(R.string.wifi_on_mode_activated, modeName), true);
				wifiOnMode.addId(2);
				ruleEngine.sendRule(wifiOnMode);
				break;
			case 1:
				WifiActionGroup wifiOffMode = new WifiActionGroup(appContext, appContext.getString(R.string.wifi_off_mode_deactivated, modeName), false);
				wifiOffMode.addId(1);
				ruleEngine.sendRule(wifiOffMode);
				break;
			case 3:
				validateSmartWifi(profile);
				break;
			default:
				break;
		}

		value = profile.get("Connectivity_Data");
		// Mobile data uses the same codes as Wi-Fi: 0 sends an on task, 1 an off task, 3 runs the
		// smart-data checks.
		int dataInt = Integer.parseInt(value);
		switch(dataInt) {
			case 0:
				DataModeTask task = new DataModeTask(appContext, appContext.getString(R.string.data_on_mode_activated, modeName), true);
				task.addId(6);
				ruleEngine.sendRule(task);
				
				break;
			case 1:
				DataModeTask task1 = new DataModeTask(appContext, appContext.getString(R.string.data_off_mode_deactivated, modeName), false);
				task1.addId(5);
				ruleEngine.sendRule(task1);
				break;
			case 3:
				validateSmartData(profile);
				break;
			default:
				break;
		}
		
		value = profile.get("Connectivity_Sync");
		// For sync, code 3 may schedule the smart timer through validateSmartSync.
		int syncInt = Integer.parseInt(value);
		switch(syncInt) {
			case 0:
				SyncActionGroup syncActionGroup = new SyncActionGroup(appContext, appContext.getString(R.string.sync_on_mode_activated, modeName), true);
				syncActionGroup.addId(14);
				ruleEngine.sendRule(syncActionGroup);				
				break;
			case 1:
				SyncActionGroup syncActionGroup1 = new SyncActionGroup(appContext, appContext.getString(R.string.sync_off_mode_deactivated, modeName), false);
				syncActionGroup1.addId(13);
				ruleEngine.sendRule(syncActionGroup1); 
				break;
			case 3:
				validateSmartSync(profile);
				break;
			default:
				break;
		}
		
		value = profile.get("Connectivity_Bluetooth");
		// Bluetooth follows the same 0, 1 and 3 codes.
		int bluetoothInt = Integer.parseInt(value);
		switch(bluetoothInt) {
			case 0:
				BluetoothTask bt = new BluetoothTask(appContext, appContext.getString(R.string.bt_on_mode_activated, modeName), true);
				bt.addId(8);
				ruleEngine.sendRule(bt);
				break;
			case 1:
				BluetoothTask bt1 = new BluetoothTask(appContext, appContext.getString(R.string.bt_off_mode_deactivated, modeName), false);
				bt1.addId(7);
				ruleEngine.sendRule(bt1);
				break;
			case 3:
				validateSmartBt(profile);
				break;
			default:
				break;
		}

		value = profile.get("Connectivity_Gps");
		// GPS has no smart mode; only 0 and 1 act, and any other code leaves it unchanged.
		int gpsInt = Integer.parseInt(value);
		switch(gpsInt) {
			case 0:
				GpsActionGroup actionGroup = new GpsActionGroup(appContext, appContext.getString(R.string.gps_on_mode_activated, modeName), true);
				actionGroup.addId(4);
				ruleEngine.sendRule(actionGroup);
				break;
			case 1:
				GpsActionGroup actionGroup1 = new GpsActionGroup(appContext, appContext.getString(R.string.gps_off_mode_deactivated, modeName), false);
				actionGroup1.addId(3);
				ruleEngine.sendRule(actionGroup1);
				break;
			default:
				break;
		}
		
		value = profile.get("Connectivity_Airplane");
		// Airplane mode also acts only on 0 and 1.
		int airplaneInt = Integer.parseInt(value);
		switch(airplaneInt) {
			case 0:
				AirplaneModeTask airplaneModeTask = new AirplaneModeTask(appContext, appContext.getString(R.string.airplane_on_mode_activated, modeName), true);
				airplaneModeTask.addId(10);
				ruleEngine.sendRule(airplaneModeTask);
				break;
			case 1:
				AirplaneModeTask airplaneModeTask1 = new AirplaneModeTask(appContext, appContext.getString(R.string.airplane_off_mode_deactivated, modeName), false);
				airplaneModeTask1.addId(9);
				ruleEngine.sendRule(airplaneModeTask1);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Opens the tip page unless the tip was turned off under the given key
	 */
	public static void showTipDialog(Context activity, String tipKey,int pageID) {
		String value = Prefs.get(tipKey);
		// Shown when the tip key is unset or "true"; any other saved value suppresses it.
		if (value == null || "true".equals(value)) {
			Intent intent = new Intent(activity, BatteryTipDialog.class);
			intent.putExtra("pageid", pageID);
			activity.startActivity(intent);
		}
	}
	
	public static void openTipPage(Context activity, int pageID) {
		Intent intent = new Intent(activity, BatteryTipDialog.class);
		intent.putExtra("pageid", pageID);
		activity.startActivity(intent);
	}
	
	public static void showNewVersionDialog(Context activity, ClientVersionInfo versionInfo, boolean isAuto) {
		try {
			Intent intent = new Intent(activity, NewVersionDialog.class);
			// The new-task flag lets this start from a context that is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isAuto", isAuto);
			intent.putExtra("version", versionInfo.getVersionNumber());
			intent.putExtra("url", versionInfo.getDownloadPath());
			intent.putExtra("page", versionInfo.getMessagePage());
			activity.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void notifyNewVersion(ClientVersionInfo versionInfo) {
		Notification notification = new Notification(R.drawable.update_icon,appContext.getString(R.string.new_version_tip_title), System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent =  new Intent(appContext, NewVersionDialog.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("isAuto", true);
		intent.putExtra("version", versionInfo.getVersionNumber());
		intent.putExtra("url", versionInfo.getDownloadPath());
		intent.putExtra("page", versionInfo.getMessagePage());
		// With update-current, a later call replaces the extras in the existing PendingIntent, so
		// tapping opens the newest version details.
		PendingIntent contentIntent = PendingIntent.getActivity(appContext, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(appContext, appContext.getString(R.string.new_version_tip_title), appContext.getString(R.string.new_version_tip_text), contentIntent);

		NotificationManager nfm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed notification id means each new version notice replaces the previous one.
		nfm.notify(R.string.new_version_tip_text,notification);
	}
	
	public static void showChargeNotification(boolean state, String title, String msg, int iconId) {
		if(state) {
			Context context = ValriZaApp.getAppContext();
			Intent next = new Intent(context, MainWindow.class);
			next.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Uses the same request code and target activity as the status notification, so both
			// share one PendingIntent.
			PendingIntent contentIntent = PendingIntent.getActivity(appContext, R.string.app_name, next, PendingIntent.FLAG_UPDATE_CURRENT);
			AppSettings.notification = new Notification(R.drawable.charge_complete, "ValriZa", System.currentTimeMillis());
			AppSettings.notification.setLatestEventInfo(context, title, msg, contentIntent);
			AppSettings.notification.icon = R.drawable.charge_complete;
			AppSettings.notification.flags |= Notification.FLAG_AUTO_CANCEL;
			try {
				// If the default notification sound cannot be read, the system default sound flag
				// is used instead.
				AppSettings.notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			} catch (Exception e) {
				AppSettings.notification.defaults = Notification.DEFAULT_SOUND;
			}
			AppSettings.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// iconId serves as the notification id, so the same value must be passed to cancel it.
			AppSettings.notificationManager.notify(iconId, AppSettings.notification);
		} else {
			// Cancelling uses the manager saved by an earlier show call, so one of the
			// notification methods must have posted first.
			AppSettings.notificationManager.cancel(iconId);
		}
	}

	public static void showStatusNotification(boolean state, String title, String msg, boolean canSendBroadcast) {
		if(state) {
			Context context = ValriZaApp.getAppContext();
			Intent next = new Intent(context, MainWindow.class);
			next.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(appContext, R.string.app_name, next, PendingIntent.FLAG_UPDATE_CURRENT);
			boolean isColored = Boolean.parseBoolean(Prefs.get("NotiIsColoredIcon"));
			// The icon follows the current battery level through getBatteryIconRes.
			AppSettings.notification = new Notification(BatteryUtils.getBatteryIconRes(isColored), "ValriZa", System.currentTimeMillis());
			// The ongoing flag keeps the status notification from being swiped away, and assigning
			// it replaces any earlier flags.
			AppSettings.notification.flags = Notification.FLAG_ONGOING_EVENT;
			AppSettings.notification.setLatestEventInfo(context, title, msg, contentIntent);
			AppSettings.notification.icon = BatteryUtils.getBatteryIconRes(isColored);
			AppSettings.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// A fixed id means each call updates the same status notification instead of adding
			// another.
			AppSettings.notificationManager.notify(R.string.app_name, AppSettings.notification);
			// The main page is told to refresh only when the caller asks for it.
			if(canSendBroadcast) {
				Intent refreshIntent = new Intent();
				refreshIntent.setAction("SYSTEM_EVENT_UPDATE_MAIN_PAGE_DATA");
				context.sendBroadcast(refreshIntent);
			}
		} else {
			// As with the charge notification, cancelling needs a manager stored by an earlier
			// show.
			AppSettings.notificationManager.cancel(R.string.app_name);
		}
	}

	public static void setWindowBrightness(Activity activityContext, int brightness) {
		if(null != activityContext) {
			WindowManager.LayoutParams lp = activityContext.getWindow().getAttributes();
			// Maps 0 to 255 onto the window's 0 to 1 range, e.g. 135 gives about 0.53 and 255
			// gives 1.0.
			lp.screenBrightness = brightness * (1f / 255f);
			activityContext.getWindow().setAttributes(lp);
		}
	}

}
