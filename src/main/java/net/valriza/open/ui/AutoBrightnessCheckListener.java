/*
 * Keeps the brightness slider usable only while automatic brightness is off: checking the box
 * disables the seek bar, and unchecking it enables the bar again.
 */
package net.valriza.open.ui;

import android.widget.CompoundButton;
import android.widget.SeekBar;

class AutoBrightnessCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BrightnessClickListener holder;
    final SeekBar seekBar;

    AutoBrightnessCheckListener(BrightnessClickListener brightnessClickListener, SeekBar seekBar) {
        holder = brightnessClickListener;
        this.seekBar = seekBar;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        seekBar.setEnabled(!isChecked);
    }
}
