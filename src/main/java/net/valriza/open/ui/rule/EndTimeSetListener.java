/*
 * Takes the time chosen in the end-time picker, stores it under EndTime, and shows it as the row
 * subtitle.
 */
package net.valriza.open.ui.rule;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final EndTimeClickListener owner;

    EndTimeSetListener(EndTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Minutes are not zero-padded: hour 7 and minute 5 give "7:5", which still splits and
        // parses back in EndTimeClickListener.
        String endTime = "" + hour + ":" + minute;
        owner.rule.ruleSettings.put("EndTime", endTime);
        owner.item.setSubtitleText(endTime);
    }
}
