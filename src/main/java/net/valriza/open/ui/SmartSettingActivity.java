/*
 * Shows the power-mode settings screen: a title bar, two tabs, a list of saved power modes, a
 * scrollable page of low-battery, charging and time-based rules, and a bottom create button.
 * onCreate builds every view in code; onResume reloads the modes through BatteryUtils and rebuilds
 * the rules from saved files, so changes made while the screen was away appear on return. The mode
 * list and the rule page share one slot between the tabs and the create button, and rulePage
 * starts GONE so the mode list is seen first. A result code of 1 from request codes 1 or 2
 * triggers a mode reload.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;

import net.valriza.open.ValriZaApp;
import net.valriza.open.R;
import net.valriza.open.SettingOptions;
import net.valriza.open.components.DoubleLineCheckBoxItem;
import net.valriza.open.components.DoubleLineIconItem;
import net.valriza.open.components.TitleBarNew;
import net.valriza.open.components.TitleRightButton;
import net.valriza.open.ui.actdialogs.ModeSettingDialog;

import unnamed.BatteryUtils;
import unnamed.Prefs;

public class SmartSettingActivity extends Activity {

	TitleRightButton menuButton;	
	/**
	 * Holds the rules page inside a scroll view; starts GONE, so on first display the mode list is
	 * the visible one.
	 */
	ScrollView rulePage;
	ImageView divider;
	TextView createButtonText;

	private DoubleLineCheckBoxItem lowBatteryItem, chargingItem;
	private LinearLayout rulesContainer;
	/**
	 * Saved power modes, one map per mode; reloadProfiles replaces the whole list and
	 * ProfileAdapter reads it by position.
	 */
	ArrayList<HashMap<String, String>> profiles = new ArrayList<HashMap<String, String>>();
	/**
	 * Time-based rule profiles in the same order as the rows in rulesContainer; rebuildRules
	 * clears and refills it.
	 */
	ArrayList<HashMap<String, String>> rules = new ArrayList<HashMap<String, String>>();

	/**
	 * Replaced from low_battery_rule.bin on each resume, so this initial empty map is only a
	 * placeholder until then.
	 */
	HashMap<String, String> lowBatteryRule = new HashMap<String, String>();
	/**
	 * Replaced from charging_rule.bin on each resume in loadChargingRule.
	 */
	HashMap<String, String> chargingRule = new HashMap<String, String>();

	ListView profileList;
	private ProfileAdapter profileAdapter;

	int tabIndex = 2;

	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		// Must run before setContentView, since a window feature cannot be requested once content
		// has been set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		rulePage = new ScrollView(this);
		rulePage.setVisibility(ScrollView.GONE);
		
		RelativeLayout titleLayout = new RelativeLayout(this);
		int titleID = 1;
		// Id 1 lets the tab bar be placed BELOW the title bar in the root RelativeLayout.
		titleLayout.setId(titleID);
		titleLayout.setBackgroundResource(R.drawable.page_top_bar);

		//Home button
		LinearLayout backLayout = new LinearLayout(this);
		backLayout.setOrientation(LinearLayout.HORIZONTAL);
		backLayout.setGravity(Gravity.CENTER);
		// Id 111 is the anchor the title image uses to sit RIGHT_OF the back button.
		final int backLayoutID = 111;
		backLayout.setId(backLayoutID);
		backLayout.setBackgroundResource(R.drawable.selector_title_right_btn);
		backLayout.setOnClickListener(new FinishClickListener(this));

		ImageView backArrow = new ImageView(this);
		backArrow.setImageResource(R.drawable.icon_btn_right_arrow);
		backLayout.addView(backArrow, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ImageView modeIcon = new ImageView(this);
		modeIcon.setImageResource(R.drawable.icon_mode_setting);
		backLayout.addView(modeIcon, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LayoutParams leftLayout = new LayoutParams(
				BatteryUtils.scaleWidth(60),BatteryUtils.scaleHeight(60));
		leftLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(backLayout, leftLayout);

		ImageView titleTextImageView = new ImageView(this);
		titleTextImageView.setImageResource(R.drawable.text_mode_settings);
		LayoutParams titleTextLayout = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTextLayout.addRule(RelativeLayout.RIGHT_OF,backLayoutID);
		titleTextLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTextLayout.leftMargin = BatteryUtils.scaleWidth(10); 
		titleTextLayout.topMargin = BatteryUtils.scaleWidth(5); 
		titleLayout.addView(titleTextImageView, titleTextLayout);

//		TitleRightButton to show setting menu
		int rightButtonID = 2;
		menuButton = new TitleRightButton(this, 60);
		menuButton.setId(rightButtonID);
		menuButton.setIconResource(R.drawable.icon_title_rightmenu);
		menuButton.setRootBackground(R.drawable.selector_title_right_btn);
		menuButton.setOnClickListener(new ShowSettingClickListener(this, this));

		int rightButtonWidth = BatteryUtils.scaleWidth(60);
		int rightButtonHeight = BatteryUtils.scaleHeight(58);
		
		LayoutParams rightLayout = new LayoutParams(rightButtonWidth,	rightButtonHeight); 
		rightLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightLayout.addRule(RelativeLayout.CENTER_VERTICAL);

		titleLayout.addView(menuButton, rightLayout);

		LinearLayout rulesPage = new LinearLayout(this);
		rulesPage.setOrientation(LinearLayout.VERTICAL);
				
		// Shared by the two fixed rule rows; the section headers use headerLayout instead.
		int itemHeight = BatteryUtils.scaleHeight(80);
		LinearLayout.LayoutParams itemLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, itemHeight);
		itemLayout.setMargins(BatteryUtils.scaleWidth(15), 0, BatteryUtils.scaleWidth(15), 0);

		int headerHeight = BatteryUtils.scaleHeight(50);
		LinearLayout.LayoutParams headerLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, headerHeight);
		headerLayout.setMargins(BatteryUtils.scaleWidth(15), 0, BatteryUtils.scaleWidth(15), 0);
		
		//Power mode list
		profileList = new ListView(this);
		profileList.setDividerHeight(0);
		profileList.setSelector(R.drawable.shape_comp_bg);
		profileList.setBackgroundColor(Color.BLACK);
		// The adapter starts with an empty list, because profiles is only filled by
		// reloadProfiles, which first runs in onResume.
		profileAdapter = new ProfileAdapter();		
		profileList.setAdapter(profileAdapter);
				
		//Tabs for two settings page
		LinearLayout tabLayout = new LinearLayout(this);
		final int tabID = 2;
		// Id 2 is the anchor the mode list and the rule page use to sit BELOW the tab bar.
		tabLayout.setId(tabID);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		Button basicTab = new Button(this);
		Button rulesTab = new Button(this);
		
		basicTab.setBackgroundResource(R.drawable.selector_smart_page_on);
		basicTab.setText(R.string.samrt_setting_tab_text_basic);
		// Blue text marks the selected tab and grey the other, so at start the basic tab looks
		// selected.
		basicTab.setTextColor(Color.rgb(85, 163, 225));
		basicTab.setOnClickListener(new CreateModeTabListener(this,basicTab,rulesTab));
		
		rulesTab.setBackgroundResource(R.drawable.selector_smart_page_off);
		rulesTab.setText(R.string.samrt_setting_tab_text_rules);
		rulesTab.setTextColor(Color.rgb(100, 101, 106));
		rulesTab.setOnClickListener(new AutomationTabListener(this,basicTab,rulesTab));
		LinearLayout.LayoutParams buttonsLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Equal weights split the width evenly between the two tab buttons, with the separator
		// image between them.
		buttonsLayout.weight = 1.0F;
		ImageView middle = new ImageView(this);
		middle.setBackgroundResource(R.drawable.page_title_separator);
		LinearLayout.LayoutParams midSperatorLayout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		midSperatorLayout.gravity = Gravity.CENTER_VERTICAL;
		tabLayout.addView(basicTab, buttonsLayout);
		tabLayout.addView(middle,midSperatorLayout);
		tabLayout.addView(rulesTab, buttonsLayout);
		
		TitleBarNew title = new TitleBarNew(this);		
		title.setIconVisible(false);
		title.setTitle(R.string.smart_page_rule_low_battery);
		rulesPage.addView(title, headerLayout);

		// Title, subtitle and check state are filled from the saved rule in loadLowBatteryRule,
		// not here.
		lowBatteryItem = new DoubleLineCheckBoxItem(this);
		lowBatteryItem.setDividerVisible(false);
		rulesPage.addView(lowBatteryItem, itemLayout);

		lowBatteryItem.setOnClickListener(new LowBatteryRuleClickListener(this));

		lowBatteryItem.setOnCheckedChangeListener(new LowBatteryRuleSwitchListener(this));

		title = new TitleBarNew(this);
		title.setIconVisible(false);
		title.setTitle(R.string.smart_page_rule_charging);
		rulesPage.addView(title, headerLayout);

		// Only the title is fixed here; subtitle and check state come from loadChargingRule on
		// resume.
		chargingItem = new DoubleLineCheckBoxItem(this);
		chargingItem.setTitle(R.string.smart_page_rule_charging_item_title);
		chargingItem.setDividerVisible(false);
		rulesPage.addView(chargingItem, itemLayout);

		chargingItem.setOnClickListener(new ChargingRuleClickListener(this));

		chargingItem.setOnCheckedChangeListener(new PluggedInSwitchListener(this));
		
		TitleBarNew timeRule = new TitleBarNew(this);
		timeRule.setIconVisible(false);
		timeRule.setTitle(R.string.smart_page_rule_time_base);
		rulesPage.addView(timeRule, headerLayout);

		// Holds one row per time-based rule; rebuildRules empties and refills it.
		rulesContainer = new LinearLayout(this);
		rulesContainer.setOrientation(LinearLayout.VERTICAL);
		rulesPage.addView(rulesContainer);
		
		// Fills the rows now so the page has content at once; onResume builds them again, which is
		// harmless because rebuildRules clears first.
		rebuildRules();

		LinearLayout.LayoutParams contentLayout = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		contentLayout.setMargins(BatteryUtils.scaleWidth(16), 0, BatteryUtils.scaleWidth(16), 0);
		// Wrapping rulesPage in the ScrollView lets a long list of time rules scroll.
		rulePage.addView(rulesPage, contentLayout);

		RelativeLayout rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.BLACK);

		//Setting page title
		LayoutParams lp = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		rootLayout.addView(titleLayout, lp);

		//Add the tabs to root layout
		lp = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Places the tab bar under the title bar through its id 1.
		lp.addRule(RelativeLayout.BELOW,titleID);

		rootLayout.addView(tabLayout, lp);
		
		//new profile button
		int createBtnHeight = 70;
		int cbHeight = BatteryUtils.scaleHeight(createBtnHeight);

		RelativeLayout createBtn = new RelativeLayout(this);
		// createClickListener is a field initializer, so it already exists when onCreate runs.
		createBtn.setOnClickListener(createClickListener);
		final int createBtnID = 3;
		createBtn.setId(createBtnID);
		createBtn.setBackgroundResource(R.drawable.selector_mod_setting_bot);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, cbHeight);
		lp.setMargins(BatteryUtils.scaleWidth(16), 0, BatteryUtils.scaleWidth(16), 0);
		// Pinned to the bottom; the mode list and rule page stop ABOVE it through its id 3.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		rootLayout.addView(createBtn, lp);
		
		divider = new ImageView(this);
		int dividerID = 7;
		// Same value as dividerID, which the button text uses to sit BELOW the line.
		divider.setId(7);
		divider.setBackgroundResource(R.drawable.gray_line);
		createButtonText = new TextView(this);
		createButtonText.setTextSize(18.0f);
		createButtonText.setTextColor(Color.WHITE);
		String btnLabel;
		// rulePage is GONE and not yet attached here, so isShown() is false and the label is
		// always the create-new-mode text at this point.
		if(!rulePage.isShown()) btnLabel = getString(R.string.samrt_setting_btn_create_new_mode);
		else btnLabel = getString(R.string.samrt_setting_btn_create_new_rule);
		createButtonText.setText(btnLabel);
		createButtonText.setGravity(Gravity.CENTER);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		createBtn.addView(divider, lp);
		RelativeLayout.LayoutParams textLayout = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		textLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		textLayout.addRule(RelativeLayout.BELOW,dividerID);
		createBtn.addView(createButtonText,textLayout);
		
		//Profile list layout
		lp = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(BatteryUtils.scaleWidth(16), 0, BatteryUtils.scaleWidth(16), 0);
		lp.addRule(RelativeLayout.BELOW, tabID);
		// Stretches the mode list over the space between the tab bar and the create button.
		lp.addRule(RelativeLayout.ABOVE, createBtnID);
		rootLayout.addView(profileList, lp);
		
		//Rule page layout
		lp = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Same anchors as the mode list, so both take one slot and their visibility decides which
		// is seen.
		lp.addRule(RelativeLayout.BELOW, tabID);
		lp.addRule(RelativeLayout.ABOVE, createBtnID);
		rootLayout.addView(rulePage, lp);
		
		LinearLayout.LayoutParams mainFrame = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		setContentView(rootLayout);
		
		//Show the tip dialog for this page
		BatteryUtils.showTipDialog(this, "tip_per_rmode_mode", 2);

		//Switch to different tab base on the call
		//If no caller specified, show default tab
		int tab = getIntent().getIntExtra("page", 0); 

		// The "page" extra picks the start tab: 1 clicks the basic tab, 2 the rules tab, and 0 or
		// any other value keeps the initial state; performClick runs the tab's listener just as a
		// tap would.
		switch (tab) {
		case 1:
			basicTab.performClick();
			break;
		case 2:
			rulesTab.performClick();
			break;
		default:
			break;
		}

	}

	/**
	 * Rebuilds the time-based rule rows from the app's private files: every file whose name starts
	 * with "rule_" is loaded with BatteryUtils.loadProfile, kept in rules and shown as a check-box
	 * row. Clearing the view container and the list first keeps repeated calls from onCreate and
	 * onResume from adding rows twice. Each row's listeners receive the profile map and the file
	 * name of that rule.
	 */
	final void rebuildRules() {
		rulesContainer.removeAllViews();
		rules.clear();

		int ruleHeight = BatteryUtils.scaleHeight(90);
		LinearLayout.LayoutParams ruleLayout = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, ruleHeight);
		ruleLayout.setMargins(BatteryUtils.scaleWidth(15), 0, BatteryUtils.scaleWidth(15), 0);

		// fileList() returns the names in the app's internal files directory; names without the
		// prefix are skipped but still counted by index.
		String[] files = ValriZaApp.getAppContext().fileList();
		int index = 0;
		for (String f : files) {
			// Time based rules are stored in files prefixed with "rule_"
			if (f.startsWith("rule_")) {
				HashMap<String, String> profile = BatteryUtils.loadProfile(f);
				rules.add(profile);
				DoubleLineCheckBoxItem rule = new DoubleLineCheckBoxItem(this);
				rule.setTitleText(profile.get("Name"));

				// parseBoolean gives true only for "true" in any letter case; a missing IsEnable
				// reads as false and the row starts unchecked.
				rule.setChecked(Boolean.parseBoolean(profile.get("IsEnable")));
				// Builds two lines: start label, StartTime, switch label, InMode, then end label,
				// EndTime, switch label, OutMode; a missing key is printed as "null".
				rule.setSubtitleText(getString(R.string.smart_page_rule_start) + " "
						+ profile.get("StartTime") + "\t\t"
						+ getString(R.string.smart_page_rule_switch_to) + " "
						+ profile.get("InMode") + " \n"
						+ getString(R.string.smart_page_rule_end) + " "
						+ profile.get("EndTime") + "\t\t"
						+ getString(R.string.smart_page_rule_switch_to) + " "
						+ profile.get("OutMode")
						);
				rulesContainer.addView(rule, ruleLayout);
				if(index==(files.length-1)) rule.setDividerVisible(false);
				rule.setOnClickListener(new TimeRuleClickListener(this,profile));

				rule.setOnCheckedChangeListener(new EnableCheckedChangeListener(this,profile,f));
				rule.setOnLongClickListener(new DeleteRuleLongClickListener(this,f));
			}
			index++;
		}
	}


	@Override
	protected void onResume() {
		// Reloads every source on each return, modes first, then time rules, then the two fixed
		// rule rows, so data changed while this screen was away is shown.
		reloadProfiles();
		rebuildRules();
		loadLowBatteryRule();
		loadChargingRule();
		
		super.onResume();
	}

	/**
	 * Threshold is an index into SettingOptions.percentLabels, not a percentage; parseInt throws
	 * if it is missing or not a number, and an index outside the array throws too.
	 */
	private void loadLowBatteryRule(){
		lowBatteryRule=  BatteryUtils.loadProfile("low_battery_rule.bin");
		int id = Integer.parseInt(lowBatteryRule.get("Threshold"));
		lowBatteryItem.setTitleText(getString(R.string.smart_page_rule_low_item_title) + " " +SettingOptions.percentLabels[id]);
		// The target mode is read from ToMode here, while the charging rule uses InMode.
		lowBatteryItem.setSubtitleText(getString(R.string.smart_page_rule_switch_to) + " " + lowBatteryRule.get("ToMode"));
		// parseBoolean turns a missing IsEnable into false, so the switch starts off.
		lowBatteryItem.setChecked(Boolean.parseBoolean(lowBatteryRule.get("IsEnable")));
		
	}
	private void loadChargingRule(){
		chargingRule = BatteryUtils.loadProfile("charging_rule.bin");
		// The subtitle names the mode stored under InMode; a missing key shows as "null".
		chargingItem.setSubtitleText(getString(R.string.smart_page_rule_switch_to) + " " + chargingRule.get("InMode"));
		chargingItem.setChecked(Boolean.parseBoolean(chargingRule.get("IsEnable")));
	}
	
	/**
	 * Swaps in a new list; the adapter reads the field on every call, so notifyDataSetChanged
	 * makes it draw the new one.
	 */
	private void reloadProfiles() {
		profiles = BatteryUtils.loadAllProfiles();
		profileAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Renders one DoubleLineIconItem per saved mode, reading the outer profiles field directly
	 * instead of holding its own copy.
	 */
	class ProfileAdapter extends BaseAdapter {
		final SmartSettingActivity activity = SmartSettingActivity.this;

		private ProfileAdapter() {
		}

		@Override
		public int getCount() {
			return profiles.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself, not the mode map; code needing the map reads profiles
			// by position.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SmartSettingActivity context = SmartSettingActivity.this;
			// Read on every getView, so the highlight follows the current mode whenever the list
			// redraws.
			String currentProfileName = Prefs.get("current_profile_name");		
			HashMap<String, String> profile =profiles.get(position);
		
			final String modeName = profile.get("Name");
			String modeDetail = profile.get("Detail");			
			// A new row is built on every call; convertView is not reused.
			DoubleLineIconItem item = new DoubleLineIconItem(context);

			item.setTitle(modeName);
			item.setSubtitle(modeDetail);
			item.setIconResource(R.drawable.icon_basic_mode_edit);
			item.setCheckMarkVisible(true);
			// Highlighted when the mode's Name equals the saved current_profile_name exactly.
			item.setHighlighted(modeName.equals(currentProfileName));
			item.setIconClickListener(new ModeDetailClickListener(this,context,modeName));
			item.setOnLongClickListener(new EditDetailLongClickListener(this,modeDetail,profile,modeName));
			// The edit icon, a long press and a tap on the body each get their own listener, all
			// built for this row's mode.
			item.setContentClickListener(new ApplyClickListener(this,profile));
			
			return item;
		}

	}


	/**
	 * Opens ModeSettingDialog for one mode, passing the map serialized under "profile" and
	 * "defult" as false; request code 2 lets a result of 1 reload the list in onActivityResult.
	 */
	public void openModeSettingDialog(HashMap<String, String> profile){
	    Intent intent = new Intent(this,ModeSettingDialog.class);
	    Bundle bundle = new Bundle();
	    bundle.putSerializable("profile", profile);  
	    intent.putExtra("defult", false);
	    intent.putExtras(bundle);  
		startActivityForResult(intent,2);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from requests 1 or 2 reloads; any other code leaves the list as it
		// is.
		if ((requestCode == 1 || requestCode == 2) && resultCode == 1) {
			reloadProfiles();
		}

	}
	
	
	/**
	 * Built when the activity is constructed, before onCreate, so the create button can take it
	 * there.
	 */
	private View.OnClickListener createClickListener = new CreateNewClickListener(this);
	
	
	@Override
	protected void onStart() {

		super.onStart();
		// Each onStart opens a Flurry analytics session that onStop closes.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	@Override
	protected void onStop() {

		FlurryAgent.onEndSession(this);
		super.onStop();
	}

}
