/*
 * Keeps process-wide state as public static fields that other classes read and write directly.
 * Among the code shown, ConditionEngine reads the battery level, traffic counters, whitelist wait
 * state and location flag, and FireFlyAnimation reads the typeface.
 */
package net.valriza.open;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DeviceInfo;
import unnamed.EventTimeDatabase;

public class AppSettings {
	public static HashMap<String, String> settingsMap;
	public static DeviceInfo deviceInfo;
	public static int batteryStatus;
	public static int cellX;
	public static int cellY;
	public static boolean flagT;
	public static boolean flagU;
	public static EventTimeDatabase eventDatabase;
    /**
     * Starts at 101, above the 0–100 range of a battery percentage, so it exceeds any threshold in
     * that range until a real level is stored.
     */
    public static int batteryLevel=101;
	public static int batteryHealth;
    public static float batteryTemperature;

	/**
	 * ConditionEngine compares each start value with its matching current value, and any
	 * difference counts as a transfer.
	 */
	public static long wifiTrafficStart = 0;
	public static long gprsTrafficStart = 0;
	public static long wifiTrafficNow = 0;
	public static long gprsTrafficNow = 0;
	
	public static int whitelistWaitState = -1;
	
	public static String wifiSsid;
	
	public static ArrayList<String> userLog = new ArrayList<String>(
			200);
	
	public static boolean enabledFlag = true;
	public static boolean bluetoothInUse = false;
	
	public static Typeface fontTypeface;

    public static Notification notification;
    public static String notificationText;
    public static String filesDir;
    public static NotificationManager notificationManager;

    public static float scaleFactor;

    public static boolean isLocationEnabled;
    public static boolean wifiConnected;
    public static boolean mobileConnected;
}
