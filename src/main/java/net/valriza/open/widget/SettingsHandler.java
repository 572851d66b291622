package net.valriza.open.widget;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 10000 redraws both bars, 20000 saves and broadcasts the widget update, 30000 redraws the big bar
 * and 40000 the small bar. Other codes are ignored.
 */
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

		case 10000: // '\u2710'
			settings.smallBar.setItems(settings.smallBarItems);
			settings.bigBarAdapter.notifyDataSetChanged();
			break;

		case 20000: // '\u4E20'
			settings.saveState();
			// The action string must match the receiver's exactly, spelling included.
			Intent localIntent = new Intent("net.valriza.open.widget.updata");
			settings.sendBroadcast(localIntent);
			break;

		case 30000: // '\u7530'
			settings.bigBarAdapter.notifyDataSetChanged();
			break;

		case 40000: // '\u9C40'
			settings.smallBar.setItems(settings.smallBarItems);
			break;
		}
	}

}
