/*
 * Switches the page to its second tab, the reverse of SmartBtTabSelectListener. The off button
 * gets the on-style selector and blue text, the on button gets the off-style selector and grey
 * text, and only offLayout is shown.
 */
package net.valriza.open.ui.pro;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.valriza.open.R;

class SmartSyncTabSelectListener implements View.OnClickListener {
    final SmartBluetoothPage page;
    final Button onButton;
    final Button offButton;
    final LinearLayout onLayout;
    final LinearLayout offLayout;

    SmartSyncTabSelectListener(SmartBluetoothPage page, Button onButton,
            Button offButton, LinearLayout onLayout, LinearLayout offLayout) {
        this.page = page;
        this.onButton = onButton;
        this.offButton = offButton;
        this.onLayout = onLayout;
        this.offLayout = offLayout;
    }

    @Override
    public void onClick(View v) {
        onButton
                .setBackgroundResource(R.drawable.selector_smart_page_off);
        offButton
                .setBackgroundResource(R.drawable.selector_smart_page_on);
        onButton.setTextColor(Color.rgb(100, 101, 106));
        offButton.setTextColor(Color.rgb(85, 163, 225));
        // GONE removes onLayout from layout entirely, so offLayout can take its space.
        onLayout.setVisibility(View.GONE);
        offLayout.setVisibility(View.VISIBLE);
    }
}
