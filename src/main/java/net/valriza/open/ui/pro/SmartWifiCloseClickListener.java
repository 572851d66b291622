/*
 * Click handler that finishes the SmartWifiPage it holds, closing that settings screen.
 */
package net.valriza.open.ui.pro;

import android.view.View;

class SmartWifiCloseClickListener implements View.OnClickListener {
    final SmartWifiPage page;

    SmartWifiCloseClickListener(SmartWifiPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finish();
    }
}
