/*
 * Shows the settings popup menu anchored to the given layout, shifted down by a height scaled from
 * 2 through BatteryUtils. A new menu is built on every click.
 */
package net.valriza.open.ui;

import android.view.View;
import android.widget.LinearLayout;

import net.valriza.open.components.SettingsPopupMenu;
import unnamed.BatteryUtils;

class PopupClickListener implements View.OnClickListener {
    final MiddlePage page;
    final LinearLayout layout;

    PopupClickListener(MiddlePage middlePage, LinearLayout layout) {
        page = middlePage;
        this.layout = layout;
    }

    public void onClick(View v) {
        SettingsPopupMenu menu = new SettingsPopupMenu(page.activity);
        menu.showAt(layout, 0, BatteryUtils.scaleHeight(2));
    }
}
