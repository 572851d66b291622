/*
 * Builds the editor for one time-based rule: an editable rule name in the title bar, then a start
 * time, start days and a mode to switch to, followed by an end time and a mode to switch back to.
 * The intent extra ModeName decides between opening the saved file for that name and starting a
 * new rule from time_rule.bin. The loaded map and the name field are package-private, so listeners
 * here change the map in place and TimeRuleSaveListener reads the typed name when saving.
 */
package net.valriza.open.ui.rule;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;
import net.valriza.open.components.TitleBarNew;
import net.valriza.open.components.TitleRightButton;
import unnamed.BatteryUtils;

public class TimeBasedRule extends Activity
{
	/**
	 * Settings for the rule being edited, including StartTime, StartDays, InMode, EndTime, OutMode
	 * and IsEnable; listeners change it in place before the save.
	 */
	HashMap<String, String> ruleSettings;
	/**
	 * Read by TimeRuleSaveListener to build the file name, so it is assigned in onCreate before
	 * the save button can be tapped.
	 */
	EditText nameEdit;

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// Null means a new rule. Otherwise it names an existing rule to edit, and it is also
		// handed to the save listener as the original name.
		final String modeName = this.getIntent().getStringExtra("ModeName");
		
		ArrayList<HashMap<String, String>> anyModeNames = BatteryUtils.loadAllProfiles();
		
		final String fileName;
		
