/*
 * Decides whether a rule may run. A rule (ActionGroup) carries a list of condition ids, and
 * computeRule tests them in order through checkCondition; runRule calls the group's applyAll only
 * when every one holds. checkCondition maps each id to a live query on a helper class or to a
 * value in AppSettings, and logs the id's name with the result. getInstance stores the application
 * context that the queries use, so it must run at least once before any check. On its first call
 * it also starts a background thread whose handler receives rules from sendRule.
 */
package net.valriza.open;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;
import java.util.List;

import unnamed.ActionGroup;
import unnamed.AirplaneMode;
import unnamed.BatteryUtils;
import unnamed.WifiAction;
import unnamed.BluetoothToggleTask;
import unnamed.GpsAction;
import unnamed.Logger;
import unnamed.MobileDataAction;
import unnamed.RingerAction;
import unnamed.SyncAction;

public class ConditionEngine {
    private static ConditionEngine instance = null;

    /**
     * Refreshed on every getInstance call and null until the first one, so static checks made
     * earlier would pass null to the helpers.
     */
    private static Context appContext;
    private static Handler eventHandler = null;
    /**
     * Created at class load but started only once, inside getInstance's null check; starting a
     * thread a second time throws IllegalThreadStateException.
     */
    private static HandlerThread eventThread = new HandlerThread("EventThread");
    /**
     * Handles the messages posted by sendRule; it runs on EventThread, not on the caller's thread.
     */
    private static Handler.Callback eventCallback = new DispatchCallback();

    public static ConditionEngine getInstance() {
        appContext = ValriZaApp.getAppContext();
        if (instance == null) {
            // The thread must be started before getLooper, which returns null for a thread that is
            // not alive and otherwise waits until the looper is ready.
            eventThread.start();
            eventHandler = new Handler(eventThread.getLooper(), eventCallback);
            instance = new ConditionEngine();
        }
        return instance;
    }


