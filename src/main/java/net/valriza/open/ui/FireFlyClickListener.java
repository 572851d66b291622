package net.valriza.open.ui;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * Opens the battery info page from the battery level animation.
 */
class FireFlyClickListener implements View.OnClickListener {
    final MiddlePage page;

    FireFlyClickListener(MiddlePage middlePage) {
        page = middlePage;
    }

    public void onClick(View v) {
        FlurryAgent.logEvent("home_firefly_tapped");
        page.activity.startActivity(new Intent(page.activity, BatteryInfoPage.class));
    }
}
