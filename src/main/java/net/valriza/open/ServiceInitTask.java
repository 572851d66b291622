/*
 * Sets up the service in one pass. It shows a calculating notification if the icon setting is on,
 * starts the smart-sync timer, and sets the data switcher from current network availability. It
 * takes the starting traffic counters, registers service.PushReceiver for the six actions that
 * BroadcastActionTask tests, and starts a daily alarm for the update flag. Last, it schedules each
 * enabled rule stored in a "rule_" file. Everything runs inside one try, so an exception at any
 * step skips all later steps.
 */
package net.valriza.open;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.util.HashMap;

import unnamed.BatteryUtils;
import unnamed.DataSwitcher;
import unnamed.Logger;
import unnamed.NetTrafficReader;
import unnamed.Prefs;

class ServiceInitTask implements Runnable {

    final DaemonService service;

    ServiceInitTask(final DaemonService daemonService) {
        service = daemonService;
    }

    public void run() {
        try {
            final boolean showIcon =
                    Boolean.parseBoolean(Prefs
                            .get("ShowNotificationBarIcon"));
            if (showIcon) {
                final String title = BatteryUtils.buildNotificationTitle(true);
                final String calculating = service.getString(R.string.noti_calculating);
                BatteryUtils.showStatusNotification(true, title, calculating, true);
            }

            // 3 marks the "smart" mode of a connectivity setting
            boolean smartSync =
                    Integer.parseInt(AppSettings.settingsMap.get("Connectivity_Sync")) == 3;
            if (smartSync &&
                    Boolean.parseBoolean(AppSettings.settingsMap
                            .get("Pro_SmartSync_AutoSync"))) {
                BatteryUtils.scheduleSmartWifiTimer(true, AppSettings.settingsMap);
            }

            new DataSwitcher(BatteryUtils.isNetworkAvailable(service)).apply(service);

            // Start and current values are set equal, so counted traffic starts at zero for both
            // Wi-Fi and mobile.
            AppSettings.wifiTrafficStart =
                    AppSettings.wifiTrafficNow =
                            NetTrafficReader.getWifiBytes();
            AppSettings.gprsTrafficStart =
                    AppSettings.gprsTrafficNow =
                            NetTrafficReader.getMobileBytes();

            IntentFilter totalFilter = new IntentFilter();
            totalFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            totalFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            totalFilter.addAction("android.intent.action.PHONE_STATE");
            totalFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            totalFilter.addAction("SYSTEM_EVENT_CHANGE_UPDATE_FLAG");
            totalFilter.addAction(Intent.ACTION_USER_PRESENT);

            // The filter lists the same six actions that BroadcastActionTask tests, including
            // SYSTEM_EVENT_CHANGE_UPDATE_FLAG, which the alarm below broadcasts.
            service.registerReceiver(service.new PushReceiver(),
                    totalFilter);

            Intent intent = new Intent();
            intent.setAction("SYSTEM_EVENT_CHANGE_UPDATE_FLAG");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    service, 0, intent, 0);

            AlarmManager am = (AlarmManager) service
                    .getSystemService(Context.ALARM_SERVICE);
            Logger.log("更新定时器启动");
            // The first trigger is the current time, so the broadcast goes out at once and then
            // every INTERVAL_DAY (24 hours), waking the device if needed.
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);

            String[] fileNames = ValriZaApp.getAppContext().fileList();

            for (String s : fileNames) {
                if (s.startsWith("rule_")) {
                    HashMap<String, String> rule = BatteryUtils.loadProfile(s);
                    // A missing IsEnable value parses as false, so that rule is not scheduled.
                    if (Boolean.parseBoolean(rule.get("IsEnable"))) {
                        BatteryUtils.scheduleTimeRule(true, rule);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("服务初始化线程报错");
            e.printStackTrace();
        }
    }
}
