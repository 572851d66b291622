/*
 * Reads and writes Settings.Global.AIRPLANE_MODE_ON; apply also records key in the user log and
 * sends the widget update broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Airplane mode toggle.
 */
public class AirplaneMode extends ToggleAction {

	public AirplaneMode(String key, Boolean tentative) {
		this.key = key;
		this.enabled = tentative;
	}

	public static boolean isAirplaneModeOn(Context c) {
		// A missing setting reads as 0, so it counts as off.
		return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
	}

	/**
	 * Stores the setting and tells the system about the change.
	 */
	@Override
	public void apply(Context c) {
		Settings.Global.putInt(c.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, enabled ? 1 : 0);
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		// The state extra carries the new value, so receivers need not read the setting back.
		intent.putExtra("state", enabled);
		c.sendBroadcast(intent);
		Logger.recordAction(key);
		c.sendBroadcast(new Intent("action.net.valriza.open.widget.updata"));
	}
}
