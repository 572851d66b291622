/*
 * Opens a multi-choice weekday dialog for a time rule, starting from the days decoded from the
 * rule's StartDays value.
 */
package net.valriza.open.ui.rule;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;
import unnamed.BatteryUtils;

class DayPickerClickListener implements View.OnClickListener {
	final TimeBasedRule rule;
	final Context context;
	final DoubleLineCheckBoxItem item;

	DayPickerClickListener(final TimeBasedRule rule, final Context context,
			final DoubleLineCheckBoxItem item) {
		this.rule = rule;
		this.context = context;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// This one array backs the dialog's check marks and is also given to the check and confirm
		// listeners, so the toggles made in the dialog are what the OK handler reads. parseInt
		// throws if StartDays is missing.
		final boolean[] checkedDays = BatteryUtils.getSelectedDays(Integer.parseInt(rule.ruleSettings.get("StartDays")));

		new AlertDialog
				.Builder(context)
				.setTitle(R.string.day_selector_day_dialog_title)
				.setMultiChoiceItems(R.array.day_selector_days_text,
						checkedDays, new WeekDayCheckListener(this, checkedDays))
				.setPositiveButton(R.string.dialog_button_ok_text, new WeekDaysConfirmListener(this, checkedDays))
				.setNegativeButton(R.string.dialog_button_cancel_text, new CancelWeekDaysListener(this)).create().show();
	}
}
