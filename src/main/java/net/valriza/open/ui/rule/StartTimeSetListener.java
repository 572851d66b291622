/*
 * Stores the picked start time in the rule map and on its row as hour:minute with no zero padding.
 * The hour runs 0–23, so 9:05 is kept as 9:5.
 */
package net.valriza.open.ui.rule;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final StartTimeClickListener owner;
	
	StartTimeSetListener(final StartTimeClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		String value = hour + ":" + minute;
		owner.rule.ruleSettings.put("StartTime", value);
		owner.item.setSubtitleText(value);
	}
}
