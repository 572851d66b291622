/*
 * Commits the brightness dialog: stores the slider position and the auto flag as strings in the
 * edited profile, then updates the option row's subtitle.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.SeekBar;

import net.valriza.open.R;

class BrightnessOkListener implements DialogInterface.OnClickListener {
    final BrightnessClickListener holder;
    final CheckBox autoCheckBox;
    final SeekBar seekBar;

    BrightnessOkListener(BrightnessClickListener brightnessClickListener, CheckBox autoCheckBox, SeekBar seekBar) {
        holder = brightnessClickListener;
        this.autoCheckBox = autoCheckBox;
        this.seekBar = seekBar;
    }

    public void onClick(DialogInterface dialog, int which) {
        boolean autofit = autoCheckBox.isChecked();
        int brightness = seekBar.getProgress();
        holder.page.profile.put("Optimization_Brightness_Value", Integer.toString(brightness));
        holder.page.profile.put("Optimization_Brightness_Auto", Boolean.toString(autofit));

        // In auto mode the localized auto label is shown; otherwise the step becomes a percentage,
        // so progress 7 shows as "70%".
        String label = autofit ? holder.page.getString(R.string.brightness_mode_auto) : Integer.toString(brightness * 10) + "%";
        holder.item.setSubtitle(label);
    }
}
