/*
 * Keeps AppSettings.cellX and cellY in step with the serving cell and drives location-based Wi-Fi
 * switching from them. On each cell change it reads the cell from TelephonyManager and stores a
 * pair of identifiers. Then, if the preference and the location Wi-Fi setting are both on, it
 * scans the app's files named with the "_0_" prefix for a visible point group that holds a point
 * equal to that pair. A match sends a Wi-Fi-on action once and sets AppSettings.isLocationEnabled.
 * No match either records the Wi-Fi location while Wi-Fi is connected, or sends a Wi-Fi-off action
 * and clears the flag. isLocationEnabled and AppSettings.wifiSsid carry state from the on path to
 * the off path between callbacks.
 */
package net.valriza.open;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import unnamed.WifiActionGroup;
import unnamed.BatteryUtils;
import unnamed.Logger;
import unnamed.PointGroup;
import unnamed.Prefs;

/**
 * Tracks the serving cell in AppSettings.cellX and cellY, and posts Wi-Fi on or off actions when
 * that cell enters or leaves a saved location group.
 */
class CellLocationListener extends PhoneStateListener {

    /**
     * Supplies the cell location, phone type and operator. The location passed to the callback is
     * only null-checked, and its values are read from here.
     */
    final TelephonyManager telephonyManager;

    final DaemonService daemonService;

    CellLocationListener(final DaemonService service,
            final TelephonyManager telephonyManager) {
        this.daemonService = service;
        this.telephonyManager = telephonyManager;
    }

    public void onCellLocationChanged(CellLocation location) {
        super.onCellLocationChanged(location);
        if (location != null) {
            CellLocation myLocation = telephonyManager.getCellLocation();
            if (myLocation != null) {
                int phoneType = telephonyManager.getPhoneType();
                String operator = telephonyManager.getNetworkOperator();
                // GSM stores the location area code as cellX and the cell id as cellY. CDMA stores
                // base-station latitude and longitude. Any other phone type leaves the old values
                // in place, and the search below uses them.
                if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                    GsmCellLocation myGsmLocation = (GsmCellLocation) myLocation;
                    AppSettings.cellX = myGsmLocation.getLac();
                    AppSettings.cellY = myGsmLocation.getCid();
                    Logger.log("GSM Loc: " + AppSettings.cellX + ", Cid: " + AppSettings.cellY +
                            ", Op: " + operator);
                } else {
                    if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                        CdmaCellLocation myCdmaLocation = (CdmaCellLocation) myLocation;
                        AppSettings.cellX = myCdmaLocation
                                .getBaseStationLatitude();
                        AppSettings.cellY = myCdmaLocation
                                .getBaseStationLongitude();
                        Logger.log("CDMA Lat = " + AppSettings.cellX +
                                ", Long = " + AppSettings.cellY + ", Op: "
                                + operator);
                    }
                }

                // A missing IsValriZaEnable preference parses as false and skips all location
                // Wi-Fi handling.
                boolean isEnable =
                        Boolean.parseBoolean(Prefs.get("IsValriZaEnable"));

                if (isEnable) {
                    boolean islocWifi =
                            Boolean.parseBoolean(AppSettings.settingsMap
                                    .get("Pro_SmartWifi_Location"));
                    if (islocWifi) {
                        // fileList returns the app's private file names. Only names starting with
                        // "_0_" are loaded, and a null group is skipped.
                        String[] fileNames =
                                ValriZaApp.getAppContext().fileList();
                        boolean hasFound = false;
                        for (String s : fileNames) {
                            if (s.startsWith("_0_")) {
                                PointGroup group =
                                        BatteryUtils.loadLocation(s);
                                if (group != null) {
                                    // A match needs a visible group and exact equality on both
                                    // coordinates. For example, a GSM point (4101, 23057) matches
                                    // only area code 4101 with cell id 23057. An invisible group
                                    // never matches, even though its points are still looped over.
                                    for (Point p : group.points) {
                                        if (group.visible &&
                                                p.x == AppSettings.cellX &&
                                                p.y == AppSettings.cellY) {
                                            // 的确找到而且在有效范围内的地点
                                            if (!AppSettings.isLocationEnabled) {
                                                // Fires once per entry into a matching cell, because
                                                // isLocationEnabled blocks repeats until the off
                                                // branch clears it. group.url is kept in
                                                // AppSettings.wifiSsid for the off message.
                                                WifiActionGroup action =
                                                        new WifiActionGroup(
                                                                daemonService,
                                                                String.format(
                                                                        daemonService.getString(R.string.log_location_wifi_on),
                                                                        group.url),
                                                                true);
                                                // The on action carries ids 2 and 22; the off action
                                                // below carries id 1.
                                                action.addId(2);
                                                action.addId(22);
                                                daemonService.ruleEngine.sendRule(action);
                                                AppSettings.isLocationEnabled = true;
                                                AppSettings.wifiSsid = group.url;
                                            }

                                            // hasFound is set even when the flag was already on,
                                            // so staying in a matching cell neither resends the on
                                            // action nor reaches the off path.
                                            hasFound = true;
                                            break;
                                        }
                                    }
                                    // After the inner break this second break stops the file scan,
                                    // so the first matching group in file-list order wins.
                                    if (hasFound) {
                                        break;
                                    }
                                }
                            }
                        }
                        Logger.log("hasFound = " + hasFound + ", isLocWifiActived = " +
                                AppSettings.isLocationEnabled);
                        ConnectivityManager connectivityManager =
                                (ConnectivityManager) daemonService.getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(
                                ConnectivityManager.TYPE_WIFI).getState();
                        // The off action needs no match, Wi-Fi not CONNECTED and a pending on
                        // action. With Wi-Fi connected and no match, the location is recorded
                        // instead and the flag stays set.
                        if (!hasFound &&
                                wifiState == NetworkInfo.State.CONNECTED) {
                            BatteryUtils.recordWifiLocation(true);
                        } else {
                            if (!hasFound && AppSettings.isLocationEnabled) {
                                // The flag is cleared before sending. The message uses the group
                                // url saved by the last match.
                                AppSettings.isLocationEnabled = false;
                                WifiActionGroup action = new WifiActionGroup(
                                        daemonService,
                                        String.format(
                                                daemonService
                                                        .getString(R.string.log_location_wifi_off),
                                                AppSettings.wifiSsid),
                                        false);
                                action.addId(1);
                                daemonService.ruleEngine.sendRule(action);
                            }
                        }
                    }
                }
            }
        }
    }

    public void onSignalStrengthChanged(int asu) {
        super.onSignalStrengthChanged(asu);
        // Signal strength changes are only logged.
        Logger.log("信号强度变了");
    }
}
