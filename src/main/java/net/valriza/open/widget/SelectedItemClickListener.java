/*
 * Handles taps on tiles of the small bar, treating each tile's view id as its index in
 * smallBarItems. In edit mode, it removes the tapped item unless it is the last one. Otherwise it
 * resets the tile and hands the item's icon to handleItemClick.
 */
package net.valriza.open.widget;

import android.view.View;

import net.valriza.open.SettingOptions;

class SelectedItemClickListener implements View.OnClickListener {

    final BatteryWidgetSettings settings;

    SelectedItemClickListener(BatteryWidgetSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // The view id must be a valid index into smallBarItems, or get throws
        // IndexOutOfBoundsException.
        int position = view.getId();

        int type = this.settings.smallBarItems.get(position).getType();

        if (BatteryWidgetSettings.editMode) {

            // With one item left, removal is skipped but the redraw message below is still sent.
            if (this.settings.smallBarItems.size() > 1) {

                this.settings.toggleStates.put(type, false);

                this.settings.refreshItems();

                this.settings.smallBarItems.remove(position);
            }
            this.settings.handler.sendEmptyMessage(10000);
        } else {
            if ((type != 11) && (type != 6) && (type != 8)) {
                this.settings.smallBar.resetItem(position);
            }
            this.settings.handleItemClick(SettingOptions.widgetIcons[type], 0, position);
        }
    }
}
