package unnamed;

import android.content.Context;

import net.valriza.open.AppSettings;

/**
 * Records whether Wi-Fi carries the network: online with the Wi-Fi network connected.
 */
public class DataSwitcher extends ToggleAction {

	public DataSwitcher(boolean online) {
		this.enabled = online;
	}

	@Override
	public void apply(Context c) {
		AppSettings.wifiConnected = enabled && BatteryUtils.isWifiConnected();
	}
}