    /**
     * An id without a case returns false and logs nothing, which makes the whole rule fail in
     * computeRule. Each case runs its query twice, once for the log and once for the result.
     */
    private static boolean checkCondition(int id) {

        switch (id) {
            case 21: {
                // Cases 21 and 22 read the low-battery rule file each time they are tested,
                // through isLowBattery.
                Logger.log("CONDITION_IS_LOW_BATTERY " + isLowBattery());
                return ConditionEngine.isLowBattery();
            }
            case 22: {
                Logger.log("CONDITION_IS_NOT_LOW_BATTERY " + !isLowBattery());
                return !ConditionEngine.isLowBattery();
            }
            case 26: {
                Logger.log("CONDITION_IS_WIFI_UP_DOWN_LOADING " + ConditionEngine.isWifiTransferring());
                return ConditionEngine.isWifiTransferring();
            }
            case 28: {
                Logger.log("CONDITION_IS_GPRS_UP_DOWN_LOADING " + ConditionEngine.isGprsTransferring());
                return ConditionEngine.isGprsTransferring();
            }
            case 27: {
                Logger.log("CONDITION_IS_NOT_WIFI_UP_DOWN_LOADING "
                        + !ConditionEngine.isWifiTransferring());
                return !ConditionEngine.isWifiTransferring();
            }
            case 29: {
                Logger.log("CONDITION_IS_NOT_GPRS_UP_DOWN_LOADING "
                        + !ConditionEngine.isGprsTransferring());
                return !ConditionEngine.isGprsTransferring();
            }
            case 32: {
                // The helper's result is negated, so this holds when BatteryUtils.isNetworkAllowed
                // reports false for the context.
                Logger.log("CONDITION_IS_NOT_WHITELIST_APP_RUNNING "
                        + !BatteryUtils.isNetworkAllowed(appContext));
                return !BatteryUtils.isNetworkAllowed(appContext);
            }
            case 1: {
                Logger
                        .log("CONDITION_IS_WIFI_ON " + WifiAction.isWifiEnabled(appContext));
                return WifiAction.isWifiEnabled(appContext);
            }
            case 2: {
                Logger.log("CONDITION_IS_WIFI_OFF " + !WifiAction.isWifiEnabled(appContext));
                return !WifiAction.isWifiEnabled(appContext);
            }
            case 3: {
                Logger
                        .log("CONDITION_IS_GPS_ON " + GpsAction.isGpsEnabled(appContext));
                return GpsAction.isGpsEnabled(appContext);
            }
            case 4: {
                Logger.log("CONDITION_IS_GPS_OFF " + !GpsAction.isGpsEnabled(appContext));
                return !GpsAction.isGpsEnabled(appContext);
            }
            case 46: {
                // Reads the AppSettings.isLocationEnabled flag through isLocationOn instead of
                // querying the system.
                Logger.log("CONDITION_IS_NOT_WIFI_LOCATION_ON " + !isLocationOn());
                return !ConditionEngine.isLocationOn();
            }
            case 31: {
                // True for every value other than 0, including the initial -1 in AppSettings.
                Logger.log("CONDITION_IS_NOT_WAITING_WHITELIST "
                        + (AppSettings.whitelistWaitState != 0));
                return AppSettings.whitelistWaitState != 0;
            }
            case 38: {
                Logger.log("CONDITION_IS_NOT_WIFI_CONNECTED "
                        + !BatteryUtils.isWifiConnected());
                return !BatteryUtils.isWifiConnected();
            }
            case 45: {
                Logger.log("CONDITION_IS_NOT_BT_IN_USE "
                        + !BatteryUtils.isBluetoothInUse());
                return !BatteryUtils.isBluetoothInUse();
            }
            case 9: {
                Logger.log("CONDITION_IS_AIRPLANE_ON "
                        + AirplaneMode.isAirplaneModeOn(appContext));
                return AirplaneMode.isAirplaneModeOn(appContext);

            }
            case 10: {
                Logger.log("CONDITION_IS_AIRPLANE_OFF "
                        + !AirplaneMode.isAirplaneModeOn(appContext));
                return !AirplaneMode.isAirplaneModeOn(appContext);
            }
            case 12: {
                Logger.log("CONDITION_IS_MUTE_OFF "
                        + (!RingerAction.isSilentMode(appContext)));
                return !RingerAction.isSilentMode(appContext);
            }
            case 11: {
                Logger.log("CONDITION_IS_MUTE_ON "
                        + RingerAction.isSilentMode(appContext));
                return RingerAction.isSilentMode(appContext);
            }
            case 13: {
                Logger.log("CONDITION_IS_SYNC_ON "
                        + SyncAction.isSyncEnabled(appContext));
                return SyncAction.isSyncEnabled(appContext);
            }
            case 14: {
                Logger.log("CONDITION_IS_SYNC_OFF "
                        + !SyncAction.isSyncEnabled(appContext));
                return !SyncAction.isSyncEnabled(appContext);
            }
            case 5: {
                Logger.log("CONDITION_IS_GPRS_ON "
                        + MobileDataAction.isMobileDataEnabled(appContext));
                return MobileDataAction.isMobileDataEnabled(appContext);
            }
            case 6: {
                Logger.log("CONDITION_IS_GPRS_OFF "
                        + !MobileDataAction.isMobileDataEnabled(appContext));
                return !MobileDataAction.isMobileDataEnabled(appContext);
            }
            case 7: {
                Logger.log("CONDITION_IS_BT_ON "
                        + BluetoothToggleTask.isBluetoothEnabled(appContext));
                return BluetoothToggleTask.isBluetoothEnabled(appContext);
            }
            case 8: {
                Logger.log("CONDITION_IS_BT_OFF "
                        + !BluetoothToggleTask.isBluetoothEnabled(appContext));
                return !BluetoothToggleTask.isBluetoothEnabled(appContext);
            }


            default:
                return false;
        }

    }

    public static boolean isLocationOn() {
        return AppSettings.isLocationEnabled;
    }


    /**
     * Returns true only when all conditions held and applyAll was called; otherwise nothing is
     * applied.
     */
    public static boolean runRule(ActionGroup rule) {
        if (ConditionEngine.computeRule(rule)) {
            rule.applyAll();
            return true;
        }
        return false;
    }


    public static boolean isLowBattery() {

        // loadProfile is called afresh on every check, with no caching here.
        HashMap<String, String> map = BatteryUtils
                .loadProfile("low_battery_rule.bin");
        // Boolean.parseBoolean gives true only for "true" in any letter case. A missing key (null)
        // or any other value disables the rule, and the method returns false.
        boolean isEnable = Boolean.parseBoolean(map.get("IsEnable"));
        if (isEnable) {
            // Threshold holds an index into SettingOptions.percentValues, not a percentage. A
            // missing or non-numeric value throws NumberFormatException, and an index past the
            // array throws ArrayIndexOutOfBoundsException.
            int threshold = Integer.parseInt(map.get("Threshold"));
            threshold = SettingOptions.percentValues[threshold];
            // The comparison is inclusive: with a looked-up threshold of 20, a level of 20 counts
            // as low and 21 does not.
            return AppSettings.batteryLevel <= threshold;
        } else {
            return false;
        }
    }

