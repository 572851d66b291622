/*
 * Click handler that finishes the SmartBluetoothPage it was built with, closing that settings
 * screen.
 */
package net.valriza.open.ui.pro;

import android.view.View;

class SmartBtCloseClickListener implements View.OnClickListener {
    final SmartBluetoothPage page;

    SmartBtCloseClickListener(SmartBluetoothPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finish();
    }
}
