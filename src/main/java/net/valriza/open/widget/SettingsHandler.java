/*
 * Turns message codes from BatteryWidgetSettings into UI work: 10000 redraws both bars, 30000
 * redraws the grid, and 40000 redraws the small bar. Code 20000 saves state and then broadcasts
 * "net.valriza.open.widget.updata"; every other code is dropped.
 */
package net.valriza.open.widget;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SettingsHandler extends Handler {

	final BatteryWidgetSettings settings;

	SettingsHandler(BatteryWidgetSettings batteryWidgetSettings) {
		super();
		settings = batteryWidgetSettings;
	}

	@Override
	public void dispatchMessage(Message message) {
		switch (message.what) {
		default:
			return;

		case 10000:
			settings.smallBar.setItems(settings.smallBarItems);
			settings.bigBarAdapter.notifyDataSetChanged();
			break;

		case 20000:
			// Prefs are written before the broadcast goes out.
			settings.saveState();
			settings.sendBroadcast(new Intent("net.valriza.open.widget.updata"));
			break;

		case 30000:
			settings.bigBarAdapter.notifyDataSetChanged();
			break;

		case 40000:
			settings.smallBar.setItems(settings.smallBarItems);
			break;
		}
	}

}
