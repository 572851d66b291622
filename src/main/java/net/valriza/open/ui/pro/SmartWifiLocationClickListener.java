/*
 * Click handler that starts LocationActivity with an explicit Intent, using SmartWifiPage as the
 * Context so the location list opens above that page.
 */
package net.valriza.open.ui.pro;

import android.content.Intent;
import android.view.View;

class SmartWifiLocationClickListener implements View.OnClickListener {
    final SmartWifiPage page;

    SmartWifiLocationClickListener(SmartWifiPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // create Intent
        Intent intent = new Intent(page, LocationActivity.class);
        
        // start Activity
        page.startActivity(intent);
    }
}
