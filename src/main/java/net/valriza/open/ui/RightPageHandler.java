/*
 * Handles delayed and posted messages for the right page's toggles. Codes 1 to 4 re-enable the
 * wifi, data, gps and bluetooth boxes that the toggle listeners disabled. Codes 5 to 12 check or
 * uncheck those boxes in pairs: 7 checks data and 8 unchecks it. After every message, unknown
 * codes included, it broadcasts SYSTEM_EVENT_UPDATE_MAIN_PAGE_DATA through the page's
 * receivedContext.
 */
package net.valriza.open.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class RightPageHandler extends Handler {
	final RightPage page;

	RightPageHandler(RightPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			page.wifiBox.setEnabled(true);
		} else if (msg.what == 2) {
			page.dataBox.setEnabled(true);
		} else if (msg.what == 3) {
			page.gpsBox.setEnabled(true);
		} else if (msg.what == 4) {
			page.bluetoothBox.setEnabled(true);
		} else if (msg.what == 5) {
			page.wifiBox.setChecked(true);
		} else if (msg.what == 6) {
			page.wifiBox.setChecked(false);
		} else if (msg.what == 7) {
			page.dataBox.setChecked(true);
		} else if (msg.what == 8) {
			page.dataBox.setChecked(false);
		} else if (msg.what == 9) {
			page.gpsBox.setChecked(true);
		} else if (msg.what == 10) {
			page.gpsBox.setChecked(false);
		} else if (msg.what == 11) {
			page.bluetoothBox.setChecked(true);
		} else if (msg.what == 12) {
			page.bluetoothBox.setChecked(false);
		}

		final Intent intent = new Intent();
		intent.setAction("SYSTEM_EVENT_UPDATE_MAIN_PAGE_DATA");
		page.receivedContext.sendBroadcast(intent);
	}
}
