/*
 * Turns mobile data on or off by one of two paths, chosen by the SETTING_MOBILE_DATA_METHOD
 * preference. One path uses the system data switch; the other switches APNs through ApnSwitcher
 * and keeps the state in SETTING_APN_STATE. isMobileDataEnabled reads the state back by the same
 * choice. Either way, apply records the action and broadcasts the widget update intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import java.lang.reflect.Method;

import net.valriza.open.DataConnectivityController;

public class MobileDataAction extends ToggleAction {

	public MobileDataAction(String key, Boolean tentative) {
		this.key = key;
		this.enabled = tentative;
	}

	public static void setMobileDataEnabled(Context c, boolean enabled) {
		try {
			ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The method is looked up by reflection on the manager's runtime class. If lookup or
			// invoke fails, the stack trace is printed and data stays as it was.
			Method m = manager.getClass().getDeclaredMethod("setMobileDataEnabled", new Class[] { boolean.class });
			m.setAccessible(true);
			m.invoke(manager, new Object[] { enabled });

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static boolean isMobileDataEnabled(Context c) {
		// parseBoolean is true only for the text "true", ignoring case, so a null preference picks
		// the APN path.
		if (Boolean.parseBoolean(Prefs.get("SETTING_MOBILE_DATA_METHOD"))) {
			// When the secure setting is absent, the default 1 counts as enabled.
			return Settings.Secure.getInt(c.getContentResolver(),
					"mobile_data", 1) == 1;
		} else {
			return Boolean.parseBoolean(Prefs.get("SETTING_APN_STATE"));
		}
	}

	@Override
	public void apply(Context c) {
		if (Boolean.parseBoolean(Prefs
				.get("SETTING_MOBILE_DATA_METHOD"))) {
			// SDK levels below 10 go through DataConnectivityController; 10 and above use the
			// reflective call.
			if (BatteryUtils.getSdkVersion(c) < 10) {
				DataConnectivityController p = new DataConnectivityController(c);
				if (enabled) {
					p.enableData();
				} else {
					p.disableData();
				}
			} else {
				setMobileDataEnabled(c, enabled);
			}
			// Only disabling stores a start time, as milliseconds since the epoch.
			if (!this.enabled)
				Prefs.put("START_TIME_DEVICE_DISABLED_DATA",
						Long.toString(System.currentTimeMillis()));
		} else {
			ApnSwitcher.setApnEnabled(c, this.enabled);
			Prefs.put("SETTING_APN_STATE", Boolean.toString(this.enabled));
		}
		Logger.recordAction(key);
		c.sendBroadcast(new Intent("action.net.valriza.open.widget.updata"));
	}
}
