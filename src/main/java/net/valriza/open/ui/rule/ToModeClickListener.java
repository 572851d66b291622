/*
 * Shows a single-choice dialog of every saved profile name so the low-battery rule can pick its
 * target mode, with the current ToMode preselected.
 */
package net.valriza.open.ui.rule;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;
import unnamed.BatteryUtils;

class ToModeClickListener implements View.OnClickListener {
	final LowBatteryRule rule;
	final Context context;
	final DoubleLineCheckBoxItem item;

	ToModeClickListener(final LowBatteryRule rule, final Context context,
			final DoubleLineCheckBoxItem item) {
		this.rule = rule;
		this.context = context;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// Profiles are loaded on every tap rather than once per screen.
		ArrayList<HashMap<String, String>> items = BatteryUtils
				.loadAllProfiles();

		String[] modes = new String[items.size()];
		// preselect the mode currently stored in the rule
		int currentChoice = 0;
		for (int i = 0; i < modes.length; i++) {
			modes[i] = items.get(i).get("Name");
			// Keeps the last matching index; if no name equals ToMode, the first entry stays
			// selected. Throws if ToMode is missing.
			currentChoice = rule.ruleSettings.get("ToMode").equals(modes[i]) ? i
					: currentChoice;
		}

		new AlertDialog.Builder(context)
				.setTitle(R.string.smart_page_rule_switch_to_dialog_title)
				.setSingleChoiceItems(modes, currentChoice,
						new ToModeSelectListener(this, modes)).create().show();

	}
}
