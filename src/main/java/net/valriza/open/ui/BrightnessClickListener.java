/*
 * Builds and shows the brightness dialog for the mode being edited: a 0 to 10 seek bar beside an
 * auto checkbox, both seeded from the page's profile map. The seek listener only reports the
 * value. The check listener ties the bar's enabled state to the box. The OK listener writes both
 * values back into the profile and updates the option row.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import net.valriza.open.R;

class BrightnessClickListener implements View.OnClickListener {
    final ModeDetailPage page;
    final Context context;
    final ModeDetailPage.OptionItemView item;

    BrightnessClickListener(ModeDetailPage modeDetailPage, Context context, ModeDetailPage.OptionItemView brightnessItem) {
        page = modeDetailPage;
        this.context = context;
        item = brightnessItem;
    }

    public void onClick(View v) {
        RelativeLayout layout = new RelativeLayout(context);
        SeekBar seekBar = new SeekBar(context);
        // Fixed ids 1 and 2 let the RelativeLayout rules refer to the bar and the checkbox.
        seekBar.setId(1);
        seekBar.setMax(10);

        // The stored value is a string counted in steps, each shown as 10 percent; parseInt throws
        // if it is missing or not numeric.
        int brightnessValue = Integer.parseInt(page.profile.get("Optimization_Brightness_Value"));
        seekBar.setProgress(brightnessValue);

        seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this, seekBar));

        RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        seekBarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // LEFT_OF id 2 keeps the bar from running under the checkbox, which is aligned to the
        // right edge.
        seekBarParams.addRule(RelativeLayout.LEFT_OF, 2);

        CheckBox autoCheckBox = new CheckBox(context);
        autoCheckBox.setId(2);

        boolean autofit = Boolean.parseBoolean(page.profile.get("Optimization_Brightness_Auto"));
        autoCheckBox.setChecked(autofit);
        // The initial enabled state must match the box here, because the check listener only
        // reacts to later changes.
        seekBar.setEnabled(!autofit);

        autoCheckBox.setOnCheckedChangeListener(new AutoBrightnessCheckListener(this, seekBar));

        RelativeLayout.LayoutParams autoCheckBoxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        autoCheckBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        layout.addView(seekBar, seekBarParams);
        layout.addView(autoCheckBox, autoCheckBoxParams);

        // Nothing is saved until the positive button runs BrightnessOkListener.
        new AlertDialog.Builder(context).setTitle(R.string.brightness_dialog_title).setView(layout)
                .setPositiveButton(R.string.dialog_button_ok_text, new BrightnessOkListener(this, autoCheckBox, seekBar))
                .setNegativeButton(R.string.dialog_button_cancel_text, new BrightnessCancelListener(this)).create().show();
    }
}
