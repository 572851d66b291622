/*
 * Builds a black side panel in code. It shows a vertical column of toggle checkboxes for WiFi,
 * mobile data, Bluetooth and sync, then a settings button. Each checkbox starts from the current
 * system state read through helper classes, and hands this page and its Context to its own
 * listener object. While registered, ConnectionReceiver catches connectivity, WiFi, Bluetooth and
 * GPS-change broadcasts. It saves the latest context and intent in fields and schedules
 * refreshTask through TaskScheduler. Callers must pair registerReceivers with unregisterReceivers.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.valriza.open.R;
import unnamed.BatteryUtils;
import unnamed.BluetoothToggleTask;
import unnamed.MobileDataAction;
import unnamed.SyncAction;
import unnamed.WifiAction;
import unnamed.TaskScheduler;

/**
 * Page with quick toggles for WiFi, mobile data, Bluetooth and sync, refreshed
 * when connectivity broadcasts arrive.
 */
public class RightPage extends RelativeLayout {

    /**
     * The five icons are indexed 0 to 4, four brightness levels followed by the automatic setting.
     */
    private static final int[] brightnessIcons = {
            R.drawable.bright_level_0,
            R.drawable.bright_level_1,
            R.drawable.bright_level_2,
            R.drawable.bright_level_3,
            R.drawable.bright_auto
    };

    /**
     * These hold the last broadcast received, overwritten on each new broadcast.
     */
    Context receivedContext;
    Intent receivedIntent;

    CheckBox wifiBox;
    CheckBox dataBox;
    CheckBox bluetoothBox;

    CheckBox gpsBox;

    private Button settingButton;
    private CheckBox syncBox;

    public RightPage(Activity activity, Context context) {
        super(context);

        setBackgroundColor(Color.BLACK);

        // Add WIFI check box
        wifiBox = new CheckBox(context);
        wifiBox.setChecked(WifiAction.isWifiEnabled(context));
        wifiBox.setButtonDrawable(R.drawable.selector_checkbox_wifi);

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                BatteryUtils.dpToPx(139), BatteryUtils.dpToPx(130));
        // Each control is 130 tall, and the top margins step by 130 (20, 150, 280, 410, 540), so
        // the controls stack flush one under another.
        p.setMargins(BatteryUtils.dpToPx(0), BatteryUtils.dpToPx(20), 0, 0);
        addView(wifiBox, p);
        wifiBox.setOnClickListener(new WifiToggleListener(this, context));

        // "Mobile Data" button
        dataBox = new CheckBox(context);
        dataBox.setChecked(MobileDataAction.isMobileDataEnabled(context));
        dataBox.setButtonDrawable(R.drawable.selector_checkbox_data);

        p = new RelativeLayout.LayoutParams(
                BatteryUtils.dpToPx(139), BatteryUtils.dpToPx(130));
        p.setMargins(BatteryUtils.dpToPx(0), BatteryUtils.dpToPx(150), 0, 0);
        addView(dataBox, p);
        dataBox.setOnClickListener(new DataToggleListener(this, context));

        // Add Bluetooth button
        bluetoothBox = new CheckBox(context);
        bluetoothBox.setChecked(BluetoothToggleTask.isBluetoothEnabled(context));
        bluetoothBox.setButtonDrawable(R.drawable.selector_checkbox_bt);

        p = new RelativeLayout.LayoutParams(
                BatteryUtils.dpToPx(139), BatteryUtils.dpToPx(130));
        p.setMargins(BatteryUtils.dpToPx(0), BatteryUtils.dpToPx(280), 0, 0);
        addView(bluetoothBox, p);
        bluetoothBox.setOnClickListener(new BluetoothToggleListener(this, context));

        // "Sync" check box
        syncBox = new CheckBox(context);
        syncBox.setChecked(SyncAction.isSyncEnabled(context));
        syncBox.setButtonDrawable(R.drawable.selector_button_right_sync);

        // Unlike the other controls, the sync box is sized with scaleWidth/scaleHeight rather than
        // dpToPx, so its size follows a different scaling.
        p = new RelativeLayout.LayoutParams(
                BatteryUtils.scaleWidth(139),
                BatteryUtils.scaleHeight(130));
        p.setMargins(BatteryUtils.dpToPx(0), BatteryUtils.dpToPx(410), 0, 0);
        addView(syncBox, p);
        syncBox.setOnClickListener(null);
        // Sync reacts through a checked-change listener rather than a click listener. That
        // listener also fires when setChecked changes the state in code.
        syncBox.setOnCheckedChangeListener(new SyncToggleListener(this, context));

        // Settings button
        settingButton = new Button(context);
        settingButton
                .setBackgroundResource(R.drawable.selector_right_page_setting);

        p = new RelativeLayout.LayoutParams(
                BatteryUtils.dpToPx(139), BatteryUtils.dpToPx(130));
        p.setMargins(BatteryUtils.dpToPx(0), BatteryUtils.dpToPx(540), 0, 0);
        addView(settingButton, p);
        settingButton.setOnClickListener(new RightMoreClickListener(this,
                context));

        ImageView v = new ImageView(context);
        v.setBackgroundResource(R.drawable.v_separator);

        // The separator is one pixel wide, spans the usable screen height and sits on the left
        // edge, marking this panel off from its neighbour.
        p = new RelativeLayout.LayoutParams(
                1, BatteryUtils.getUsableHeight());

        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        addView(v, p);
    }

    /**
     * Field initializers run in textual order before the constructor body, so handler, receiver
     * and refreshTask already exist while the constructor runs, even though they are written after
     * it.
     */
    Handler handler = new RightPageHandler(this);

    ConnectionReceiver receiver = new ConnectionReceiver();

    private class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            receivedContext = context;
            receivedIntent = intent;
            // The broadcast itself does no work. It only hands refreshTask to TaskScheduler with
            // the value 10.
            TaskScheduler.schedule(refreshTask, 10);
        }
    }

    private Runnable refreshTask = new RightPageRefreshTask(this);

    public void onShow() {

    }

    public void onHide() {

    }

    public void registerReceivers() {

        IntentFilter filter = new IntentFilter();

        // intent filter - WLAN changed
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("ACTION_GPS_STATE_CHANGE");

        // Every registration needs a matching unregisterReceivers call; unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getContext().registerReceiver(receiver, filter);
    }

    public void unregisterReceivers() {
        getContext().unregisterReceiver(receiver);
    }

    /**
     * Returns 2000 by default, 2500 when the random draw is above 0.7, and 3000 when it is below
     * 0.3. For example, a draw of 0.8 gives 2500, 0.1 gives 3000 and 0.5 gives 2000.
     */
    final int randomDelay() {
        int result = 2000;
        double rand = Math.random();
        if (rand > 0.7f) {
            result = 2500;
        } else if (rand < 0.3) {
            result = 3000;
        }
        return result;
    }
}
