/*
 * Closes the low-battery rule screen when clicked; unlike the save handler, it writes nothing to
 * disk first.
 */
package net.valriza.open.ui.rule;

import android.view.View;

class CloseLowBatteryClickListener implements View.OnClickListener {

    final LowBatteryRule rule;

    CloseLowBatteryClickListener(LowBatteryRule rule) {
        this.rule = rule;
    }

    @Override
    public void onClick(View view) {
        rule.finish();
    }
}
