/*
 * Builds the low-battery rule screen in code: a title bar with back and save buttons, a row for
 * the battery threshold, a row naming the profile to switch to, and a checkbox row for showing an
 * alert. Settings are loaded from low_battery_rule.bin into ruleSettings. Each row's listener gets
 * this activity, so a pick in its dialog updates that map and the row's subtitle directly.
 * Threshold is kept as an index into SettingOptions.percentLabels, not as a percentage.
 */
package net.valriza.open.ui.rule;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.SettingOptions;
import net.valriza.open.components.DoubleLineCheckBoxItem;
import net.valriza.open.components.TitleRightButton;
import unnamed.BatteryUtils;

public class LowBatteryRule extends Activity
{
	/**
	 * Holds Threshold, ToMode and ShowAlert as strings; package-private so ThresholdPickListener,
	 * ToModeSelectListener and ShowAlertCheckListener can write into it.
	 */
	HashMap<String, String> ruleSettings;

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		// Must precede setContentView, since window features cannot be requested once content
		// exists.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		ruleSettings = BatteryUtils.loadProfile("low_battery_rule.bin");

		// ---- Title Bar ----
		RelativeLayout titleRoot = new RelativeLayout(this);
		titleRoot.setBackgroundResource(R.drawable.page_top_bar);
		LinearLayout rightBtn = new LinearLayout(this);
		rightBtn.setOrientation(LinearLayout.HORIZONTAL);
		rightBtn.setGravity(Gravity.CENTER_VERTICAL);
		rightBtn.setId(111);
		rightBtn.setBackgroundResource(R.drawable.selector_title_right_btn);
		rightBtn.setOnClickListener(new CloseLowBatteryClickListener(this));

		ImageView rightArrowIcon = new ImageView(this);
		rightArrowIcon.setImageResource(R.drawable.icon_btn_right_arrow);
		rightBtn.addView(rightArrowIcon, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageView logoView = new ImageView(this);
		logoView.setBackgroundResource(R.drawable.icon_charger_rule_);
		rightBtn.addView(logoView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		RelativeLayout.LayoutParams rightBtnLayout =
				new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(60),
						BatteryUtils.scaleHeight(60));
		rightBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rightBtnLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		titleRoot.addView(rightBtn, rightBtnLayout);

		TextView titleText = new TextView(this);
		titleText.setText(R.string.smart_page_rule_low_battery);
		titleText.setTextSize(16);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleTextLayout =
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		// Places the title just right of the back button, which it finds by id 111.
		titleTextLayout.addRule(RelativeLayout.RIGHT_OF, 111);
		titleTextLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTextLayout.leftMargin = 8;
		titleRoot.addView(titleText, titleTextLayout);

		TitleRightButton saveBtn = new TitleRightButton(this, 60);
		saveBtn.setId(444);
		saveBtn.setIconResource(R.drawable.icon_btn_right_save);
		saveBtn.setRootBackground(R.drawable.selector_title_right_btn);
		RelativeLayout.LayoutParams saveBtnLayout =
				new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(60),
						BatteryUtils.scaleHeight(60));
		saveBtnLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		saveBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleRoot.addView(saveBtn, saveBtnLayout);
		saveBtn.setOnClickListener(new SaveLowBatteryClickListener(this));

		// ---- Content Bar ----
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		final LinearLayout.LayoutParams timeLayoutParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						BatteryUtils.scaleHeight(50));
		timeLayoutParams.setMargins(BatteryUtils.scaleWidth(15), 0,
				BatteryUtils.scaleWidth(15), 0);

		// Shared by all three rows, so changing this object resizes each of them.
		final LinearLayout.LayoutParams modeLayoutParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						BatteryUtils.scaleHeight(80));
		modeLayoutParams.setMargins(BatteryUtils.scaleWidth(15), 0,
				BatteryUtils.scaleWidth(15), 0);

		// Threshold must be a decimal integer that is a valid index into percentLabels.
		// ThresholdPickListener stores the dialog position, so picking the fourth entry saves 3
		// and this line reads back percentLabels[3]. parseInt throws on a missing or non-numeric
		// value.
		final int threshold = Integer.parseInt(ruleSettings.get("Threshold"));

		DoubleLineCheckBoxItem thresholdText = new DoubleLineCheckBoxItem(this);
		thresholdText.setTitle(R.string.low_battery_rule_threshold);
		thresholdText.setSubtitleText(SettingOptions.percentLabels[threshold]);
		thresholdText.setDividerVisible(true);
		// The threshold and mode rows hide their checkbox and act only as tap targets that open a
		// chooser.
		thresholdText.setCheckBoxVisible(false);
		mainLayout.addView(thresholdText, modeLayoutParams);
		thresholdText.setOnClickListener(new ThresholdClickListener(this, this, thresholdText));

		DoubleLineCheckBoxItem mode = new DoubleLineCheckBoxItem(this);
		mode.setTitle(R.string.smart_page_rule_switch_to);
		// ToModeSelectListener writes the same name-plus-suffix text after a new pick, so the row
		// looks the same before and after.
		mode.setSubtitleText(ruleSettings.get("ToMode") + " "
				+ getString(R.string.smart_page_rule_mode));
		mode.setDividerVisible(true);
		mode.setCheckBoxVisible(false);
		mainLayout.addView(mode, modeLayoutParams);
		mode.setOnClickListener(new ToModeClickListener(this, this, mode));

		DoubleLineCheckBoxItem displayAlert = new DoubleLineCheckBoxItem(this);
		displayAlert.setTitle(R.string.low_battery_rule_alert_title);
		displayAlert.setSubtitle(R.string.low_battery_rule_alert_detail);
		displayAlert.setDividerVisible(false);
		displayAlert.setCheckBoxVisible(true);
		// parseBoolean treats a missing ShowAlert as false.
		displayAlert.setChecked(Boolean.parseBoolean(ruleSettings.get("ShowAlert")));
		mainLayout.addView(displayAlert, modeLayoutParams);
		// Only this row has a check listener; each toggle is stored as the string true or false.
		displayAlert.setOnCheckedChangeListener(new ShowAlertCheckListener(this));
		
		// ---- Compound Root Bar ----
		LinearLayout root = new LinearLayout(this);
		root.setBackgroundColor(Color.BLACK);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(titleRoot);
		root.addView(mainLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		setContentView(root, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
