/*
 * Click handler that launches InstalledAppListActivity with an explicit Intent. SmartDataPage
 * serves as the Context, so the list opens on top of that page.
 */
package net.valriza.open.ui.pro;

import android.content.Intent;
import android.view.View;

import net.valriza.open.ui.InstalledAppListActivity;

class SmartDataAppListClickListener implements View.OnClickListener {
    final SmartDataPage page;

    SmartDataAppListClickListener(SmartDataPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // create Intent
        Intent intent = new Intent(page, InstalledAppListActivity.class);
        
        // start Activity
        page.startActivity(intent);
    }
}
