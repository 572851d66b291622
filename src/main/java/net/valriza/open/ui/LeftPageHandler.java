/*
 * On message 1, moves the left page's parent FlipView to page 1; other message codes do nothing.
 */
package net.valriza.open.ui;

import android.os.Handler;
import android.os.Message;

class LeftPageHandler extends Handler {
	final LeftPage page;

	LeftPageHandler(LeftPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			try {
				// A parent that is not a FlipView makes this cast throw, and the catch then skips
				// the page change.
				final FlipView pager = (FlipView) page.getParent();
				if (pager instanceof FlipView) {
					((FlipView) pager).setCurrentPage(1);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
