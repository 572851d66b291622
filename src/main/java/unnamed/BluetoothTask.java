/*
 * Builds an action group, labelled by the caller's name, whose only action switches Bluetooth on
 * or off.
 */
package unnamed;

import android.content.Context;

public class BluetoothTask extends ActionGroup {
    public BluetoothTask(Context mCtx, String name, boolean on) {
        super(mCtx);
        this.name = name;
        this.label = "BlueTooth";
        this.actions.add(new BluetoothToggleTask(name, on));
    }
}
