/*
 * Opens the more popup menu anchored to the page's menu button, shifted down by a height scaled
 * from 2, and then logs the tap.
 */
package net.valriza.open.ui;

import android.view.View;

import com.flurry.android.FlurryAgent;

import net.valriza.open.components.MorePopupMenu;
import unnamed.BatteryUtils;

class MoreClickListener implements View.OnClickListener {
    final MiddlePage page;

    MoreClickListener(MiddlePage middlePage) {
        page = middlePage;
    }

    public void onClick(View v) {
        new MorePopupMenu(page.activity).showAt(page.menuButton, 0, BatteryUtils.scaleHeight(2));
        FlurryAgent.logEvent("home_more_tapped");
    }
}
