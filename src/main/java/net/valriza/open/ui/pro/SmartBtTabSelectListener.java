/*
 * Switches the page to its first tab. The on button gets the on-style selector background and blue
 * text, the off button gets the off-style selector and grey text, and only onLayout stays visible.
 * SmartSyncTabSelectListener applies the mirror-image settings.
 */
package net.valriza.open.ui.pro;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.valriza.open.R;

class SmartBtTabSelectListener implements View.OnClickListener {
    final SmartBluetoothPage page;
    final Button onButton;
    final Button offButton;
    final LinearLayout onLayout;
    final LinearLayout offLayout;

    SmartBtTabSelectListener(SmartBluetoothPage page, Button onButton,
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
                .setBackgroundResource(R.drawable.selector_smart_page_on);
        offButton
                .setBackgroundResource(R.drawable.selector_smart_page_off);
        // RGB 85,163,225 is a blue for the selected tab and RGB 100,101,106 a grey for the other.
        onButton.setTextColor(Color.rgb(85, 163, 225));
        offButton.setTextColor(Color.rgb(100, 101, 106));
        onLayout.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
        offLayout.setVisibility(View.GONE);
    }
}
