/*
 * Writes the low-battery rule's settings map to low_battery_rule.bin and then closes the screen,
 * so the save is requested before the screen finishes.
 */
package net.valriza.open.ui.rule;

import android.view.View;

import unnamed.BatteryUtils;

class SaveLowBatteryClickListener implements View.OnClickListener {

    final LowBatteryRule rule;

    SaveLowBatteryClickListener(LowBatteryRule rule) {
        this.rule = rule;
    }

    @Override
    public void onClick(View view) {
        BatteryUtils.saveProfile("low_battery_rule.bin", rule.ruleSettings);
        rule.finish();
    }
}