    private static boolean computeRule(ActionGroup rule) {
        Logger.log("-------computing: "+rule.name);
        // Conditions are tested in list order, and the first false one ends the loop, so later
        // queries are skipped. An empty list returns true, and the rule then always runs.
        List<Integer> conditions = rule.getIds();
        for (int i = 0; i < conditions.size(); i++) {
            if (checkCondition(conditions.get(i))) {
                continue;
            } else {
                // the reason is only built, it is not reported anywhere
                String ignoredReason;
                // The text is chosen by the failing id and covers the ids that have a device-state
                // query; ids 31, 32 and 46 have no case and leave the variable unassigned.
                switch(conditions.get(i)) {
                    case 1:
                        ignoredReason = "Option Ignored: " + "Wifi is already off";
                        break;
                    case 2:
                        ignoredReason = "Option Ignored: " + "Wifi is already on";
                        break;
                    case 3:
                        ignoredReason = "Option Ignored: " + "GPS is already off";
                        break;
                    case 4:
                        ignoredReason = "Option Ignored: " + "Wifi is already on";
                        break;
                    case 5:
                        ignoredReason = "Option Ignored: " + "GPRS is already off";
                        break;
                    case 6:
                        ignoredReason = "Option Ignored: " + "GPRS is already on";
                        break;
                    case 7:
                        ignoredReason = "Option Ignored: " + "BlueTooth is already off";
                        break;
                    case 8:
                        ignoredReason = "Option Ignored: " + "BlueTooth is already on";
                        break;
                    case 9:
                        ignoredReason = "Option Ignored: " + "Airplane Mode is already on";
                        break;
                    case 10:
                        ignoredReason = "Option Ignored: "
                                + "Airplane Mode is already off";
                        break;
                    case 11:
                        ignoredReason = "Option Ignored: "
                                + "Silence Mode is already off";
                        break;
                    case 12:
                        ignoredReason = "Option Ignored: "
                                + "Silence Mode is already on";
                        break;
                    case 13:
                        ignoredReason = "Option Ignored: "
                                + "Sync is already off";
                        break;
                    case 14:
                        ignoredReason = "Option Ignored: "
                                + "Sync is already on";
                        break;
                    case 21:
                        ignoredReason = "Option Ignored: " + "Not In Low Battery State";
                        break;

                    case 22:
                        ignoredReason = "Option Ignored: " + "It Is In Low Battery State";
                        break;

                    case 26:
                        ignoredReason = "Option Ignored: " + "Wifi Is Not In Use";
                        break;

                    case 27:
                        ignoredReason = "Option Ignored: " + "Wifi Is In Use";
                        break;

                    case 28:
                        ignoredReason = "Option Ignored: " + "GPRS Is Not In Use";
                        break;

                    case 29:
                        ignoredReason = "Option Ignored: " + "GPRS Is In Use";
                        break;

                    case 38:
                        ignoredReason = "Option Ignored: " + "wifi has connecteded";
                        break;

                    case 45:
                        ignoredReason = "Option Ignored: " + "bt is in use";
                        break;
                }
                return false;
            }
        }


        return true;
    }

    /**
     * Both counters start at 0 in AppSettings, so this is false until one of them is updated to a
     * different value.
     */
    public static boolean isWifiTransferring() {
        return AppSettings.wifiTrafficNow != AppSettings.wifiTrafficStart;
    }

    /**
     * Same test as isWifiTransferring, applied to the mobile data counters.
     */
    public static boolean isGprsTransferring() {
        return AppSettings.gprsTrafficNow != AppSettings.gprsTrafficStart;
    }

    /**
     * Posts the rule to eventHandler with what set to 0 and returns at once. eventCallback handles
     * it later on EventThread, in the order the messages were sent. The handler already exists
     * here, since an instance is only built after it is set up.
     */
    public void sendRule(ActionGroup rule){
            Message message = new Message();
            message.obj = rule;
            eventHandler.sendMessage(message);
    }
}
