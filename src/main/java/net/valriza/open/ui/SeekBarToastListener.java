/*
 * Shows the seek bar's progress as a short percentage toast each time the user lifts a finger from
 * it; the other two callbacks do nothing.
 */
package net.valriza.open.ui;

import android.widget.SeekBar;
import android.widget.Toast;

class SeekBarToastListener implements SeekBar.OnSeekBarChangeListener {

	final RingerVolumeListener owner;
	final SeekBar seekBar;

	SeekBarToastListener(RingerVolumeListener owner, SeekBar seekBar) {
		this.owner = owner;
		this.seekBar = seekBar;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Reads the bar passed to the constructor, not the callback argument.
		Toast.makeText(owner.context,
				Integer.toString(this.seekBar.getProgress()) + "%",
				Toast.LENGTH_SHORT).show();
	}
}
