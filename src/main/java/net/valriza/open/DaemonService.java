/*
 * Long-running service that connects system broadcasts, MMS WAP push, telephony and location
 * callbacks to the app's rule handling. onCreate registers one SystemEventDispatcher on the
 * application context for screen, battery, Bluetooth link and custom timer actions. It also
 * registers the MMS receiver at top priority, fetches the ConditionEngine singleton, defers
 * initTask to TaskScheduler, queues message 113 on serviceHandler and starts a cell location and
 * signal strength listener. onDestroy removes locationListener's updates, unregisters both
 * receivers and stops the telephony listener. The inner PushReceiver passes its broadcast to
 * pushTask through the shared context and lastIntent fields, and checkForUpdate reads context.
 */
package net.valriza.open;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import net.valriza.open.net.core.ClientVersionInfo;
import net.valriza.open.net.core.LocalConfigCache;
import net.valriza.open.net.core.ServiceClient;

import unnamed.BatteryUtils;
import unnamed.Holder;
import unnamed.Logger;
import unnamed.Prefs;
import unnamed.TaskScheduler;

public class DaemonService extends Service
{
    /**
     * Written by PushReceiver.onReceive and passed by checkForUpdate to the version check.
     */
    Context context;
    ConditionEngine ruleEngine;
    /**
     * Most recent broadcast accepted by PushReceiver, left here for pushTask to read.
     */
    Intent lastIntent;
    /**
     * Registered in onCreate for MMS WAP push and unregistered in onDestroy.
     */
    private BroadcastReceiver wapPushReceiver = new MmsReceiver(this);
    private BroadcastReceiver eventReceiver;
    private CellLocationListener cellListener;

    private Runnable initTask = new ServiceInitTask(this);
    private Handler serviceHandler = new GpsHandler(this);

    private Runnable pushTask = new BroadcastActionTask(this);

    LocationListener locationListener = new GpsListener(this);

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        // A failure at any step skips the remaining registrations; it is logged instead of
        // crashing the service.
        try
        {
            super.onCreate();
            IntentFilter f = new IntentFilter();
            f.addAction(Intent.ACTION_SCREEN_OFF);
            f.addAction(Intent.ACTION_SCREEN_ON);
            f.addAction(Intent.ACTION_USER_PRESENT);
            f.addAction(Intent.ACTION_BATTERY_CHANGED);
            f.addAction("SYSTEM_EVENT_TIMEOUT_SMART_WIFI_ON");
            f.addAction("SYSTEM_EVENT_TIMEOUT_SMART_WIFI_OFF");
            f.addAction("SYSTEM_EVENT_SAMPLE_NETWORK_STATUS");
            f.addAction("SYSTEM_EVENT_WHITLIST_DELAY");
            f.addAction("net.valriza.open.incommingcall");
            f.addAction("SYSTEM_EVENT_TIME_RULE_ACTION");
            f.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            f.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            // This one dispatcher instance receives every action added to f, and onDestroy
            // unregisters the same instance.
            eventReceiver = new SystemEventDispatcher();
            // 注册接收器
            getApplication().registerReceiver(eventReceiver, f);

            IntentFilter mmsFilter = new IntentFilter();
            mmsFilter.addAction("android.provider.Telephony.WAP_PUSH_RECEIVED");
            mmsFilter.addDataType("application/vnd.wap.mms-message");
            // Integer.MAX_VALUE ranks this receiver ahead of lower-priority receivers of the
            // ordered WAP push broadcast.
            mmsFilter.setPriority(Integer.MAX_VALUE);
            getApplication().registerReceiver(wapPushReceiver, mmsFilter);

            ruleEngine = ConditionEngine.getInstance();

            // Deferred to TaskScheduler instead of running inside onCreate.
            TaskScheduler.schedule(initTask, 10);

            // Message 113 reaches serviceHandler 3000 ms, three seconds, after creation.
            serviceHandler.sendEmptyMessageDelayed(113, 3000);

            TelephonyManager m = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // 监听信号强度与基站位置变化
            cellListener = new CellLocationListener(this, m);
            // The flags are OR'ed so that one listener gets both cell location and signal strength
            // callbacks; onDestroy passes LISTEN_NONE to stop both.
            m.listen(cellListener, PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
        }
        catch (Exception e)
        {
            Logger.info("服务初始化报错");
            e.printStackTrace();
        }
    }

    /**
     * Runs only while SHOULD_CHECK_UPDATE is "true". A returned version always clears the flag,
     * whether it is announced or matches IGNORED_UPDATE_VERSION. A null result clears it only when
     * holder reads 0, so any other failure keeps the flag and a later call checks again.
     */
    final void checkForUpdate()
    {
        try
        {
            if (Boolean.parseBoolean(Prefs.get("SHOULD_CHECK_UPDATE")))
            {
                Logger.d("即将尝试自动更新");
                LocalConfigCache c = LocalConfigCache.getInstance(context);
                // Starts at 1, so a check that never writes 0 counts as a failure rather than as
                // "no update".
                Holder<Integer> holder = new Holder<Integer>(1);
                ClientVersionInfo info = ServiceClient.checkClientVersion(context, c, holder);

                if (info != null)
                {
                    if (info.getVersionNumber().equals(Prefs.get("IGNORED_UPDATE_VERSION")))
                    {
                        Logger.d("是被IGNORE的版本号");
                    }
                    else
                    {
                        Logger.d("即将弹出更新窗口");
                        BatteryUtils.notifyNewVersion(info);
                    }

                    Prefs.put("SHOULD_CHECK_UPDATE", Boolean.toString(false));
                }
                else if (holder.getValue() == 0)
                {
                    Prefs.put("SHOULD_CHECK_UPDATE", Boolean.toString(false));
                    Logger.d("没有更新，当天停止检测");
                }
                else
                {
                    Logger.d("其他原因导致更新失败");
                }

            }
            else
            {
                Logger.info("不该自动更新");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        LocationManager m = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Must be the same listener object the updates were requested with, or nothing is removed.
        m.removeUpdates(locationListener);
        // The application outlives the service, so what was registered on it is released here.
        getApplication().unregisterReceiver(eventReceiver);
        getApplication().unregisterReceiver(wapPushReceiver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(cellListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Acts only when IsValriZaEnable is "true". pushTask reads the stored context and intent
     * later, so a newer broadcast replaces them first.
     */
    class PushReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context c, Intent i)
        {
            // Prefs values are strings; anything but "true" in any letter case, including null,
            // counts as disabled.
            if (Boolean.parseBoolean(Prefs.get("IsValriZaEnable")))
            {
                context = c;
                lastIntent = i;
                TaskScheduler.schedule(pushTask, 10);
            }
        }
    }
}
