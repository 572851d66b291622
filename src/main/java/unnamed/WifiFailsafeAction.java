/*
 * On apply, reads a delay index from AppSettings under Pro_SmartWifi_Failsafe_Value. It then
 * schedules a one-shot FailsafeTimerTask after SettingOptions.waitDelayMillis at that index and
 * returns at once.
 */
package unnamed;

import android.content.Context;

import java.util.Timer;

import net.valriza.open.AppSettings;
import net.valriza.open.ConditionEngine;
import net.valriza.open.SettingOptions;

public class WifiFailsafeAction extends ToggleAction {
	@Override
	public void apply(Context c) {
		// The stored value must parse as an int and be a valid index into waitDelayMillis.
		int delayIndex = Integer.parseInt(AppSettings.settingsMap.get("Pro_SmartWifi_Failsafe_Value"));
		ConditionEngine alerts = ConditionEngine.getInstance();

		// Each apply creates a new Timer, and so a new background thread.
		Timer timer = new Timer();
		timer.schedule(new FailsafeTimerTask(this, c, alerts), SettingOptions.waitDelayMillis[delayIndex]);
	}
}
