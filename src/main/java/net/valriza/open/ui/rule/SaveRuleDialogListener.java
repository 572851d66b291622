/*
 * Confirms saving a time rule. It copies the typed name into the settings and assigns fresh InId
 * and OutId values. It then writes the map under the file's name, schedules, and closes the
 * screen.
 */
package net.valriza.open.ui.rule;

import android.content.DialogInterface;

import java.io.File;

import unnamed.BatteryUtils;

class SaveRuleDialogListener implements DialogInterface.OnClickListener {

    final TimeRuleSaveListener owner;
    final File file;

    SaveRuleDialogListener(TimeRuleSaveListener owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.rule.ruleSettings.put("Name", owner.rule.nameEdit.getText().toString());
        owner.rule.ruleSettings.put("InId", Integer.toString(BatteryUtils.nextUniqueId()));
        owner.rule.ruleSettings.put("OutId", Integer.toString(BatteryUtils.nextUniqueId()));
        BatteryUtils.saveProfile(file.getName(), owner.rule.ruleSettings);

        // Always calls scheduleTimeRule with false first. It calls again with true only when
        // IsEnable is "true" in any letter case; a missing or different value skips the second
        // call.
        BatteryUtils.scheduleTimeRule(false, owner.rule.ruleSettings);
        if (Boolean.parseBoolean(owner.rule.ruleSettings.get("IsEnable"))) {
            BatteryUtils.scheduleTimeRule(true, owner.rule.ruleSettings);
        }
        owner.rule.finish();
    }
}
