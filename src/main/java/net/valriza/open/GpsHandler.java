/*
 * Runs service tasks by message code. Code 1 registers service.locationListener for GPS updates
 * with a minimum interval of 60,000 ms (one minute) and a minimum distance of 0. Code 113
 * refreshes the notification bar, other codes are ignored, and a failed registration is logged.
 */
package net.valriza.open;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import unnamed.BatteryUtils;
import unnamed.Logger;

class GpsHandler extends Handler {

    final DaemonService service;

    GpsHandler(final DaemonService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            try {
                LocationManager locationManager =
                        (LocationManager) service
                                .getSystemService(Context.LOCATION_SERVICE);
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 60000L, 0,
                        service.locationListener);
            } catch (Exception e) {
                Logger.log("服务注册LocationManager时出错");
                e.printStackTrace();
            }
        } else if (msg.what == 113) {
            BatteryUtils.updateNotificationBar();
        }
    }
}
