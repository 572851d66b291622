/*
 * Switches the smart-setting screen to its rule tab. The rule button gets the on background and
 * blue text and the mode button gets the off style. The create button is relabelled for new rules,
 * the rule page replaces the profile list, and a tip dialog is requested.
 */
package net.valriza.open.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import net.valriza.open.R;
import unnamed.BatteryUtils;

class AutomationTabListener implements View.OnClickListener {
	final SmartSettingActivity activity;
	final Button modeTab;
	final Button ruleTab;
	
	AutomationTabListener(SmartSettingActivity activity, Button modeTab, Button ruleTab) {
		this.activity = activity;
		this.modeTab = modeTab;
		this.ruleTab = ruleTab;
	}
	
	public void onClick(View v) {
		modeTab.setBackgroundResource(R.drawable.selector_smart_page_off);
		ruleTab.setBackgroundResource(R.drawable.selector_smart_page_on);
		
		modeTab.setTextColor(Color.rgb(100, 101, 106));
		ruleTab.setTextColor(Color.rgb(85, 163, 225));
		activity.divider.setBackgroundResource(R.drawable.gray_line);
		
		activity.createButtonText.setText(R.string.samrt_setting_btn_create_new_rule);
		
		activity.rulePage.setVisibility(View.VISIBLE);
		activity.profileList.setVisibility(View.GONE);
		
		BatteryUtils.showTipDialog(activity, "tip_per_mode_automation", 3);
		
		// CreateModeTabListener sets 2 for the other tab, and ShowSettingClickListener passes this
		// value to the popup menu it builds.
		activity.tabIndex = 3;
	}
}
