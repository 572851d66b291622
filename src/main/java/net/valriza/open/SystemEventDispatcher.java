/*
 * Receives the broadcasts DaemonService registers it for. It stores the latest context and intent
 * with the ConditionEngine singleton and defers processing to updateTask. ScreenOffHandler reads
 * these same fields when its messages arrive.
 */
package net.valriza.open;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.HashMap;

import unnamed.TaskScheduler;

public class SystemEventDispatcher extends BroadcastReceiver
{
    // The byte count last seen for each app uid
    static HashMap<Integer, Long> lastUidBytes = new HashMap<Integer, Long>();
    /**
     * Row 0 is empty; rows 1 and 2 hold AC and USB log strings, each ordered Wi-Fi, data, GPS,
     * Bluetooth, sync.
     */
    int[][] logStringIds = new int[][]{new int[]{}, new int[]{R.string.log_ac_plugged_wifi_on, R.string.log_ac_plugged_data_on, R.string.log_ac_plugged_gps_on, R.string.log_ac_plugged_bt_on, R.string.log_ac_plugged_sync_on}, new int[]{R.string.log_usb_plugged_wifi_on, R.string.log_usb_plugged_data_on, R.string.log_usb_plugged_gps_on, R.string.log_usb_plugged_bt_on, R.string.log_usb_plugged_sync_on}};
    int lastLevel;
    int lastPlugged;
    Context context;
    Intent intent;
    ConditionEngine ruleEngine;
    private Runnable updateTask = new SystemEventRunnable(this);
    final Handler handler = new ScreenOffHandler(this);

    @Override
    public void onReceive(Context c, Intent i)
    {
        context = c;
        intent = i;
        // Re-fetched on every broadcast, so the engine is set before updateTask or the handler can
        // use it.
        ruleEngine = ConditionEngine.getInstance();
        TaskScheduler.schedule(updateTask, 10);
    }
}
