/*
 * Maps message codes to main window actions: 1 refreshes the window, and 4, 5 and 6 animate the
 * flip view to pages 0, 2 and 1. Other codes are ignored.
 */
package net.valriza.open.ui;

import android.os.Handler;
import android.os.Message;

class MainWindowHandler extends Handler {
	final MainWindow window;
	
	MainWindowHandler(MainWindow window) {
		this.window = window;
	}
	
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			window.refresh();
		} else if (msg.what == 4) {
			window.flipView.animateToPage(0);
		} else if (msg.what == 5) {
			window.flipView.animateToPage(2);
		} else if (msg.what == 6) {
			window.flipView.animateToPage(1);
		}
	}
}
