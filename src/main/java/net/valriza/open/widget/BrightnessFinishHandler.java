package net.valriza.open.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Finishes the BrightnessActivity on message 10000; all other codes are ignored.
 */
class BrightnessFinishHandler extends Handler {

	final BrightnessActivity activity;

	BrightnessFinishHandler(BrightnessActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	public void dispatchMessage(Message message) {
		switch (message.what) {
		default:
			return;

		case 10000: // '\u2710'
			activity.finish();
			break;
		}
	}

}
