/*
 * Switches the mode editor to the connection tab. It sets that tab's button to the on background
 * and the other two to off, shows its list and hides the other two, then shows the tab tip and
 * records the tab on the page.
 */
package net.valriza.open.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.valriza.open.R;
import unnamed.BatteryUtils;

class SmartTabClickListener implements Button.OnClickListener {
    final ModeDetailPage page;
    final Button baseTabButton;
    final Button btTabButton;
    final Button connTabButton;
    final LinearLayout baseTabList;
    final LinearLayout btTabList;
    final LinearLayout connTabList;

    SmartTabClickListener(ModeDetailPage modeDetailPage, Button baseTabButton, Button btTabButton, Button connTabButton,
                                 LinearLayout baseTabList, LinearLayout btTabList, LinearLayout connTabList) {
        page = modeDetailPage;

        this.baseTabButton = baseTabButton;
        this.btTabButton = btTabButton;
        this.connTabButton = connTabButton;
        this.baseTabList = baseTabList;
        this.btTabList = btTabList;
        this.connTabList = connTabList;
    }

    public void onClick(View v) {
        baseTabButton.setBackgroundResource(R.drawable.selector_smart_page_off);
        btTabButton.setBackgroundResource(R.drawable.selector_smart_page_off);
        connTabButton.setBackgroundResource(R.drawable.selector_smart_page_on);

        // The selected tab's text is blue and the other two are grey.
        baseTabButton.setTextColor(Color.rgb(100, 101, 106));
        btTabButton.setTextColor(Color.rgb(100, 101, 106));
        connTabButton.setTextColor(Color.rgb(85, 163, 225));

        // Only the connection list stays visible after this click.
        baseTabList.setVisibility(View.GONE);
        btTabList.setVisibility(View.GONE);
        connTabList.setVisibility(View.VISIBLE);

        // The tip key is passed with 6, and defaultTab is then set to 6 to record this tab.
        BatteryUtils.showTipDialog(page, "tip_per_createmode_smart", 6);

        page.defaultTab = 6;
    }
}
