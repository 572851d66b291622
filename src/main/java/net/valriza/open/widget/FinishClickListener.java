/*
 * Closes the settings activity on any click, through the activity reference passed in at
 * construction.
 */
package net.valriza.open.widget;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final BatteryWidgetSettings settings;

    FinishClickListener(BatteryWidgetSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        this.settings.finish();
    }
}
