/*
 * Finishes its BrightnessActivity when message 10000 arrives and ignores all other messages.
 */
package net.valriza.open.widget;

import android.os.Handler;
import android.os.Message;

class BrightnessFinishHandler extends Handler {

	final BrightnessActivity activity;

	BrightnessFinishHandler(BrightnessActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Overriding dispatchMessage without calling super means handleMessage and posted Runnables
	 * are never run by this handler.
	 */
	@Override
	public void dispatchMessage(Message message) {
		switch (message.what) {
		default:
			return;

		case 10000:
			activity.finish();
			break;
		}
	}

}
