/*
 * Writes the charging rule's settings map to charging_rule.bin and then closes the screen, so the
 * save is requested before the screen finishes.
 */
package net.valriza.open.ui.rule;

import android.view.View;

import unnamed.BatteryUtils;

class SaveChargingClickListener implements View.OnClickListener {

    final ChargingRule rule;

    SaveChargingClickListener(ChargingRule rule) {
        this.rule = rule;
    }

    @Override
    public void onClick(View view) {
        BatteryUtils.saveProfile("charging_rule.bin", rule.ruleSettings);
        rule.finish();
    }
}
