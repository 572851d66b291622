/*
 * Click handler that finishes the SmartSyncPage it holds, closing that settings screen.
 */
package net.valriza.open.ui.pro;

import android.view.View;

class SmartSyncCloseClickListener implements View.OnClickListener {
    final SmartSyncPage page;

    SmartSyncCloseClickListener(SmartSyncPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finish();
    }
}
