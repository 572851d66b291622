/*
 * Handles one broadcast per run. The action comes from the intent held by the
 * SystemEventDispatcher passed in, which also supplies the context, handler, rule engine and
 * values kept between runs. Battery readings are stored on every BATTERY_CHANGED, and the
 * remaining handling runs only while IsValriZaEnable is true. Screen on and unlock cancel queued
 * delayed messages and the whitelist alarm, and may send Wi-Fi, data and Bluetooth tasks. Screen
 * off queues delayed messages and arms that alarm. Other actions apply charging, low-battery and
 * time-rule profiles, traffic watchdogs, day-mode timers and widget refresh broadcasts, with
 * shared state kept in static AppSettings fields and Prefs.
 */
package net.valriza.open;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import net.valriza.open.ui.LowBatteryDialog;

import unnamed.WifiActionGroup;
import unnamed.AppItem;
import unnamed.BatteryUtils;
import unnamed.BluetoothTask;
import unnamed.DataModeTask;
import unnamed.Logger;
import unnamed.NetTrafficReader;
import unnamed.Prefs;
import unnamed.SyncActionGroup;

/**
 * Holds no state of its own; everything it reads and writes goes through the dispatcher reference
 * or the static AppSettings and Prefs fields.
 */
class SystemEventRunnable implements Runnable {

    /**
     * Source of the intent being handled, the context, the handler, the rule engine, the
     * logStringIds table and the battery values from the previous broadcast.
     */
    final SystemEventDispatcher dispatcher;

