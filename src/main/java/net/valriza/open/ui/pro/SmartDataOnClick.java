/*
 * Switches the smart data page to its on tab: it sets both buttons' backgrounds and text colours,
 * shows onPanel and removes offPanel from the layout. SmartDataOffClick takes the same five views
 * and swaps the panels the other way.
 */
package net.valriza.open.ui.pro;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.valriza.open.R;

class SmartDataOnClick implements View.OnClickListener {

    final SmartDataPage page;
    final Button onButton;
    final Button offButton;
    final LinearLayout onPanel;
    final LinearLayout offPanel;

    SmartDataOnClick(SmartDataPage page,
            Button onButton, Button offButton,
            LinearLayout onPanel, LinearLayout offPanel) {
        this.page = page;
        this.onButton = onButton;
        this.offButton = offButton;
        this.onPanel = onPanel;
        this.offPanel = offPanel;
    }

    @Override
    public void onClick(View v) {
        onButton.setBackgroundResource(R.drawable.selector_smart_page_on);
        offButton.setBackgroundResource(R.drawable.selector_smart_page_off);
        onButton.setTextColor(Color.rgb(85, 163, 225));
        offButton.setTextColor(Color.rgb(100, 101, 106));
        // The panel is hidden with GONE rather than INVISIBLE, so it takes no space.
        onPanel.setVisibility(View.VISIBLE);
        offPanel.setVisibility(View.GONE);
    }

}
