/*
 * Shows a toast with the chosen brightness percent when the user releases the slider, such as
 * "40%" for progress 4; changes made while dragging show nothing.
 */
package net.valriza.open.ui;

import android.widget.SeekBar;
import android.widget.Toast;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BrightnessClickListener holder;
    final SeekBar seekBar;

    BrightnessSeekListener(BrightnessClickListener brightnessClickListener, SeekBar seekBar) {
        holder = brightnessClickListener;
        this.seekBar = seekBar;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        Toast.makeText(holder.context, Integer.toString(this.seekBar.getProgress() * 10) + "%", Toast.LENGTH_SHORT).show();
    }
}
