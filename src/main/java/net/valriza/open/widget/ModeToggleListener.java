/*
 * Switches the settings screen between edit and normal mode when the edit button is clicked. This
 * only happens once the stored VersionState preference is non-zero. Each switch updates, in step,
 * the small bar's top style, the static editMode flag, the edit button's selected state and label,
 * and the grid adapter's green mode, then redraws the grid.
 */
package net.valriza.open.widget;

import android.view.View;
import android.widget.Toast;

import net.valriza.open.R;

import unnamed.Prefs;

/**
 * Switches the settings screen between edit and normal mode. The static editMode flag and the
 * adapter's edit mode are expected to agree. If they differ, neither branch matches and the click
 * does nothing.
 */
class ModeToggleListener implements View.OnClickListener {

    final BatteryWidgetSettings settings;

    ModeToggleListener(BatteryWidgetSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View paramView) {

        // VersionState must hold a decimal integer string, since Integer.parseInt throws
        // NumberFormatException on anything else, null included.
        if (Integer.parseInt(Prefs.get("VersionState")) == 0) {

            Toast.makeText(this.settings.context, R.string.pro_version_required_toast_widget, Toast.LENGTH_SHORT).show();
            return;
        }

        if (BatteryWidgetSettings.editMode && this.settings.bigBarAdapter.isGreenMode()) {

            this.settings.smallBar.setTopStyle(false);
            this.settings.smallBar.refreshStyle(false);

            // editMode is static, so ItemClickListener and SelectedItemClickListener see the new
            // value on their next tap.
            BatteryWidgetSettings.editMode = false;
            this.settings.editButton.setSelected(BatteryWidgetSettings.editMode);
            this.settings.editButtonLabel.setText(this.settings.getResources().getString(R.string.wid_setting_edit_button));

            // Green mode is copied from editMode after the flag changes, so both agree again and
            // the next click takes the other branch.
            this.settings.bigBarAdapter.setGreenMode(BatteryWidgetSettings.editMode);
            this.settings.bigBarAdapter.notifyDataSetChanged();
        } else if (!BatteryWidgetSettings.editMode && !this.settings.bigBarAdapter.isGreenMode()) {

            this.settings.smallBar.setTopStyle(true);
            this.settings.smallBar.refreshStyle(true);

            BatteryWidgetSettings.editMode = true;
            this.settings.editButton.setSelected(BatteryWidgetSettings.editMode);
            // While editing, the button shows the save label; clicking it again takes the first
            // branch and restores the edit label.
            this.settings.editButtonLabel.setText(this.settings.getResources().getString(R.string.wid_setting_save_button));

            this.settings.bigBarAdapter.setGreenMode(BatteryWidgetSettings.editMode);

            this.settings.bigBarAdapter.notifyDataSetChanged();
        }
    }
}
