/*
 * Handles taps on the large grid of widget choices on the settings screen. In edit mode, a tap
 * moves the tapped item from bigBarItems into smallBarItems, raises its toggle state and messages
 * the shared handler. When the small bar already holds six, a toast is shown instead. Outside edit
 * mode, the tapped tile may get a pressed look, and the item's icon is passed to handleItemClick.
 */
package net.valriza.open.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import net.valriza.open.R;
import net.valriza.open.SettingOptions;
import net.valriza.open.components.WidgetBigBar;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final BatteryWidgetSettings settings;

    ItemClickListener(BatteryWidgetSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (BatteryWidgetSettings.editMode) {

            int type = this.settings.bigBarItems.get(position).getType();

            // Five items or fewer allows one more, so the small bar ends with at most six.
            if (this.settings.smallBarItems.size() < 6) {

                // The item is read from bigBarItems before remove(position), because removing
                // shifts every later item down one index.
                this.settings.toggleStates.put(type, true);
                this.settings.smallBarItems.add(this.settings.bigBarItems.get(position));
                this.settings.bigBarItems.remove(position);
                this.settings.handler.sendEmptyMessage(10000);
            } else {

                String message = this.settings.getResources().getString(R.string.wid_setting_tosat_text);
                Toast.makeText(this.settings, message, Toast.LENGTH_LONG).show();
            }
        } else {

            int clickedType = this.settings.bigBarItems.get(position).getType();
            int icon = SettingOptions.widgetIcons[clickedType];

            // Types 11, 6 and 8 get no pressed look. For other types, the tapped tile is cast to
            // ImageIconState.
            if ((clickedType != 11) && (clickedType != 6) && (clickedType != 8)) {
                WidgetBigBar.ImageIconState iconState = (WidgetBigBar.ImageIconState) view;
                iconState.setCheckEnabled(false);
                iconState.setLinePressed();
            }

            // This listener passes 1 here, where SelectedItemClickListener passes 0 for taps on
            // the small bar.
            this.settings.handleItemClick(icon, 1, position);

        }
    }
}
