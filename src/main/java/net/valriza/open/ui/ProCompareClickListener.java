/*
 * Logs the tap, opens ProComparePage, and then collapses the MiddlePage extension area.
 */
package net.valriza.open.ui;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

class ProCompareClickListener implements View.OnClickListener {
    final MiddlePage page;

    ProCompareClickListener(MiddlePage middlePage) {
        page = middlePage;
    }

    public void onClick(View v) {
        FlurryAgent.logEvent("home_extension_procomparison_tapped");
        Intent intent = new Intent(page.activity, ProComparePage.class);
        page.activity.startActivity(intent);
        page.setExtendVisible(false);
    }
}
