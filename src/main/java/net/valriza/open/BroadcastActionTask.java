/*
 * Acts on the intent stored in service.lastIntent. Connectivity changes turn the data switcher on
 * or off, send a mobile-data-off rule while Wi-Fi is connected, and track whether mobile data is
 * connected. Wi-Fi and Bluetooth being enabled close the matching disabled-time events in the
 * event database. An off-hook call state is rebroadcast as a custom action, and the update-flag
 * and user-present actions lead to update checks. run reads the intent from the service field
 * instead of taking it as a parameter, so the field must be set before run starts. Any exception
 * that escapes a branch is logged and ends the run.
 */
package net.valriza.open;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import unnamed.DataModeTask;
import unnamed.DataSwitcher;
import unnamed.Logger;
import unnamed.MobileDataAction;
import unnamed.Prefs;
import unnamed.BatteryUtils;
import unnamed.WifiFailsafeAction;

class BroadcastActionTask implements Runnable {

    /**
     * The owning service, which supplies the intent, context, rule engine and update check.
     */
    final DaemonService service;

    BroadcastActionTask(final DaemonService daemonService) {
        service = daemonService;
    }

    public void run() {
        try {
            // Each action test calls equals on getAction(); an intent with no action throws here,
            // and the outer catch logs it.
            if (service.lastIntent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm = (ConnectivityManager) service.context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();

                // The data switcher is turned off when there is no active network or the active
                // one is unavailable. Only a usable network turns it on and calls checkForUpdate.
                if (info == null || !info.isAvailable()) {
                    new DataSwitcher(false).apply(service.context);

                } else {
                    new DataSwitcher(true).apply(service.context);
                    service.checkForUpdate();
                }

                // The Wi-Fi state is read apart from the active network, so it is known even when
                // the active network is mobile.
                NetworkInfo.State wifiState = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                // A device without a mobile radio has no mobile network.
                NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo.State mobileState =
                        mobile == null ? NetworkInfo.State.DISCONNECTED : mobile.getState();
                if (wifiState == NetworkInfo.State.CONNECTED) {
                    // While Wi-Fi is connected and mobile data is still on, a DataModeTask with
                    // false and id 5 goes to the rule engine.
                    if (MobileDataAction
                            .isMobileDataEnabled(service.context)) {
                        final DataModeTask task =
                                new DataModeTask(
                                        service.context,
                                        BatteryUtils
                                                .getStringById(R.string.log_data_off_while_wifi_on),
                                        false);
                        task.addId(5);
                        service.ruleEngine.sendRule(task);
                    }

                    // A missing Pro_SmartWifi_Location value parses as false. If it is false, run
                    // returns here, so with Wi-Fi connected the mobile checks below run only when
                    // that setting is on.
                    if (Boolean
                            .parseBoolean(AppSettings.settingsMap
                                    .get("Pro_SmartWifi_Location"))) {
                        BatteryUtils.recordWifiLocation(true);
                    } else {
                        return;
                    }
                }

                // AppSettings.mobileConnected limits the data event to the change into CONNECTED;
                // later CONNECTED intents see the flag and skip it. Only DISCONNECTED clears it,
                // and in-between states such as CONNECTING leave it unchanged.
                if (mobileState == NetworkInfo.State.CONNECTED) {
                    if (!AppSettings.mobileConnected) {
                        AppSettings.mobileConnected = true;
                        final String startTime =
                                Prefs.get("START_TIME_DEVICE_DISABLED_DATA");
                        // With no stored START_TIME_DEVICE_DISABLED_DATA no event is written; a
                        // non-numeric value throws to the outer catch.
                        if (startTime != null) {
                            // The start time is epoch milliseconds stored as text. The first
                            // argument of insertEvent matches the key: 1 Wi-Fi, 2 data, 3
                            // GPS, 4 Bluetooth.
                            long startmillis = Long.parseLong(startTime);
                            // The event runs from the stored start to now; for example, a start of
                            // 1,000,000 and a now of 1,060,000 record a span of 60,000 ms.
                            long endmillis = System.currentTimeMillis();
                            AppSettings.eventDatabase.insertEvent(2, startmillis,
                                    endmillis);
                        }
                    }
                } else {
                    if (mobileState == NetworkInfo.State.DISCONNECTED) {
                        AppSettings.mobileConnected = false;
                    }
                }

            }

            // A missing extra defaults to WIFI_STATE_UNKNOWN, so only an explicit ENABLED value is
            // acted on.
            if (service.lastIntent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                final int wifistate =
                        service.lastIntent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                                WifiManager.WIFI_STATE_UNKNOWN);

                if (wifistate == WifiManager.WIFI_STATE_ENABLED) {
                    // The failsafe action is applied before the disabled-Wi-Fi event is closed.
                    if (Boolean.parseBoolean(AppSettings.settingsMap
                            .get("Pro_SmartWifi_Failsafe"))) {
                        new WifiFailsafeAction().apply(service.context);
                    }
                    final String startTime =
                            Prefs.get("START_TIME_DEVICE_DISABLED_WIFI");
                    // Event type 1 follows the same start-to-now rule as the data event. A parse
                    // failure here reaches the outer catch, unlike in the Bluetooth branch.
                    if (startTime != null) {
                        long startmillis = Long.parseLong(startTime);
                        long endmillis = System.currentTimeMillis();
                        AppSettings.eventDatabase.insertEvent(1, startmillis, endmillis);
                    }
                }
            }

            // The call state comes from TelephonyManager, not from intent extras. Only OFFHOOK
            // sends the custom broadcast; ringing and idle are ignored.
            if (service.lastIntent.getAction().equals("android.intent.action.PHONE_STATE")) {
                TelephonyManager tm = (TelephonyManager) service
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                    Intent intent = new Intent();
                    intent.setAction("net.valriza.open.incommingcall");
                    service.sendBroadcast(intent);
                }
            }

            // This test opens an if/else-if chain with the update-flag and user-present actions,
            // so only one of those three branches runs.
            if (service.lastIntent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int blueState = service.lastIntent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        -1);
                if (blueState == BluetoothAdapter.STATE_OFF) {
                    AppSettings.bluetoothInUse = false;
                    Logger.log("蓝牙被关闭");

                } else if (blueState == BluetoothAdapter.STATE_ON) {
                    // Only STATE_OFF and STATE_ON are acted on.
                    final String startTime =
                            Prefs.get("START_TIME_DEVICE_DISABLED_BT");
                    if (startTime != null) {
                        // The inner try keeps a bad stored start time or a failed insert inside
                        // this branch; it is logged and run ends normally.
                        try {
                            long startmillis = Long.parseLong(startTime);
                            long endmillis = System.currentTimeMillis();
                            AppSettings.eventDatabase.insertEvent(4, startmillis,
                                    endmillis);
                        } catch (Exception e) {
                            Logger.log("服务线程插入蓝牙数据时出错");
                            e.printStackTrace();
                        }
                    }
                }
            } else if (service.lastIntent.getAction().equals("SYSTEM_EVENT_CHANGE_UPDATE_FLAG")) {
                // The update-flag action, which ServiceInitTask's daily alarm broadcasts, only
                // stores SHOULD_CHECK_UPDATE as "true" and does not check by itself.
                Prefs.put("SHOULD_CHECK_UPDATE", Boolean.toString(true));
            } else if (service.lastIntent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                // Unlocking the device starts an update check whether or not a network is up.
                service.checkForUpdate();
            }
        } catch (Exception e) {
            // Every failure not caught inside a branch ends here, so later actions in the same run
            // are skipped.
            Logger.log("服务线程处理消息时出错");
            e.printStackTrace();
        }
    }
}
