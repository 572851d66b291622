/*
 * On a dialog click, copies the seek bar's current progress into the owner page's profile and into
 * the item's subtitle.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;
import android.widget.SeekBar;

class RingerVolumeClickListener implements DialogInterface.OnClickListener {

	final RingerVolumeListener owner;
	final SeekBar seekBar;

	RingerVolumeClickListener(RingerVolumeListener owner, SeekBar seekBar) {
		this.owner = owner;
		this.seekBar=seekBar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Progress 40 is saved as "40" and shown as "40%".
		String brightness = Integer.toString(seekBar.getProgress());

		owner.page.profile.put("Optimization_RingerVolume", brightness);
		owner.item.setSubtitle(brightness + "%");

	}

}
