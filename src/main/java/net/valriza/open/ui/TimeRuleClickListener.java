/*
 * Opens the TimeBasedRule screen for one mode, passing that mode's Name from the map as the
 * ModeName extra. It uses startActivity rather than startActivityForResult, so no result comes
 * back to the activity.
 */
package net.valriza.open.ui;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import net.valriza.open.ui.rule.TimeBasedRule;

class TimeRuleClickListener implements View.OnClickListener{

	final SmartSettingActivity activity;
	final HashMap<String, String> map;
	
	TimeRuleClickListener(SmartSettingActivity activity, HashMap<String, String> map) {
		this.activity = activity;
		this.map = map;
	}
	
	@Override
    public void onClick(View view) {
		Intent showDetailIntent = new Intent(
				activity,
				TimeBasedRule.class);
		showDetailIntent.putExtra("ModeName",
				map.get("Name"));
		activity.startActivity(showDetailIntent);
    }

}
