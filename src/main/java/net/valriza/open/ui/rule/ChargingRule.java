/*
 * Builds the charging rule screen entirely in code: a title bar with a back button and a save
 * button, then a plug-in row and an unplug row that each choose a mode to switch to and can be
 * switched on or off. The rule map is loaded once from charging_rule.bin into ruleSettings. The
 * listeners created here receive this activity so they can read and change that same map in place.
 * The list of all profiles is loaded once and handed to both mode rows' click listeners.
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

import java.util.ArrayList;
import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;
import net.valriza.open.components.TitleBarNew;
import net.valriza.open.components.TitleRightButton;
import unnamed.BatteryUtils;

public class ChargingRule extends Activity
{
	/**
	 * Holds InMode, EnableInMode, OutMode and EnableOutMode as strings; package-private so the
	 * listener classes in this package can update it in place.
	 */
	HashMap<String, String> ruleSettings;

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		ruleSettings = BatteryUtils.loadProfile("charging_rule.bin");

		// Loaded once here and shared by both mode-row click listeners below.
		ArrayList<HashMap<String, String>> anyModeNames =
				BatteryUtils.loadAllProfiles();

		// ---- Title Bar ----
		RelativeLayout titleRoot = new RelativeLayout(this);
		titleRoot.setBackgroundResource(R.drawable.page_top_bar);
		LinearLayout rightBtn = new LinearLayout(this);
		rightBtn.setOrientation(LinearLayout.HORIZONTAL);
		rightBtn.setGravity(Gravity.CENTER_VERTICAL);
		// This id anchors the title text's RIGHT_OF 111 rule, so it must stay unique within
		// titleRoot.
		rightBtn.setId(111);
		rightBtn.setBackgroundResource(R.drawable.selector_title_right_btn);
		rightBtn.setOnClickListener(new CloseChargingClickListener(this));

		ImageView rightArrowIcon = new ImageView(this);
		rightArrowIcon.setImageResource(R.drawable.icon_btn_right_arrow);
		rightBtn.addView(rightArrowIcon, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageView logoView = new ImageView(this);
        logoView.setBackgroundResource(R.drawable.icon_low_battery_rule_);
        rightBtn.addView(logoView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Button sizes go through the BatteryUtils scale helpers instead of being used as raw
		// pixels.
		RelativeLayout.LayoutParams rightBtnLayout =
				new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(60),
						BatteryUtils.scaleHeight(60));
		rightBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rightBtnLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		titleRoot.addView(rightBtn, rightBtnLayout);

		TextView titleText = new TextView(this);
		titleText.setText(R.string.smart_page_rule_charging);
		titleText.setTextSize(16);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleTextLayout =
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		titleTextLayout.addRule(RelativeLayout.RIGHT_OF, 111);
		titleTextLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		// LayoutParams margins are in pixels, so unlike the scaled sizes this 8 is applied as is.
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
		saveBtn.setOnClickListener(new SaveChargingClickListener(this));

		// ---- Content Bar ----
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// One LayoutParams object is reused for both section headers, and modeLayoutParams for
		// both mode rows; editing either object changes every row that uses it.
		final LinearLayout.LayoutParams timeLayoutParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						BatteryUtils.scaleHeight(50));
		timeLayoutParams.setMargins(BatteryUtils.scaleWidth(15), 0,
				BatteryUtils.scaleWidth(15), 0);

		final LinearLayout.LayoutParams modeLayoutParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						BatteryUtils.scaleHeight(80));
		modeLayoutParams.setMargins(BatteryUtils.scaleWidth(15), 0,
				BatteryUtils.scaleWidth(15), 0);

		TitleBarNew chargingText = new TitleBarNew(this);
		chargingText.setIconVisible(false);
		chargingText.setTitle(R.string.charge_rule_plug);
		mainLayout.addView(chargingText, timeLayoutParams);

		final DoubleLineCheckBoxItem chargingMode =
				new DoubleLineCheckBoxItem(this);
		chargingMode.setTitle(R.string.smart_page_rule_switch_to);
		// Subtitle is the stored mode name plus the localized mode suffix; a missing InMode key
		// would be concatenated as the text null.
		chargingMode.setSubtitleText(ruleSettings.get("InMode") + " "
				+ getString(R.string.smart_page_rule_mode));
		// Boolean.parseBoolean returns false for anything but a case-insensitive true, including a
		// missing key, so an unset flag shows unchecked.
		chargingMode.setChecked(Boolean.parseBoolean(ruleSettings
				.get("EnableInMode")));
		chargingMode.setDividerVisible(false);
		mainLayout.addView(chargingMode, modeLayoutParams);
		// The activity is passed both as the rule owner and as a Context, together with the
		// profile list and the row itself.
		chargingMode.setOnClickListener(new ChargingInModeClickListener(this, anyModeNames, this, chargingMode));
		chargingMode.setOnCheckedChangeListener(new ChargingInModeCheckListener(this));
		
		TitleBarNew unchargingText = new TitleBarNew(this);
		unchargingText.setIconVisible(false);
		unchargingText.setTitle(R.string.charge_rule_unplug);
		mainLayout.addView(unchargingText, timeLayoutParams);

		final DoubleLineCheckBoxItem unchargingMode =
				new DoubleLineCheckBoxItem(this);
		unchargingMode.setTitle(R.string.smart_page_rule_switch_to);
		// Mirrors the plug-in row but reads OutMode and EnableOutMode.
		unchargingMode.setSubtitleText(ruleSettings.get("OutMode") + " "
				+ getString(R.string.smart_page_rule_mode));
		unchargingMode.setChecked(Boolean.parseBoolean(ruleSettings
				.get("EnableOutMode")));
		unchargingMode.setDividerVisible(false);
		mainLayout.addView(unchargingMode, modeLayoutParams);
		unchargingMode.setOnClickListener(new ChargingOutModeClickListener(this, anyModeNames, this, unchargingMode));
		unchargingMode.setOnCheckedChangeListener(new ChargingOutModeCheckListener(this));

		// ---- Compound Root Bar ----
		LinearLayout root = new LinearLayout(this);
		root.setBackgroundColor(Color.BLACK);
		root.setOrientation(LinearLayout.VERTICAL);
		// The title bar uses default LinearLayout params, while the content below it takes the
		// full width.
		root.addView(titleRoot);
		root.addView(mainLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		setContentView(root, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
