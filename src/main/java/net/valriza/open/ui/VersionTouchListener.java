package net.valriza.open.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class VersionTouchListener implements View.OnTouchListener {
	final TextView versionView;
	final AboutActivity aboutActivity;

	VersionTouchListener(AboutActivity aboutActivity, TextView versionView) {
		this.aboutActivity = aboutActivity;
		this.versionView = versionView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// every tenth touch toggles the flag and the version text color; a touch begins with its
		// down event
		if (event.getAction() == MotionEvent.ACTION_DOWN && ++this.aboutActivity.counter == 10) {
			this.aboutActivity.counter = 0;
			this.aboutActivity.loading = !this.aboutActivity.loading;
			this.versionView
					.setTextColor(this.aboutActivity.loading ? Color.RED
							: Color.WHITE);
		}

		// Returning false leaves the touch unconsumed, so normal click handling still runs.
		return false;
	}
}
