/*
 * Reacts only to the GPS provider being turned on or off, and only while the IsValriZaEnable
 * preference is true. Both cases broadcast ACTION_GPS_STATE_CHANGE with a boolean "state" extra.
 * Enabling also closes the disabled-GPS period as event type 3, from the stored start time to now.
 * Location fixes and status changes are ignored.
 */
package net.valriza.open;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import unnamed.Prefs;

class GpsListener implements LocationListener {

    final DaemonService service;

    GpsListener(final DaemonService service) {
        this.service = service;
    }

    /**
     * Fixes are not used; only the provider callbacks act.
     */
    public void onLocationChanged(Location location) {
    }

    public void onProviderDisabled(String provider) {
        // A missing IsValriZaEnable preference parses as false, so no broadcast is sent.
        boolean isEnable =
                Boolean.parseBoolean(Prefs.get("IsValriZaEnable"));
        if(isEnable){
            Intent intent = new Intent();
            intent.setAction("ACTION_GPS_STATE_CHANGE");
            intent.putExtra("state", false);
            service.sendBroadcast(intent);
        }
    }

    public void onProviderEnabled(String provider) {
        boolean isEnable =
                Boolean.parseBoolean(Prefs.get("IsValriZaEnable"));
        if(isEnable){
            Intent intent = new Intent();
            intent.setAction("ACTION_GPS_STATE_CHANGE");
            intent.putExtra("state", true);
            service.sendBroadcast(intent);
            
            // With no stored START_TIME_DEVICE_DISABLED_GPS, only the broadcast is sent.
            final String startTime = Prefs.get("START_TIME_DEVICE_DISABLED_GPS");
            if (startTime != null) {
                long startmillis = Long.parseLong(startTime);
                long endmillis = System.currentTimeMillis();
                AppSettings.eventDatabase.insertEvent(3, startmillis, endmillis);
            }
        }
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
