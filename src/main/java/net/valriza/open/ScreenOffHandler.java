/*
 * Turns handler messages into rule requests. Codes 3 to 6 build Wi-Fi, data, Bluetooth and sync
 * action groups, each labelled with a screen-off log string. Each group gets fixed numeric ids and
 * goes to the dispatcher's ConditionEngine. Watchdog settings add one extra id for Wi-Fi and for
 * data, and code 112 broadcasts a main-page refresh.
 */
package net.valriza.open;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import unnamed.WifiActionGroup;
import unnamed.BatteryUtils;
import unnamed.BluetoothTask;
import unnamed.DataModeTask;
import unnamed.Logger;
import unnamed.SyncActionGroup;

class ScreenOffHandler extends Handler
{
    /**
     * Supplies the context and engine read on every message, so these reflect the dispatcher's
     * latest broadcast.
     */
    final SystemEventDispatcher dispatcher;

    ScreenOffHandler(SystemEventDispatcher paramDispatcher)
    {
        dispatcher = paramDispatcher;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Uses dispatcher.context and ruleEngine, so the dispatcher must have received a broadcast
        // first.
        if (msg.what == 3)
        {
            WifiActionGroup i = new WifiActionGroup(dispatcher.context, BatteryUtils.getStringById(R.string.log_screen_off_wifi_off), false);
            i.addId(1);

            // settingsMap holds strings; a missing key gives null, which parseBoolean treats as
            // false, so id 27 is left out.
            if (Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartWifi_Watchdog")))
            {
                i.addId(27);
            }

            i.addId(31);
            i.addId(32);
            i.addId(46);
            // The group is queued on the engine, not run here.
            dispatcher.ruleEngine.sendRule(i);
            Logger.info("wifi off");
        }
        else if (msg.what == 4)
        {
            DataModeTask i = new DataModeTask(dispatcher.context, BatteryUtils.getStringById(R.string.log_screen_off_data_off), false);
            i.addId(5);

            // Same rule as for Wi-Fi: only the string "true" adds id 29.
            if (Boolean.parseBoolean(AppSettings.settingsMap.get("Pro_SmartData_Watchdog")))
            {
                i.addId(29);
            }

            i.addId(31);
            i.addId(32);
            dispatcher.ruleEngine.sendRule(i);
            Logger.info("data off");
        }
        else if (msg.what == 5)
        {
            BluetoothTask i = new BluetoothTask(dispatcher.context, BatteryUtils.getStringById(R.string.log_screen_off_bt_off), false);
            i.addId(7);
            i.addId(45);
            dispatcher.ruleEngine.sendRule(i);
            Logger.info("bt off");
        }
        else if (msg.what == 6)
        {
            // Sync has no watchdog option, so its group only ever carries id 13.
            SyncActionGroup i = new SyncActionGroup(dispatcher.context, BatteryUtils.getStringById(R.string.log_screen_off_sync_off), false);
            i.addId(13);
            dispatcher.ruleEngine.sendRule(i);
            Logger.info("sync off");
        }
        else if (msg.what == 112)
        {
            // Code 112 only signals the main page through a broadcast; no rule reaches the engine.
            Intent i = new Intent();
            i.setAction("SYSTEM_EVENT_UPDATE_MAIN_PAGE_DATA");
            dispatcher.context.sendBroadcast(i);
        }
    }
}
