/*
 * Turns the weekday check states into one mask, stores it as a decimal string under StartDays, and
 * shows the day names for that mask as the row subtitle.
 */
package net.valriza.open.ui.rule;

import android.content.DialogInterface;

import net.valriza.open.SettingOptions;

import unnamed.BatteryUtils;

class WeekDaysConfirmListener implements DialogInterface.OnClickListener {

    final DayPickerClickListener owner;
    final boolean[] checked;

    WeekDaysConfirmListener(DayPickerClickListener owner, boolean[] checked) {
        this.owner = owner;
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Combine the checked days into one bit mask
        int flags = 0;
        // Reads exactly seven entries, so checked must hold at least seven; checking days 0 and 2
        // gives bitFlags[0] | bitFlags[2], and no checked days give 0.
        for (int i = 0; i < 7; i++) {
            flags |= checked[i] ? SettingOptions.bitFlags[i] : 0;
        }
        owner.rule.ruleSettings.put("StartDays", Integer.toString(flags));
        owner.item.setSubtitleText(BatteryUtils.getDayNames(flags));
    }
}
