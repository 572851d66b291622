/*
 * Switches the smart-setting screen to its mode tab, mirroring AutomationTabListener. The mode
 * button gets the on background and blue text, and the rule button the off style. The create
 * button is relabelled for new modes, the profile list replaces the rule page, and tabIndex
 * becomes 2.
 */
package net.valriza.open.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import net.valriza.open.R;

class CreateModeTabListener implements View.OnClickListener {
	final SmartSettingActivity activity;
	final Button modeTab;
	final Button ruleTab;
	
	CreateModeTabListener(SmartSettingActivity activity, Button modeTab, Button ruleTab) {
		this.activity = activity;
		this.modeTab = modeTab;
		this.ruleTab = ruleTab;
	}
	
	public void onClick(View v) {
		modeTab.setBackgroundResource(R.drawable.selector_smart_page_on);
		ruleTab.setBackgroundResource(R.drawable.selector_smart_page_off);
		
		modeTab.setTextColor(Color.rgb(85, 163, 225));
		ruleTab.setTextColor(Color.rgb(100, 101, 106));
		activity.divider.setBackgroundResource(R.drawable.gray_line);
		
		activity.createButtonText.setText(R.string.samrt_setting_btn_create_new_mode);
		
		activity.rulePage.setVisibility(View.GONE);
		activity.profileList.setVisibility(View.VISIBLE);
		
		activity.tabIndex = 2;
	}
}