		// For a new rule, start from time_rule.bin and ask for the soft keyboard to be shown, so
		// the name can be typed at once.
		if(modeName == null)
		{
			fileName = "time_rule.bin";
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		else
		{
			// Lower-cased to match the file the save listener writes; for example, Night becomes
			// rule_night.bin.
			fileName = "rule_" + modeName.toLowerCase() + ".bin";
		}

		ruleSettings = BatteryUtils.loadProfile(fileName);
		// Set to true after loading, whatever the file held, so the save listener's IsEnable check
		// passes unless something changes it first.
		ruleSettings.put("IsEnable", Boolean.toString(true));
		
		// ---- Title Bar ----
		RelativeLayout titleRoot = new RelativeLayout(this);
		titleRoot.setBackgroundResource(R.drawable.page_top_bar);
		LinearLayout rightBtn = new LinearLayout(this);
		rightBtn.setOrientation(LinearLayout.HORIZONTAL);
		rightBtn.setGravity(Gravity.CENTER_VERTICAL);
		// Id 111 anchors the name field's RIGHT_OF rule.
		rightBtn.setId(111);
		rightBtn.setBackgroundResource(R.drawable.selector_title_right_btn);
		rightBtn.setOnClickListener(new CloseTimeRuleListener(this));

		ImageView rightArrowIcon = new ImageView(this);
		rightArrowIcon.setImageResource(R.drawable.icon_btn_right_arrow);
		rightBtn.addView(rightArrowIcon, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageView logoView = new ImageView(this);
		logoView.setBackgroundResource(R.drawable.icon_title_time_rule);
		rightBtn.addView(logoView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Both dimensions use scaleHeight here, while the save button uses scaleWidth for its
		// width.
		RelativeLayout.LayoutParams rightBtnLayout =
				new RelativeLayout.LayoutParams(BatteryUtils.scaleHeight(60),
						BatteryUtils.scaleHeight(60));
		rightBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rightBtnLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		titleRoot.addView(rightBtn, rightBtnLayout);

		TitleRightButton saveBtn = new TitleRightButton(this, 60);
		// Id 444 anchors the divider's LEFT_OF rule.
		saveBtn.setId(444);
		saveBtn.setIconResource(R.drawable.icon_btn_right_save);
		saveBtn.setRootBackground(R.drawable.selector_title_right_btn);
		RelativeLayout.LayoutParams saveBtnLayout =
				new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(60),
						BatteryUtils.scaleHeight(60));
		saveBtnLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		saveBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleRoot.addView(saveBtn, saveBtnLayout);
		// Receives modeName so saving can tell a new rule (null) from the rename of an existing
		// one.
		saveBtn.setOnClickListener(new TimeRuleSaveListener(this, modeName, this));
		
		ImageView vLine = new ImageView(this);
		// Id 555 anchors the name field's LEFT_OF rule, so the field fills the space between the
		// back button and this divider.
		vLine.setId(555);
		vLine.setBackgroundResource(R.drawable.v_line_title);
		RelativeLayout.LayoutParams vLineLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, BatteryUtils.scaleHeight(57));
		vLineLayout.addRule(RelativeLayout.LEFT_OF, 444);
		vLineLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		titleRoot.addView(vLine, vLineLayout);
		
		nameEdit = new EditText(this);
		// A new rule starts with the localized default name and an edited rule shows its current
		// name. Select-all-on-focus lets one tap replace either.
		nameEdit.setText(modeName == null ? getString(R.string.time_rule_new) : modeName);
		nameEdit.setSingleLine();
		nameEdit.setHintTextColor(Color.WHITE);
		nameEdit.setTextSize(16);
		nameEdit.setTextColor(Color.WHITE);
		nameEdit.setId(222);
		nameEdit.setSelectAllOnFocus(true);
		// Caps the name at 16 characters, which also bounds the length of the rule_<name>.bin file
		// name.
		nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		nameEdit.setBackgroundResource(R.drawable.input_bg);
		RelativeLayout.LayoutParams nameTextLayout =
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameTextLayout.addRule(RelativeLayout.RIGHT_OF, 111);
		nameTextLayout.addRule(RelativeLayout.LEFT_OF, 555);
		nameTextLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		nameTextLayout.leftMargin = 10;
		titleRoot.addView(nameEdit, nameTextLayout);

		// ---- Content Bar ----
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// This object is reused for the start and end headers, and modeLayoutParams for all five
		// rows, so editing either resizes every row that shares it.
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

		TitleBarNew startText = new TitleBarNew(this);
		startText.setIconVisible(false);
		startText.setTitle(R.string.time_rule_start);
		mainLayout.addView(startText, timeLayoutParams);

		final DoubleLineCheckBoxItem startTime =
				new DoubleLineCheckBoxItem(this);
		startTime.setTitle(R.string.time_rule_at_this_time);
		// StartTimeSetListener stores hour:minute without zero padding, so this row can show 7:5
		// for 7:05.
		startTime.setSubtitleText(ruleSettings.get("StartTime"));
		startTime.setDividerVisible(true);
		startTime.setCheckBoxVisible(false);
		mainLayout.addView(startTime, modeLayoutParams);
		startTime.setOnClickListener(new StartTimeClickListener(this, startTime));
		
		final DoubleLineCheckBoxItem startDays =
				new DoubleLineCheckBoxItem(this);
		startDays.setTitle(R.string.time_rule_on_this_days);
		// StartDays is an integer string. BatteryUtils turns it into day names here and into a
		// checked-day array in DayPickerClickListener; parseInt throws if it is missing or not
		// numeric.
		startDays.setSubtitleText(BatteryUtils.getDayNames(Integer.parseInt(ruleSettings.get("StartDays"))));
		startDays.setDividerVisible(true);
		startDays.setCheckBoxVisible(false);
		mainLayout.addView(startDays, modeLayoutParams);
		startDays.setOnClickListener(new DayPickerClickListener(this, this, startDays));
		
		DoubleLineCheckBoxItem inMode = new DoubleLineCheckBoxItem(this);
		inMode.setTitle(R.string.smart_page_rule_switch_to);
		// Shown without the mode suffix, matching what InModeSelectListener writes after a pick.
		inMode.setSubtitleText(ruleSettings.get("InMode"));
		inMode.setDividerVisible(false);
		inMode.setCheckBoxVisible(false);
		mainLayout.addView(inMode, modeLayoutParams);
		inMode.setOnClickListener(new TimeBasedInModeClickListener(this, anyModeNames, this, inMode));

		TitleBarNew endText = new TitleBarNew(this);
		endText.setTitle(R.string.time_rule_end);
		endText.setIconVisible(false);
		mainLayout.addView(endText, timeLayoutParams);

		final DoubleLineCheckBoxItem endTime = new DoubleLineCheckBoxItem(this);
		endTime.setTitle(R.string.time_rule_at_this_time);
		endTime.setSubtitleText(ruleSettings.get("EndTime"));
		endTime.setDividerVisible(true);
		endTime.setCheckBoxVisible(false);
		mainLayout.addView(endTime, modeLayoutParams);
		endTime.setOnClickListener(new EndTimeClickListener(this, endTime));

		DoubleLineCheckBoxItem outMode = new DoubleLineCheckBoxItem(this);
		outMode.setTitle(R.string.smart_page_rule_switch_to);
		outMode.setSubtitleText(ruleSettings.get("OutMode"));
		outMode.setDividerVisible(true);
		outMode.setCheckBoxVisible(false);
		mainLayout.addView(outMode, modeLayoutParams);
		// Both mode rows get the same profile list, loaded once at the top of onCreate.
		outMode.setOnClickListener(new TimeBasedOutModeClickListener(this, anyModeNames, this, outMode));
		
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
