/*
 * Edits the profile's ringer volume with a seek bar shown in a dialog. The bar starts at the
 * stored value and SeekBarToastListener watches its changes. On OK, RingerVolumeClickListener gets
 * the bar; cancel goes to NoopClickListener.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import net.valriza.open.R;

class RingerVolumeListener implements View.OnClickListener {
	
	final ModeDetailPage page;
	final Context context;
	final ModeDetailPage.OptionItemView item;
	
	RingerVolumeListener(ModeDetailPage page,
			Context context,
			ModeDetailPage.OptionItemView item) {
		this.page = page;
		this.context = context;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		int ringer_volume = Integer.parseInt((String)
				page.profile.get("Optimization_RingerVolume"));
		SeekBar seekBar = new SeekBar(context);
		seekBar.setId(1);
		// The bar has 101 steps, 0 to 100, so a stored 40 places the thumb 40 steps along; SeekBar
		// clamps larger values to 100.
		seekBar.setMax(100);
		seekBar.setProgress(ringer_volume);
		seekBar.setOnSeekBarChangeListener(new SeekBarToastListener(this, seekBar));
		new AlertDialog.Builder(context).setTitle(R.string.ringer_volume_text)
    		.setView(seekBar).setPositiveButton(R.string.dialog_button_ok_text,
    				new RingerVolumeClickListener(this, seekBar))
    		.setNegativeButton(R.string.dialog_button_cancel_text,
    				new NoopClickListener(this)).create().show();
	}
}
