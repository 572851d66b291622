/*
 * Closes the time-rule editor when its back button is tapped, dropping the edits held in memory.
 */
package net.valriza.open.ui.rule;

import android.view.View;

class CloseTimeRuleListener implements View.OnClickListener {
	final TimeBasedRule rule;

	CloseTimeRuleListener(final TimeBasedRule rule) {
		this.rule = rule;
	}

	@Override
	public void onClick(View v) {
		rule.finish();
	}
}
