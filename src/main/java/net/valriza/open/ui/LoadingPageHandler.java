/*
 * Leaves the loading page on any message. If the show_introduction_page preference is null or
 * empty, the introduction page opens; otherwise the main window opens. The loading page then
 * finishes, so it is removed from the back stack.
 */
package net.valriza.open.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import unnamed.Prefs;

class LoadingPageHandler extends Handler {
	final BatteryLoadingPage page;
	
	LoadingPageHandler(BatteryLoadingPage page) {
		this.page = page;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		Intent intent = null;
		final String toToturial = Prefs.get("show_introduction_page");
		if (toToturial == null || "".equals(toToturial)) {
			intent = new Intent(page, BatteryIntroductionPage.class);
		} else {
			intent = new Intent(page, MainWindow.class);
		}
		
        page.startActivity(intent);
        page.finish();
	}
}
