/*
 * Ends the introduction: it opens MainWindow, finishes the introduction page, and stores
 * show_introduction_page as false.
 */
package net.valriza.open.ui;

import android.content.Intent;
import android.view.View;

import unnamed.Prefs;

class IntroductionDoneClickListener implements View.OnClickListener {
    final BatteryIntroductionPage page;

    IntroductionDoneClickListener(BatteryIntroductionPage batteryIntroductionPage) {
        page = batteryIntroductionPage;
    }

    public void onClick(View v) {
        page.startActivity(new Intent(page, MainWindow.class));
        page.finish();
        Prefs.put("show_introduction_page", "false");
    }
}
