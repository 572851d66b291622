/*
 * Opens the smart-data watchdog picker with the saved choice preselected. Picks go to
 * SmartDataWatchdogChoiceListener, which reads this listener's settings, options, page, context
 * and item fields.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

class SmartDataWatchdogClickListener implements View.OnClickListener {
	final SmartDataPage page;
	final HashMap<String, String> settings;
	final Context context;
	final String[] options;
	final DoubleLineCheckBoxItem item;

	SmartDataWatchdogClickListener(SmartDataPage page, HashMap<String, String> settings, Context context, String[] options,
			DoubleLineCheckBoxItem item) {
		super();
		this.page = page;
		this.settings = settings;
		this.context = context;
		this.options = options;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Pro_SmartData_Watchdog_Value must hold a decimal index string, because Integer.parseInt
		// throws on null or non-numeric text. The parsed value becomes the preselected position in
		// options.
		int i = Integer.parseInt(settings.get("Pro_SmartData_Watchdog_Value"));
		new AlertDialog.Builder(context).setTitle(R.string.smart_data_watchdog_dialog_title).setSingleChoiceItems(
				options, i, new SmartDataWatchdogChoiceListener(this)).create().show();
	}
}
