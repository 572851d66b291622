/*
 * Toggles the active-mode panel of the shared MiddlePage on each tap, after logging an analytics
 * event.
 */
package net.valriza.open.ui;

import android.view.View;

import com.flurry.android.FlurryAgent;

class ActiveModeClickListener implements View.OnClickListener {
    final MiddlePage page;

    ActiveModeClickListener(MiddlePage middlePage) {
        page = middlePage;
    }

    public void onClick(View v) {
        FlurryAgent.logEvent("home_activemode_tapped");
        page.setModeVisible(!page.modeVisible);
        // modeVisible is read again after setModeVisible, and the list is refreshed only when it
        // is then false.
        if (!page.modeVisible) {
            page.modeDialog.refreshList();
        }
    }
}
