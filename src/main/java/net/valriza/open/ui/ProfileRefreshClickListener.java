/*
 * Hides the mode panel and activates the mode selected in the dialog. It then reads the current
 * profile name from preferences, after the activation, and shows it.
 */
package net.valriza.open.ui;

import android.view.View;

import unnamed.Prefs;

class ProfileRefreshClickListener implements View.OnClickListener {
    final MiddlePage page;

    ProfileRefreshClickListener(MiddlePage middlePage) {
        page = middlePage;
    }

    public void onClick(View v) {
        page.setModeVisible(false);
        page.modeDialog.activateSelected();
        page.profileNameView.setText(Prefs.get("current_profile_name"));
    }
}
