/*
 * Answers questions about the mobile network and the device: which operator group the registered
 * network belongs to, whether the active connection uses a WAP-style APN, and identity strings for
 * the device and subscriber. The operator checks compare the numeric operator code from
 * TelephonyManager against fixed lists. They cache each answer in a static Boolean, and the device
 * info string is cached the same way, so the first call in a process fixes the result even if the
 * network changes later. The APN checks read the preferred APN through ApnProvider afresh on every
 * call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class CarrierUtils {

    /**
     * Null means not yet computed; after the first lookup each field keeps its answer for the life
     * of the process.
     */
    private static Boolean cmccOperator;
    private static Boolean unicomOperator;
    private static Boolean telecomOperator;
    private static String deviceInfo;

    /**
     * getTelephonyManager
     *
     * @param ctx ctx
     * @return TelephonyManager
     */
    public static TelephonyManager getTelephonyManager(Context ctx) {
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * is WAP network
     *
     * @param ctx ctx
     * @return boolean
     */
    public static boolean isWapNetwork(Context ctx) {
        boolean wap = false;
        String apns[] = new String[]{"cmwap", "uniwap", "3gwap"};
        NetworkInfo nai = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Only an active network that is not Wi-Fi is examined; with no active network, on Wi-Fi,
        // or with no preferred APN, the result stays false.
        if (nai != null && nai.getType() != ConnectivityManager.TYPE_WIFI) {//是移动联网，不包括wifi
            ApnProvider apnp = new ApnProvider(ctx);
            ApnInfo apn = apnp.getPreferredApn();
            if (apn != null) {
                for (int i = 0; i < apns.length; i++) {
                    // Exact, case-sensitive match of the preferred APN name against the three
                    // listed names.
                    if (apns[i].equals(apn.getApn())) {
                        wap = true;
                        break;
                    }
                }
            } else {
                wap = false;
            }
        }
        return wap;
    }

    /**
     * is ctwap
     *
     * @param ctx ctx
     * @return boolean
     */
    public static boolean isCtwapNetwork(Context ctx) {
        // Unlike isWapNetwork, this ignores the network type and looks only at the APN user field,
        // giving true when ctwap appears anywhere in it.
        boolean ctwap = false;
        ApnProvider apnp = new ApnProvider(ctx);
        ApnInfo apn = apnp.getPreferredApn();
        if (apn == null) {
            // no preferred apn， return false
            ctwap = false;
        } else {
            ctwap = (apn.getUser() != null && apn.getUser().indexOf("ctwap") > -1);
        }
        return ctwap;
    }

    /**
     * is CMCC operator
     *
     * @param ctx ctx
     * @return boolean
     */
    public static boolean isCmccOperator(Context ctx) {
        // A code that matches none of the listed values, an empty one included, gives false, and
        // that false is cached as well.
        if (cmccOperator == null) {
            String networkOperator = getTelephonyManager(ctx).getNetworkOperator();
            cmccOperator =
                    ("46000".equals(networkOperator) ||
                            "46002".equals(networkOperator) ||
                            "45412".equals(networkOperator) ||
                            "46007".equals(networkOperator));
        }
        return cmccOperator;
    }

    /**
     * is UNICOM operator
     *
     * @param ctx ctx
     * @return boolean
     */
    public static boolean isUnicomOperator(Context ctx) {
        if (unicomOperator == null) {
            String networkOperator = getTelephonyManager(ctx).getNetworkOperator();
            unicomOperator = "46001".equals(networkOperator);
        }
        return unicomOperator;
    }

    /**
     * is TELECOM operator
     *
     * @param ctx ctx
     * @return boolean
     */
    public static boolean isTelecomOperator(Context ctx) {
        if (telecomOperator == null) {
            String networkOperator = getTelephonyManager(ctx).getNetworkOperator();
            telecomOperator = ("46003".equals(networkOperator) ||
                    "460003".equals(networkOperator));
        }
        return telecomOperator;
    }

    /**
     * get Operator Name
     *
     * @param ctx ctx
     * @return String
     */
    public static String getOperatorName(Context ctx) {
        // Unicom is checked before Telecom; anything that matches neither, an unknown operator
        // included, is reported as CMCC.
        if (isUnicomOperator(ctx)) {
            return "UNICOM";
        } else if (isTelecomOperator(ctx)) {
            return "TELECOM";
        }
        return "CMCC";
    }

    /**
     * is ophone system
     *
     * @param ctx ctx
     * @return boolean
     */
    public static boolean isOphoneSystem(Context ctx) {
        String platformversion = BatteryUtils.getSystemProperty("apps.setting.platformversion");
        if (platformversion == null) {
            return false;
        }
        // Case-insensitive substring test on the property value; a missing property gives false.
        return platformversion.toLowerCase().indexOf("ophone") > -1;
    }

    /**
     * getDeviceInfo
     *
     * <br>format : [manufacturer]|[model]|[release]|[display id]|[sdk] </br>
     *
     * @param ctx ctx
     * @return String
     */
    public static String getDeviceInfo(Context ctx) {
        // StringBuffer.append writes a null string as the text null, so a missing property still
        // leaves five |-separated fields.
        if (deviceInfo == null) {
            StringBuffer deviceinfo = new StringBuffer();
            deviceinfo.append(BatteryUtils.getSystemProperty("ro.product.manufacturer")).append("|");
            deviceinfo.append(BatteryUtils.getSystemProperty("ro.product.model")).append("|");
            deviceinfo.append(BatteryUtils.getSystemProperty("ro.build.version.release")).append("|");
            deviceinfo.append(BatteryUtils.getSystemProperty("ro.build.display.id")).append("|");
            deviceinfo.append(BatteryUtils.getSystemProperty("ro.build.version.sdk"));
            deviceInfo = deviceinfo.toString();
        }
        return deviceInfo;
    }

    /**
     * get subscriber id (IMSI)
     *
     * @param ctx ctx
     * @return String
     */
    public static String getSubscriberIdentity(Context ctx) {
        // Read fresh from TelephonyManager on every call, unlike the cached operator answers; the
        // value may be null.
        TelephonyManager telephonyManager = (TelephonyManager)
                ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSubscriberId();
    }

    /**
     * get IMEI
     *
     * @param ctx ctx
     * @return String
     */
    public static String getImei(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager)
                ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }
}