    SystemEventRunnable(SystemEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // A null action would throw at the first equals call below, so each intent handled here
        // must carry an action.
        String action = this.dispatcher.intent.getAction();

        // Each connectivity setting is a decimal string. A value of 3 sets the matching 0/1 flag
        // and any other value clears it. A missing key makes parseInt throw NumberFormatException
        // before any action is handled.
        int chooseValue = Integer.parseInt(AppSettings.settingsMap.get("Connectivity_Wifi"));
        int isSmartWifiOn = 0;

        if (chooseValue == 3)
            isSmartWifiOn = 1;

        chooseValue = Integer.parseInt(AppSettings.settingsMap.get("Connectivity_Data"));
        int isSmartDataOn = 0;

        if (chooseValue == 3)
            isSmartDataOn = 1;

        chooseValue = Integer.parseInt(AppSettings.settingsMap.get("Connectivity_Sync"));
        int isSmartSyncOn = 0;

        if (chooseValue == 3)
            isSmartSyncOn = 1;

        chooseValue = Integer.parseInt(AppSettings.settingsMap.get("Connectivity_Bluetooth"));
        int isSmartBTOn = 0;

        if (chooseValue == 3)
            isSmartBTOn = 1;

        // Battery state is recorded before the IsValriZaEnable check, so levels and charge time
        // stay current even while the app is disabled.
        if (action.equals("android.intent.action.BATTERY_CHANGED")) {
            // The old level and plug state are saved before being overwritten so later branches
            // can compare the two readings. For example, lastPlugged nonzero with batteryStatus
            // now 0 means the charger was just removed.
            this.dispatcher.lastLevel = AppSettings.batteryLevel;
            this.dispatcher.lastPlugged = AppSettings.batteryStatus;
            // Missing extras fall back to 101, 0, 100 and 0. The temperature extra is in tenths of
            // a degree and integer division truncates, so 315 becomes 31.
            AppSettings.batteryLevel = this.dispatcher.intent.getIntExtra("level", 101);
            AppSettings.batteryStatus = this.dispatcher.intent.getIntExtra("plugged", 0);
            AppSettings.batteryTemperature = this.dispatcher.intent.getIntExtra("temperature", 100) / 10;
            AppSettings.batteryHealth = this.dispatcher.intent.getIntExtra("health", 0);
            // Message 112 goes to the dispatcher's handler on every battery broadcast, whether or
            // not the app is enabled.
            this.dispatcher.handler.sendEmptyMessage(112);

            BatteryUtils.updateNotificationBar();

            // On the unplug transition the current time in milliseconds is stored as a string.
            if ((this.dispatcher.lastPlugged != 0) && (AppSettings.batteryStatus == 0))
                Prefs.put("TIME_SINCE_LAST_CHARGE",
                        Long.toString(System.currentTimeMillis()));
        }

        // Prefs holds booleans as strings, and a missing or non-"true" value parses as false. That
        // skips the whole chain below, including the battery profile handling in the final else.
        if (!Boolean.parseBoolean(Prefs.get("IsValriZaEnable")))
            Logger.log("ValriZa Was Disabled");
        else if ((action.equals("android.intent.action.USER_PRESENT"))
                || (action.equals("android.intent.action.SCREEN_ON"))) {
            // Withdraws the delayed messages that the screen-off branch queues, so none of them
            // fires after the screen is back on.
            this.dispatcher.handler.removeMessages(3);
            this.dispatcher.handler.removeMessages(4);
            this.dispatcher.handler.removeMessages(5);
            this.dispatcher.handler.removeMessages(6);

            // Each value setting picks the trigger. 0 acts on USER_PRESENT and 1 on SCREEN_ON, and
            // any other value acts on neither. A feature also needs its smart flag and its enable
            // setting.
            int isUnlockWifiOn = Integer.parseInt(AppSettings.settingsMap.get("Pro_SmartWifi_ScreenControl_Value"));

            int isUnlockDataOn = Integer.parseInt(AppSettings.settingsMap.get("Pro_SmartData_Enable_Value"));

            int isUnlockBTOn = Integer.parseInt(AppSettings.settingsMap.get("Pro_SmartBT_ScreenOnControl_Value"));

            if (action.equals("android.intent.action.USER_PRESENT")) {
                if ((isUnlockWifiOn == 0) && (isSmartWifiOn != 0)
                        && (Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartWifi_ScreenControl")))) {
                    WifiActionGroup actionItem = new WifiActionGroup(this.dispatcher.context,
                            BatteryUtils.getStringById(R.string.log_unlock_wifi_on), true);
                    actionItem.addId(2);
                    this.dispatcher.ruleEngine.sendRule(actionItem);
                }

                if ((isUnlockDataOn == 0) && (isSmartDataOn != 0)
                        && (Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartData_Enable")))) {
                    DataModeTask dataModeTask = new DataModeTask(this.dispatcher.context,
                            BatteryUtils.getStringById(R.string.log_unlock_data_on), true);
                    dataModeTask.addId(6);
                    dataModeTask.addId(38);
                    this.dispatcher.ruleEngine.sendRule(dataModeTask);
                }

                if ((isUnlockBTOn == 0) && (isSmartBTOn != 0)
                        && (Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartBT_ScreenOnControl"))))
                {
                    BluetoothTask bluetoothTask = new BluetoothTask(this.dispatcher.context,
                            BatteryUtils.getStringById(R.string.log_unlock_bt_on), true);
                    bluetoothTask.addId(8);
                    this.dispatcher.ruleEngine.sendRule(bluetoothTask);
                }
            }
            else if (action.equals("android.intent.action.SCREEN_ON")) {
                // Mirrors the unlock branch for value 1. Because a value matches only one of the
                // two actions, a feature's task is sent at most once per wake even though both
                // broadcasts arrive.
                if ((isUnlockWifiOn == 1) && (isSmartWifiOn != 0)
                        && (Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartWifi_ScreenControl")))) {
                    WifiActionGroup actionItem = new WifiActionGroup(this.dispatcher.context,
                            BatteryUtils.getStringById(R.string.log_unlock_wifi_on), true);
                    actionItem.addId(2);
                    this.dispatcher.ruleEngine.sendRule(actionItem);
                }

                if ((isUnlockDataOn == 1) && (isSmartDataOn != 0)
                        && (Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartData_Enable")))) {
                    DataModeTask dataModeTask = new DataModeTask(this.dispatcher.context,
                            BatteryUtils.getStringById(R.string.log_unlock_data_on), true);
                    dataModeTask.addId(6);
                    dataModeTask.addId(38);
                    this.dispatcher.ruleEngine.sendRule(dataModeTask);
                }

                if ((isUnlockBTOn == 1) && (isSmartBTOn != 0)
                        && (Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartBT_ScreenOnControl")))) {
                    BluetoothTask bluetoothTask = new BluetoothTask(this.dispatcher.context,
                            BatteryUtils.getStringById(R.string.log_unlock_bt_on), true);
                    bluetoothTask.addId(8);
                    this.dispatcher.ruleEngine.sendRule(bluetoothTask);
                }
            }

            // Screen on returns the whitelist wait state to idle and cancels the pending delay
            // alarm, so the whitelist check in the sampling branch cannot run while the screen is
            // on.
            AppSettings.whitelistWaitState = -1;

            AlarmManager screenOnAlarmManager = (AlarmManager) this.dispatcher.context.getSystemService(Context.ALARM_SERVICE);

            Intent screenOnDelayIntent = new Intent();
            screenOnDelayIntent.setAction("SYSTEM_EVENT_WHITLIST_DELAY");

            // Built with the same action, request code 0 and flag as the PendingIntent used when
            // the alarm is set on screen off, so it matches that alarm and cancel removes it.
            PendingIntent screenOnPendingIntent = PendingIntent.getBroadcast(this.dispatcher.context, 0, screenOnDelayIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            screenOnAlarmManager.cancel(screenOnPendingIntent);
        } else if (action.equals("android.intent.action.SCREEN_OFF")) {
            Logger.log("Screen Turns Off");

            if (isSmartWifiOn != 0)
            {
                // The delay setting is an index into a SettingOptions table, and each feature
                // reads its own table. An index past the table's end throws
                // ArrayIndexOutOfBoundsException.
                if (Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartWifi_Delay"))) {
                    int wifiDelay = SettingOptions.scanDelayMillis[Integer.parseInt(AppSettings.settingsMap
                            .get("Pro_SmartWifi_Delay_Value"))];

                    Logger.log("isSmartWifiOn = " + wifiDelay);
                    // sendEmptyMessageDelayed treats the table value as milliseconds.
                    this.dispatcher.handler.sendEmptyMessageDelayed(3, wifiDelay);
                }
            }

            if (isSmartDataOn != 0)
            {
                if (Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartData_Delay"))) {
                    int dataDelay = SettingOptions.retryDelayMillis[Integer.parseInt(AppSettings.settingsMap
                            .get("Pro_SmartData_Delay_Value"))];
                    Logger.log("isSmartDataOn = " + dataDelay);
                    this.dispatcher.handler.sendEmptyMessageDelayed(4, dataDelay);
                }
            }

            if (isSmartBTOn != 0)
            {
                if (Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartBT_ScreenOffControl"))) {
                    int bluetoothDelay = SettingOptions.pollDelayMillis[Integer.parseInt(AppSettings.settingsMap
                            .get("Pro_SmartBT_ScreenOffControl_Value"))];
                    Logger.log("isSmartBTOn = " + bluetoothDelay);
                    this.dispatcher.handler.sendEmptyMessageDelayed(5, bluetoothDelay);
                }
            }

            if (isSmartSyncOn != 0)
            {
                if (Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartSync_AutoDisable"))) {
                    int syncDelay = SettingOptions.longDelayMillis[Integer.parseInt(AppSettings.settingsMap
                            .get("Pro_SmartSync_AutoDisable_Value"))];
                    Logger.log("isSmartSyncOn = " + syncDelay);
                    this.dispatcher.handler.sendEmptyMessageDelayed(6, syncDelay);
                }

            }

            // The whitelist wait is armed only when a network is available and allowed. Otherwise
            // whitelistWaitState keeps its previous value.
            if (BatteryUtils.isNetworkAvailable(this.dispatcher.context))
            {
                if (BatteryUtils.isNetworkAllowed(this.dispatcher.context)) {
                    // whitelistWaitState runs -1 (idle), then 0 (alarm pending), then 1 (set when
                    // SYSTEM_EVENT_WHITLIST_DELAY arrives), and the sampling branch acts only at
                    // 1.
                    AppSettings.whitelistWaitState = 0;

                    AlarmManager screenOffAlarmManager = (AlarmManager) this.dispatcher.context
                            .getSystemService(Context.ALARM_SERVICE);

                    Intent screenOffDelayIntent = new Intent();
                    screenOffDelayIntent.setAction("SYSTEM_EVENT_WHITLIST_DELAY");

                    PendingIntent screenOffPendingIntent = PendingIntent.getBroadcast(this.dispatcher.context, 0, screenOffDelayIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    // Cancelling first makes a repeated screen off restart the full wait instead
                    // of keeping the earlier fire time.
                    screenOffAlarmManager.cancel(screenOffPendingIntent);
                    // 600000 ms is 10 minutes.
                    screenOffAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 600000L, screenOffPendingIntent);

                }

            }

        } else {
            // Every other action lands in this else, including BATTERY_CHANGED, whose values the
            // top block has already updated in this run.
            if (action.equals("android.intent.action.BATTERY_CHANGED")) {
                // lastLevel holds the level from the previous broadcast, so this logs only real
                // level changes.
                if (this.dispatcher.lastLevel != AppSettings.batteryLevel) {
                    Logger.recordAction(this.dispatcher.context.getString(R.string.log_battery_level_changes, AppSettings.batteryLevel));
                }

                // Plug-in transition. batteryStatus, the plugged extra, is used as a row index
                // into logStringIds, so the table needs a row for every plugged value that can
                // arrive.
                if ((this.dispatcher.lastPlugged == 0) && (AppSettings.batteryStatus != 0)) {
                    if (isSmartBTOn != 0)
                    {
                        BluetoothTask bluetoothTask = new BluetoothTask(this.dispatcher.context, BatteryUtils
                                .getStringById(this.dispatcher.logStringIds[AppSettings.batteryStatus][3]), true);
                        bluetoothTask.addId(8);
                        this.dispatcher.ruleEngine.sendRule(bluetoothTask);
                    }

                    // The charging rule applies InMode on plug-in and OutMode on unplug, each only
                    // when IsEnable and its own flag read "true"; missing keys parse as false.
                    HashMap<String, String> chargingRule = BatteryUtils.loadProfile("charging_rule.bin");
                    if ((Boolean.parseBoolean(chargingRule.get("IsEnable")))
                            && (Boolean.parseBoolean(chargingRule.get("EnableInMode")))) {
                        BatteryUtils.applyModeByName(chargingRule.get("InMode"));
                    }
                } else {
                    if ((this.dispatcher.lastPlugged != 0) && (AppSettings.batteryStatus == 0)) {
                        HashMap<String, String> chargingRule = BatteryUtils.loadProfile("charging_rule.bin");
                        if ((Boolean.parseBoolean(chargingRule.get("IsEnable")))
                                && (Boolean.parseBoolean(chargingRule.get("EnableOutMode")))) {
                            BatteryUtils.applyModeByName(chargingRule.get("OutMode"));
                        }
                    }

                }

                HashMap<String, String> lowBatteryRule = BatteryUtils.loadProfile("low_battery_rule.bin");
                // Threshold holds an index into percentValues, not a percentage. The rule fires
                // only on an exact match while unplugged and falling. With a threshold of 15, a
                // reading of 16 followed by 15 fires, 15 followed by 15 does not, and a jump from
                // 16 to 14 skips it.
                int threshold = SettingOptions.percentValues[Integer.parseInt(lowBatteryRule.get("Threshold"))];
                boolean isLowBatteryRuleEnabled = Boolean.parseBoolean(lowBatteryRule.get("IsEnable"));

                int reachedThreshold = threshold == AppSettings.batteryLevel ? 1 : 0;

                int unplugged = AppSettings.batteryStatus == 0 ? 1 : 0;

                int levelDropped = this.dispatcher.lastLevel <= AppSettings.batteryLevel ? 0 : 1;

                if (isLowBatteryRuleEnabled && (reachedThreshold != 0) && (unplugged != 0) && (levelDropped != 0)) {
                    // When ShowAlert is true only the dialog is started, and ToMode is not applied
                    // here.
                    if (Boolean.parseBoolean(lowBatteryRule.get("ShowAlert"))) {
                        Intent intent = new Intent(this.dispatcher.context, LowBatteryDialog.class);
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                        // non-activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.dispatcher.context.startActivity(intent);
                    } else {
                        BatteryUtils.applyModeByName(lowBatteryRule.get("ToMode"));
                    }

                }

                boolean showChargeFull = Boolean.parseBoolean(Prefs.get("ShowNotificationChargeFull"));
                int charging = AppSettings.batteryStatus != 0 ? 1 : 0;
                int levelRose = this.dispatcher.lastLevel < AppSettings.batteryLevel ? 1 : 0;
                int fullyCharged;
                if (AppSettings.batteryLevel == 100)
                    fullyCharged = 1;
                else {
                    fullyCharged = 0;
                }
                // Fires on the reading where the level rises to 100 while charging, such as 99 to
                // 100. Later readings of 100 have levelRose 0, so the notification is not
                // repeated.
                if ((showChargeFull) && (charging != 0) && (levelRose != 0) && (fullyCharged != 0)) {
                    String chargeFullTitle = this.dispatcher.context.getResources().getString(R.string.notification_bar_full_change_title);

                    int appNum = BatteryUtils.getMatchingApps(this.dispatcher.context).size();

                    // Multiplying before dividing keeps precision. At level 100 the result equals
                    // the capacity, for example 600 gives 600. The int product overflows once
                    // the capacity exceeds about 21 million.
                    int leftCharge = AppSettings.deviceInfo.capacity * AppSettings.batteryLevel / 100;

                    String leftTime = this.dispatcher.context.getResources().getString(
                            R.string.notification_bar_full_change_subtitle)
                            + " " + BatteryUtils.formatDuration(leftCharge, 2, appNum);

                    int nid = R.string.notification_bar_full_change_title;

                    BatteryUtils.showChargeNotification(true, chargeFullTitle, leftTime, nid);
                }

                // Charger removed while the level still reads 100. The same notification id is
                // passed with false and empty strings, the counterpart of the call above.
                if ((charging == 0) && (fullyCharged != 0)) {
                    BatteryUtils.showChargeNotification(false, "", "",
                            R.string.notification_bar_full_change_title);
                }

            } else if (action.equals("SYSTEM_EVENT_TIMEOUT_SMART_WIFI_ON")) {
                Logger.log("开启定时任务");
                // The Wi-Fi off timer is scheduled with the current settings map before any task
                // is sent.
                BatteryUtils.scheduleWifiOffTimer(true, AppSettings.settingsMap);

                if (isSmartSyncOn != 0) {
                    SyncActionGroup tempSyncActionGroup = new SyncActionGroup(this.dispatcher.context,
                            BatteryUtils.getStringById(R.string.log_day_mode_sync_on), true);
                    tempSyncActionGroup.addId(14);
                    tempSyncActionGroup.addId(22);
                    this.dispatcher.ruleEngine.sendRule(tempSyncActionGroup);
                }

                String dayModeAutoSyncValue = AppSettings.settingsMap.get("Pro_SmartSync_AutoSync_Value");

                // The setting is a bitmask. Bit 0x1 sends the Wi-Fi task and bit 0x2 the data
                // task, and a missing key defaults to 3, both. A value of 2 sends only data. These
                // two tasks do not check the smart Wi-Fi or data flags.
                int dayModeAutoSync = dayModeAutoSyncValue != null ? Integer.parseInt(dayModeAutoSyncValue) : 3;

                // wifi
                if ((dayModeAutoSync & 0x1) > 0) {
                    WifiActionGroup tempActionItem = new WifiActionGroup(this.dispatcher.context,
                            BatteryUtils.getStringById(R.string.log_day_mode_wifi_on), true);
                    tempActionItem.addId(2);
                    tempActionItem.addId(22);
                    this.dispatcher.ruleEngine.sendRule(tempActionItem);
                }

                // data
                if ((dayModeAutoSync & 0x2) > 0) {
                    DataModeTask tempDataModeTask = new DataModeTask(this.dispatcher.context,
                            BatteryUtils.getStringById(R.string.log_day_mode_data_on), true);
                    tempDataModeTask.addId(6);
                    tempDataModeTask.addId(22);
                    this.dispatcher.ruleEngine.sendRule(tempDataModeTask);
                }

            } else if (action.equals("SYSTEM_EVENT_TIMEOUT_SMART_WIFI_OFF")) {
                Logger.log("关闭定时任务");
                // The off timer sends only the sync task, and only when sync is in smart mode.
                if (isSmartSyncOn != 0) {

                    SyncActionGroup tempSyncActionGroup = new SyncActionGroup(this.dispatcher.context,
                            BatteryUtils.getStringById(R.string.log_day_mode_sync_off), false);
                    tempSyncActionGroup.addId(13);
                    this.dispatcher.ruleEngine.sendRule(tempSyncActionGroup);
                }

            } else if (action.equals("SYSTEM_EVENT_SAMPLE_NETWORK_STATUS")) {

                // 更新网络流量数据
                AppSettings.gprsTrafficStart = AppSettings.gprsTrafficNow;
                // Shifting the current totals into the start fields before reading new ones makes
                // each delta cover just the interval since the previous sample.
                AppSettings.wifiTrafficStart = AppSettings.wifiTrafficNow;
                AppSettings.gprsTrafficNow = NetTrafficReader.getMobileBytes();
                AppSettings.wifiTrafficNow = NetTrafficReader.getWifiBytes();

                Logger.log("oldWifi = " + AppSettings.wifiTrafficStart + ", newWifi = " + AppSettings.wifiTrafficNow);
                Logger.log("oldGprs = " + AppSettings.gprsTrafficStart + ", newGprs = " + AppSettings.gprsTrafficNow);

                long gprsDelta;
                long wifiDelta;
                boolean wifiWatchdogEnabled;
                boolean dataWatchdogEnabled;

                // The watchdogs and the whitelist check run only with the screen off. With the
                // screen on the counters are still shifted, so the next interval starts fresh.
                if (!BatteryUtils.isScreenOn(this.dispatcher.context)) {
                    gprsDelta = AppSettings.gprsTrafficNow - AppSettings.gprsTrafficStart;
                    wifiDelta = AppSettings.wifiTrafficNow - AppSettings.wifiTrafficStart;

                    wifiWatchdogEnabled = Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartWifi_Watchdog"));

                    dataWatchdogEnabled = Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartData_Watchdog"));

                    if (wifiWatchdogEnabled) {
                        // The index goes into SettingOptions.trafficLimitBytes. Traffic below that
                        // limit in one interval turns Wi-Fi off.
                        int wifiWatchdogIndex = Integer.parseInt(AppSettings.settingsMap.get("Pro_SmartWifi_Watchdog_Value"));

                        // The comparison is strict, so a delta exactly equal to the limit does not
                        // trigger the task.
                        if (wifiDelta < SettingOptions.trafficLimitBytes[wifiWatchdogIndex]) {
                            WifiActionGroup lowTrafficWifiItem = new WifiActionGroup(this.dispatcher.context,
                                    BatteryUtils.getStringById(R.string.log_low_traffic_wifi_off), false);
                            lowTrafficWifiItem.addId(1);
                            lowTrafficWifiItem.addId(31);
                            lowTrafficWifiItem.addId(32);
                            lowTrafficWifiItem.addId(46);
                            this.dispatcher.ruleEngine.sendRule(lowTrafficWifiItem);
                        }
                    }

                    if (dataWatchdogEnabled) {
                        int dataWatchdogIndex = Integer.parseInt(AppSettings.settingsMap
                                .get("Pro_SmartData_Watchdog_Value"));
                        // Data uses the same trafficLimitBytes table as Wi-Fi, indexed by its own
                        // setting.
                        if (gprsDelta < SettingOptions.trafficLimitBytes[dataWatchdogIndex]) {
                            DataModeTask dataModeTask = new DataModeTask(this.dispatcher.context,
                                    BatteryUtils.getStringById(R.string.log_low_traffic_data_off), false);
                            dataModeTask.addId(5);
                            dataModeTask.addId(31);
                            dataModeTask.addId(32);
                            this.dispatcher.ruleEngine.sendRule(dataModeTask);
                        }
                    }

                    // State 1 is reached only after the delay alarm fires. With no active network
                    // or no running user apps the loop is skipped, noWhitelistTraffic stays true,
                    // and both shutdown tasks are sent.
                    if (AppSettings.whitelistWaitState == 1) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) this.dispatcher.context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        ArrayList<AppItem> lastAppItems = BatteryUtils.getRunningUserApps(this.dispatcher.context);

                        // Stays true unless a whitelisted app moved traffic on its allowed active network
                        boolean noWhitelistTraffic = true;

                        if ((lastAppItems.size() > 0) && (networkInfo != null)) {
                            // The loop does not stop at the first app with traffic, so every app's
                            // stored byte count is refreshed on each sample.
                            for (int i = 0; i < lastAppItems.size(); i++) {

                                AppItem appItem = lastAppItems.get(i);

                                long lastBytes = 0L;

                                try {
                                    // lastUidBytes holds the byte count last seen per app key. A
                                    // first-seen app has no entry: unboxing null throws, the catch
                                    // leaves lastBytes at 0, and its whole byte total counts as
                                    // new traffic.
                                    lastBytes = SystemEventDispatcher.lastUidBytes.get(appItem.getSortOrder());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                long currentBytes = NetTrafficReader.getUidBytes(appItem.getSortOrder());
                                // Updating the stored count here makes the next sample measure
                                // only new bytes for this app.
                                SystemEventDispatcher.lastUidBytes.put(appItem.getSortOrder(), currentBytes);

                                // The stored value is a bitmask: 0x1 counts traffic on Wi-Fi and
                                // 0x2 on mobile, so 3 counts either. A stored value that is not a
                                // number makes parseInt throw and ends the run.
                                int allowedNetworks = Integer.parseInt(Prefs.get(appItem.getSubtitle()));

                                // Traffic counts only on a network the app is allowed to use.
                                if (((networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) && ((allowedNetworks & 0x2) != 0)
                                        || (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) && ((allowedNetworks & 0x1) != 0))
                                        && (currentBytes - lastBytes > 0L)) {
                                    noWhitelistTraffic = false;
                                }
                            }
                        }

                        if (noWhitelistTraffic) {
                            // Resets to idle so the shutdown is queued once per arming. The next
                            // screen off must re-arm it. Condition 32 (no whitelisted app running)
                            // is left out: the whitelisted apps may run, and they moved no bytes.
                            AppSettings.whitelistWaitState = -1;

                            WifiActionGroup wifiOffActionItem = new WifiActionGroup(this.dispatcher.context,
                                    BatteryUtils.getStringById(R.string.log_no_traffic_in_whitelist_wifi_off), false);
                            wifiOffActionItem.addId(1);
                            wifiOffActionItem.addId(27);
                            wifiOffActionItem.addId(31);
                            wifiOffActionItem.addId(46);
                            this.dispatcher.ruleEngine.sendRule(wifiOffActionItem);

                            DataModeTask dataOffModeTask = new DataModeTask(this.dispatcher.context,
                                    BatteryUtils.getStringById(R.string.log_no_traffic_in_whitelist_data_off), false);

                            dataOffModeTask.addId(5);
                            dataOffModeTask.addId(29);
                            dataOffModeTask.addId(31);
                            this.dispatcher.ruleEngine.sendRule(dataOffModeTask);
                        }

                    }

                }

            } else if (action.equals("SYSTEM_EVENT_WHITLIST_DELAY")) {
                // The next SYSTEM_EVENT_SAMPLE_NETWORK_STATUS with the screen off performs the
                // whitelist traffic check.
                AppSettings.whitelistWaitState = 1;
            } else if (this.dispatcher.intent.getAction().equals("android.bluetooth.device.action.ACL_CONNECTED")) {
                Logger.log("蓝牙有连接");
                // bluetoothInUse stays true while a Bluetooth link is connected and is cleared on
                // disconnect.
                AppSettings.bluetoothInUse = true;
            } else if (this.dispatcher.intent.getAction().equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
                Logger.log("蓝牙断开连接");
                AppSettings.bluetoothInUse = false;
            } else if (this.dispatcher.intent.getAction().equals("SYSTEM_EVENT_TIME_RULE_ACTION")) {
                String ruleType = this.dispatcher.intent.getStringExtra("type");
                // Lists the app's private files and treats each one whose name starts with "rule_"
                // as a time rule.
                String[] ruleFiles = ValriZaApp.getAppContext().fileList();

                for (String ruleFile : ruleFiles) {
                    if (! ruleFile.startsWith("rule_"))
                        continue;
                    HashMap<String, String> rule = BatteryUtils.loadProfile(ruleFile);

                    Calendar calendar = Calendar.getInstance();
                    // StartDays is a bitmask, and bitFlags[dayIndex] gives the bit for the day at
                    // that index.
                    int timeRuleStartDays = Integer.parseInt(rule.get("StartDays"));

                    // Maps dayIndex 0 to 6, Monday through Sunday, to Calendar.DAY_OF_WEEK values.
                    int[] calendarDays = { Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
                            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY };

                    // The rule is skipped only when today's day bit is cleared in StartDays
                    boolean dayEnabled = true;

                    // Only the entry for today matters. On a Wednesday, dayIndex 2, the rule is
                    // skipped when the StartDays bit for index 2 is clear.
                    for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
                        if (((SettingOptions.bitFlags[dayIndex] & timeRuleStartDays) == 0)
                                && (calendar.get(Calendar.DAY_OF_WEEK) == calendarDays[dayIndex])) {
                            dayEnabled = false;
                            break;
                        }
                    }

                    if (dayEnabled) {
                        String fileName = rule.get("Name");
                        // The first rule whose name matches the requested start or stop type
                        // applies its mode and ends the run, so later rule files are not examined.
                        // A missing type extra throws here.
                        if (ruleType.equals("rule_" + fileName + "_start")) {
                            BatteryUtils.applyModeByName(rule.get("InMode"));
                            return;
                        }
                        if (ruleType.equals("rule_" + fileName + "_stop")) {
                            BatteryUtils.applyModeByName(rule.get("OutMode"));
                            return;
                        }
                    }
                }
            } else if (this.dispatcher.intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                int wifiStateFlag = this.dispatcher.intent.getIntExtra(
                        WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

                // Widgets refresh only at the settled enabled and disabled states, not during the
                // enabling or disabling steps.
                if ((wifiStateFlag == WifiManager.WIFI_STATE_ENABLED)
                        || (wifiStateFlag == WifiManager.WIFI_STATE_DISABLED)) {
                    this.dispatcher.context.sendBroadcast(new Intent("action.net.valriza.open.widget.updata"));
                }

            } else if (this.dispatcher.intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // This refresh happens only when the SETTING_MOBILE_DATA_METHOD preference reads
                // "true".
                if (Boolean.parseBoolean(Prefs.get("SETTING_MOBILE_DATA_METHOD"))) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) this.dispatcher.context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Widgets refresh only when the mobile network reaches connected or
                    // disconnected. A device without a mobile radio has no mobile network.
                    NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo.State connectState =
                            mobile == null ? NetworkInfo.State.DISCONNECTED : mobile.getState();

                    if ((connectState == NetworkInfo.State.CONNECTED)
                            || (connectState == NetworkInfo.State.DISCONNECTED)) {
                        this.dispatcher.context.sendBroadcast(new Intent("action.net.valriza.open.widget.updata"));
                    }
                }
            } else if (this.dispatcher.intent.getAction().equals("ACTION_GPS_STATE_CHANGE")) {
                // A GPS state change always triggers a widget refresh, with no state check.
                this.dispatcher.context.sendBroadcast(new Intent("action.net.valriza.open.widget.updata"));
            }
            else if (this.dispatcher.intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra gives -1, which is neither STATE_ON nor STATE_OFF, so no
                // broadcast is sent; the turning-on and turning-off states are skipped the same
                // way.
                int bluetoothState = this.dispatcher.intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

                if ((bluetoothState == BluetoothAdapter.STATE_ON)
                        || (bluetoothState == BluetoothAdapter.STATE_OFF)) {
                    this.dispatcher.context.sendBroadcast(new Intent("action.net.valriza.open.widget.updata"));
                }
            }
        }

    }
}
