/*
 * Logs an analytics event and opens BatteryInfoPage from the MiddlePage's activity when this view
 * is tapped.
 */
package net.valriza.open.ui;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

class BatteryInfoClickListener implements View.OnClickListener {
    final MiddlePage page;

    BatteryInfoClickListener(MiddlePage middlePage) {
        page = middlePage;
    }

    public void onClick(View v) {
        FlurryAgent.logEvent("home_sincefullcharge_tapped");
        Intent intent = new Intent(page.activity, BatteryInfoPage.class);
        page.activity.startActivity(intent);
    }
}
