/*
 * Turns the default Bluetooth adapter on or off according to the flag given at construction, and
 * logs the action under its key. On disable it also stores the current time in milliseconds in
 * Prefs. It then broadcasts an intent so the widget refreshes. isBluetoothEnabled reads the
 * adapter state on its own, for callers that need the current state.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

/**
 * 蓝牙设置
 */
public class BluetoothToggleTask extends ToggleAction {

    public BluetoothToggleTask(String name, Boolean on) {
        this.key = name;
        this.enabled = on;
    }


    public static boolean isBluetoothEnabled(Context context) {
        int bluetoothstate = BluetoothAdapter.getDefaultAdapter().getState();
        //12 open
        //11 opening
        if (bluetoothstate == BluetoothAdapter.STATE_ON
                || bluetoothstate == BluetoothAdapter.STATE_TURNING_ON) {
            // An adapter that is still turning on already counts as enabled, so a switch in
            // progress reads as on.
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void apply(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (enabled) {
            // enable and disable only start the change and return before the adapter has finished
            // switching.
            adapter.enable();
        } else {
            adapter.disable();
        }
        Logger.recordAction(key);
        if (!enabled) {
            //save disabled时间
            Prefs.put("START_TIME_DEVICE_DISABLED_BT", Long.toString(System.currentTimeMillis()));
        }
        context.sendBroadcast(new Intent("action.net.valriza.open.widget.updata"));
    }
}
