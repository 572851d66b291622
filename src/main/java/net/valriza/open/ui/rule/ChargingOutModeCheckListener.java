/*
 * Copies the check box state into the charging rule's settings map, storing "true" or "false"
 * under EnableOutMode on each toggle; nothing is written to disk here.
 */
package net.valriza.open.ui.rule;

import android.widget.CompoundButton;

class ChargingOutModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ChargingRule rule;

    ChargingOutModeCheckListener(ChargingRule rule) {
        this.rule = rule;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        rule.ruleSettings.put("EnableOutMode", Boolean.toString(isChecked));
    }
}
