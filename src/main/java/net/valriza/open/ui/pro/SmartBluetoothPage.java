/*
 * Builds, entirely in code, a two-tab settings screen for automatic Bluetooth rules, backed by a
 * String-to-String profile map that arrives in the launching intent. Each option row reads an
 * on/off flag and an option index from that map, shows the matching label from a string array, and
 * hands the same map to its check and click listeners. The map is put back into the same intent,
 * which is registered as the activity result during creation. The "on" tab's page shows first and
 * the "off" tab's page starts hidden.
 */
package net.valriza.open.ui.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import unnamed.BatteryUtils;
import unnamed.Prefs;
import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

/**
 * Needs an intent whose extras hold a HashMap<String, String> under "profile" with every
 * Pro_SmartBT_* key read below; a missing numeric key makes Integer.parseInt throw, so the screen
 * will not open.
 */
public class SmartBluetoothPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which only runs at the end of
		// this method; requesting them later throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		Intent it = getIntent();
		Bundle data = it.getExtras();
		// Unchecked cast: anything stored under "profile" that is not this map type fails here or
		// at the first get().
		HashMap<String, String> profile = (HashMap<String, String>) data
				.getSerializable("profile");
		// Parsed once and passed to every check-changed listener; a missing or non-numeric
		// preference throws NumberFormatException.
		int versionState = Integer.parseInt(Prefs.get("VersionState"));
		RelativeLayout title = new RelativeLayout(this);
		title.setId(1);
		title.setBackgroundResource(R.drawable.page_top_bar);
		LinearLayout btnClose = new LinearLayout(this);
		btnClose.setOrientation(LinearLayout.HORIZONTAL);
		btnClose.setGravity(Gravity.CENTER_VERTICAL);
		// This id is the anchor that the title text's RIGHT_OF rule below refers to, so the two
		// values must stay equal.
		btnClose.setId(111);
		btnClose.setBackgroundResource(R.drawable.selector_title_right_btn);
		btnClose.setOnClickListener(new SmartBtCloseClickListener(this));
		ImageView arrow = new ImageView(this);
		arrow.setImageResource(R.drawable.icon_btn_right_arrow);
		btnClose.addView(arrow, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ImageView pageIcon = new ImageView(this);
		pageIcon.setBackgroundResource(R.drawable.icon_title_smart_bt);
		btnClose.addView(pageIcon, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The close button is a square of scaled height 60 in both directions, pinned to the left
		// edge of the top bar.
		RelativeLayout.LayoutParams closerlp = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleHeight(60), BatteryUtils.scaleHeight(60));
		closerlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		closerlp.addRule(RelativeLayout.CENTER_VERTICAL);
		title.addView(btnClose, closerlp);
		TextView titleText = new TextView(this);
		titleText.setText(R.string.smart_bt_text);
		titleText.setTextSize(16);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.RIGHT_OF, 111);
		titleTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTextParams.leftMargin = 10;
		title.addView(titleText, titleTextParams);
		final LinearLayout onPage = new LinearLayout(this);
		onPage.setOrientation(LinearLayout.VERTICAL);

		final LinearLayout offPage = new LinearLayout(this);
		offPage.setOrientation(LinearLayout.VERTICAL);
		// Only the "on" page is visible at first, which matches the "on" tab's blue text and the
		// "off" tab's grey text set below.
		offPage.setVisibility(View.GONE);
		LinearLayout tabSelector = new LinearLayout(this);
		tabSelector.setOrientation(LinearLayout.HORIZONTAL);
		Button onTab = new Button(this);
		Button offTab = new Button(this);
		onTab.setBackgroundResource(R.drawable.selector_smart_page_on);
		onTab.setText(R.string.auto_enable_text);
		onTab.setTextColor(Color.rgb(0x55, 0xa3, 0xe1));
		// Each tab listener receives both tabs and both pages, so either one can restyle the tabs
		// and swap which page is visible.
		onTab.setOnClickListener(new SmartBtTabSelectListener(this, onTab,
				offTab, onPage, offPage));
		offTab.setBackgroundResource(R.drawable.selector_smart_page_off);
		offTab.setText(R.string.auto_disable_text);
		offTab.setTextColor(Color.rgb(0x64, 0x65, 0x6a));
		offTab.setOnClickListener(new SmartSyncTabSelectListener(this, onTab,
				offTab, onPage, offPage));
		LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// With MATCH_PARENT width and equal weight, the two tabs share what is left after the
		// separator. For example, in a 720 px row with a 20 px separator, each tab gets (720 - 20)
		// / 2 = 350 px.
		tabLp.weight = 1.0f;
		ImageView separator = new ImageView(this);
		separator.setBackgroundResource(R.drawable.page_title_separator);
		LinearLayout.LayoutParams separatorLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		separatorLp.gravity = Gravity.CENTER_VERTICAL;
		tabSelector.addView(onTab, tabLp);
		tabSelector.addView(separator, separatorLp);
		tabSelector.addView(offTab, tabLp);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				BatteryUtils.scaleHeight(80));
		lp.setMargins(BatteryUtils.scaleWidth(15), 0,
				BatteryUtils.scaleWidth(15), 0);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				BatteryUtils.scaleHeight(50));
		lp2.setMargins(BatteryUtils.scaleWidth(15), 0,
				BatteryUtils.scaleWidth(15), 0);
		// Boolean.parseBoolean gives true only for "true" in any letter case, so a missing key
		// leaves the box unchecked.
		boolean on = Boolean.parseBoolean(profile
				.get("Pro_SmartBT_ScreenOnControl"));
		DoubleLineCheckBoxItem optionSmartBtOn = new DoubleLineCheckBoxItem(
				this);
		optionSmartBtOn.setTitle(R.string.smart_bt_auto_screen_on_title);
		int screenOption = Integer.parseInt(profile
				.get("Pro_SmartBT_ScreenOnControl_Value"));
		// The stored index picks the label from BT_SCREEN_STATE_CONTROL. An index outside that
		// array throws ArrayIndexOutOfBoundsException instead of showing a default label.
		optionSmartBtOn.setSubtitleText(getString(
				R.string.smart_bt_auto_screen_on_detail,
				getResources().getStringArray(R.array.BT_SCREEN_STATE_CONTROL)[screenOption]));
		optionSmartBtOn.setChecked(on);
		// The check listener gets versionState along with the row and the profile, while the click
		// listener gets the profile and the row.
		optionSmartBtOn
				.setOnCheckedChangeListener(new SmartBtEnableCheckListener(
						this, versionState, optionSmartBtOn, this, profile));
		onPage.addView(optionSmartBtOn, lp);
		optionSmartBtOn.setOnClickListener(new SmartBtScreenOnClickListener(
				this, profile, this, optionSmartBtOn));

		boolean charging = Boolean.parseBoolean(profile
				.get("Pro_SmartBT_Charge"));
		DoubleLineCheckBoxItem chargingItem = new DoubleLineCheckBoxItem(this);
		chargingItem.setTitle(R.string.smart_bt_auto_charging_title);
		// The same index pattern as the screen-on row, but the label comes from
		// BT_CHARGING_OPTIONS.
		int chargingOption = Integer.parseInt(profile
				.get("Pro_SmartBT_Charge_Value"));
		chargingItem.setSubtitleText(getString(
				R.string.smart_bt_auto_charging_detail,
				getResources().getStringArray(R.array.BT_CHARGING_OPTIONS)[chargingOption]));
		chargingItem.setChecked(charging);
		chargingItem
				.setOnCheckedChangeListener(new SmartBluetoothChargingListener(
						this, versionState, chargingItem, this, profile));
		onPage.addView(chargingItem, lp);
		chargingItem.setOnClickListener(new SmartBtChargeClickListener(this,
				profile, this, chargingItem));

		boolean off = Boolean.parseBoolean(profile
				.get("Pro_SmartBT_ScreenOffControl"));
		DoubleLineCheckBoxItem optionSmartBtOff = new DoubleLineCheckBoxItem(
				this);
		optionSmartBtOff.setTitle(R.string.smart_bt_screen_off_title);
		// The screen-off and unpaired rows both take their labels from BT_DISCONNECTION_DELAY, so
		// their stored indexes share one range.
		int screenOffOption = Integer
				.parseInt(profile
						.get("Pro_SmartBT_ScreenOffControl_Value"));
		optionSmartBtOff.setSubtitleText(getString(
				R.string.smart_bt_screen_off_detail,
				getResources().getStringArray(R.array.BT_DISCONNECTION_DELAY)[screenOffOption]));
		optionSmartBtOff.setChecked(off);
		optionSmartBtOff
				.setOnCheckedChangeListener(new SmartBtScreenOffCheckListener(
						this, versionState, optionSmartBtOff, this, profile));
		offPage.addView(optionSmartBtOff, lp);
		optionSmartBtOff.setOnClickListener(new SmartBtScreenOffClickListener(
				this, profile, this, optionSmartBtOff));

		boolean unpaired = Boolean.parseBoolean(profile
				.get("Pro_SmartBT_Unpaired"));
		DoubleLineCheckBoxItem optionUnpaired = new DoubleLineCheckBoxItem(this);
		optionUnpaired.setTitle(R.string.smart_bt_unpaired_title);
		int unpairOption = Integer.parseInt(profile
				.get("Pro_SmartBT_Unpaired_Value"));
		optionUnpaired.setSubtitleText(getString(
				R.string.smart_bt_unpaired_detail, getResources()
						.getStringArray(R.array.BT_DISCONNECTION_DELAY)[unpairOption]));
		optionUnpaired.setChecked(unpaired);
		optionUnpaired
				.setOnCheckedChangeListener(new SmartBtNoConnectionCheckListener(
						this, versionState, optionUnpaired, this, profile));
		offPage.addView(optionUnpaired, lp);
		optionUnpaired.setOnClickListener(new SmartBtUnpairedClickListener(this,
				profile, this, optionUnpaired));

		// The vertical order is top bar, tab strip, then both pages. Because the off page is GONE,
		// only one page takes up space at a time.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(title);
		layout.addView(tabSelector);
		layout.addView(onPage);
		layout.addView(offPage);
		setContentView(layout);
		// The same map object is put back by reference, so edits the listeners make to it later
		// travel with this result intent.
		data.putSerializable("profile", profile);
		it.putExtras(data);
		// The result is set before any user action, so the caller gets result code 1 and the
		// profile however the screen is closed.
		setResult(1, it);
		// Passes this page's own tip key and number to the shared tip helper.
		BatteryUtils.showTipDialog(this, "tip_pre_battery_tip8", 14);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the Flurry session on every start; onStop ends it, so each visible period is one
		// session.
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		// The session is ended before the superclass stop, mirroring the start order in onStart.
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

}
