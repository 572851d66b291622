/*
 * Builds the smart sync settings screen in code and lets the user edit a profile map passed in
 * through the launching intent under "profile". Each row reads its current state from string
 * entries of that map and shows a subtitle taken from a string array at a stored index. Each row's
 * listeners hold that same map, so both toggles and dialog choices write back into one shared
 * object. The map is put back into the intent, which is set as the result with RESULT_FIRST_USER.
 * A Flurry session is opened in onStart and closed in onStop.
 */
package net.valriza.open.ui.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;
import net.valriza.open.components.DoubleLineIconItem;
import net.valriza.open.components.TitleBarNew;

import unnamed.BatteryUtils;

public class SmartSyncPage extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView at the end of onCreate, because Android
		// rejects window features requested after content is added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		Intent it = getIntent();
		Bundle extras = it.getExtras();
		// This is an unchecked cast, so the caller must put a HashMap<String,String> under
		// "profile". A launch without extras makes getExtras return null, and this line then
		// throws. Every listener below keeps this same map.
		HashMap<String, String> profile = (HashMap<String, String>) extras.getSerializable("profile");
		
		RelativeLayout layout_title = new RelativeLayout(this);
		layout_title.setBackgroundResource(R.drawable.page_top_bar);
		
		
		LinearLayout quit_button = new LinearLayout(this);
		quit_button.setOrientation(LinearLayout.HORIZONTAL);
		quit_button.setGravity(Gravity.CENTER_VERTICAL);
		// lp2's RIGHT_OF rule refers to the id 111 to place the title text to the right of this
		// button, so changing one needs the other.
		quit_button.setId(111);
		quit_button.setBackgroundResource(R.drawable.selector_title_right_btn);
		quit_button.setOnClickListener(new SmartSyncCloseClickListener(
				this));
		
		ImageView icon = new ImageView(this);
		icon.setImageResource(R.drawable.icon_btn_right_arrow);
		LinearLayout.LayoutParams arrow_lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		quit_button.addView(icon, arrow_lp);
		
		ImageView title_icon = new ImageView(this);
		title_icon.setBackgroundResource(R.drawable.icon_title_smart_sync);
		LinearLayout.LayoutParams icon_lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		quit_button.addView(title_icon, icon_lp);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleHeight(60), BatteryUtils.scaleHeight(60));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		layout_title.addView(quit_button, lp);
		
		TextView title = new TextView(this);
		title.setText(R.string.smart_sync_text);
		title.setTextSize(16f);
		title.setTextColor(Color.WHITE);		
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.RIGHT_OF, 111);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		// LayoutParams margins are raw pixels, so this 10 is not passed through the scaling
		// helpers like the other sizes.
		lp2.leftMargin = 10;
		layout_title.addView(title, lp2);		
		
		LinearLayout main_body = new LinearLayout(this);
		main_body.setOrientation(LinearLayout.VERTICAL);
		
		// Setting rows use lp_item (scaled height 80) and section headers use lp_item2 (scaled
		// height 50), both with scaled side margins of 15.
		LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, BatteryUtils.scaleHeight(80));
		lp_item.setMargins(BatteryUtils.scaleWidth(15), 0,
				BatteryUtils.scaleWidth(15), 0);
		
		LinearLayout.LayoutParams lp_item2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, BatteryUtils.scaleHeight(50));
		lp_item2.setMargins(BatteryUtils.scaleWidth(15), 0, BatteryUtils.scaleWidth(15),0);		
		
		TitleBarNew tb = new TitleBarNew(this);
		tb.setIconVisible(false);
		tb.setIconResource(R.drawable.icon);
		tb.setTitle(R.string.smart_sync_screen_title);		
		main_body.addView(tb,lp_item2);
		
		// Boolean.parseBoolean yields false for null or any text other than "true" in any case, so
		// a missing key shows the box unchecked.
		boolean enable = Boolean.parseBoolean(profile.get("Pro_SmartSync_AutoEnable"));
		
		DoubleLineCheckBoxItem autoEnableItem = new DoubleLineCheckBoxItem(this);
		autoEnableItem.setTitle(R.string.smart_sync_enable_title);
		// The stored number is an index into AUTO_ENABLE_SYNC; for example "1" picks the second
		// label. A missing or non-numeric value throws here, and an index past the end of the
		// array throws on the next line.
		int value = Integer.parseInt(profile.get("Pro_SmartSync_AutoEnable_Value"));
		autoEnableItem.setSubtitleText(getString(R.string.smart_sync_enable_detail, getResources().getStringArray(R.array.AUTO_ENABLE_SYNC)[value]));		
		autoEnableItem.setChecked(enable);
		autoEnableItem.setOnCheckedChangeListener(new SmartSyncAutoEnableCheckListener(this, profile));
		main_body.addView(autoEnableItem, lp_item);
		
		// Besides its checked-change listener, the row gets a click listener. This page is passed
		// both as the owner and as the Context, along with the item, so the listener can update
		// the item's text.
		autoEnableItem.setOnClickListener(new SmartSyncEnableClickListener(
				this, profile, this, autoEnableItem));
		
		boolean disable = Boolean.parseBoolean(profile.get("Pro_SmartSync_AutoDisable"));
		
		DoubleLineCheckBoxItem autoDisableItem = new DoubleLineCheckBoxItem(this);
		autoDisableItem.setDividerVisible(false);
		autoDisableItem.setTitle(R.string.smart_sync_disable_title);
		int i = Integer.parseInt(profile.get("Pro_SmartSync_AutoDisable_Value"));
		// syncOptions is reused for three different arrays. Each click listener keeps the array it
		// received at construction, so it must be built before the variable is reassigned, or its
		// dialog would list the wrong options.
		String[] syncOptions = this.getResources().getStringArray(
				BatteryUtils.selectByVersion(R.array.AUTO_DISABLE_SYNC, 
						R.array.AUTO_DISABLE_SYNC_FREE));	
		// i indexes whichever of the two arrays selectByVersion picked, so the stored value has to
		// fit that array.
		autoDisableItem.setSubtitleText(getString(R.string.smart_sync_disable_detail, syncOptions[i]));				
		autoDisableItem.setChecked(disable);
		autoDisableItem.setOnCheckedChangeListener(new SmartSyncAutoDisableCheckListener(this, profile));
		main_body.addView(autoDisableItem, lp_item);
		
		autoDisableItem.setOnClickListener(new SmartSyncDisableClick(
				this, profile, this, syncOptions, autoDisableItem));
		
		TitleBarNew tb2 = new TitleBarNew(this);
		tb2.setIconVisible(false);
		tb2.setIconResource(R.drawable.icon);
		tb2.setTitle(R.string.smart_sync_auto_control_title);		
		main_body.addView(tb2,lp_item2);
		
		boolean sync = Boolean.parseBoolean(profile.get("Pro_SmartSync_AutoSync"));
		
		DoubleLineCheckBoxItem auto_sync = new DoubleLineCheckBoxItem(this);
		auto_sync.setTitle(R.string.smart_sync_periodical_title);
		auto_sync.setSubtitle(R.string.smart_sync_periodical_detail);		
		auto_sync.setChecked(sync);
		auto_sync.setOnCheckedChangeListener(new SmartSyncScheduleListener(this, profile));
		// The auto sync row's click listener gets only the page, the map and the Context, with no
		// options array or item.
		auto_sync.setOnClickListener(new SmartSyncDaysClickListener(this, profile, this));
		main_body.addView(auto_sync, lp_item);
		
		DoubleLineIconItem sync_frequency = new DoubleLineIconItem(this);
		sync_frequency.setTitle(getString(R.string.smart_sync_frequency_title));			
		i = Integer.parseInt(profile.get("Pro_SmartSync_AutoSync_Frequency_Value"));
		syncOptions = this.getResources().getStringArray(
				BatteryUtils.selectByVersion(R.array.AUTO_SYNC_FREQUENCY,
						R.array.AUTO_SYNC_FREQUENCY_FREE));
		sync_frequency.setSubtitle(getString(R.string.smart_sync_frequency_detail, syncOptions[i]));		
		main_body.addView(sync_frequency, lp_item);
		
		sync_frequency.setOnClickListener(new SmartSyncFrequencyClickListener(
				this, profile, this, syncOptions, sync_frequency));		
		
		DoubleLineIconItem sync_duration = new DoubleLineIconItem(this);
		sync_duration.setTitle(getString(R.string.smart_sync_duration_title));		
		i = Integer.parseInt(profile.get("Pro_SmartSync_AutoSync_Duration_Value"));
		syncOptions = this.getResources().getStringArray(
				BatteryUtils.selectByVersion(R.array.AUTO_SYNC_DURATION,
						R.array.AUTO_SYNC_DURATION_FREE));
		sync_duration.setSubtitle(getString(R.string.smart_sync_duration_detail, syncOptions[i]));
		main_body.addView(sync_duration, lp_item);
		
		sync_duration.setOnClickListener(new SmartSyncDurationClick(
				this, profile, this, syncOptions, sync_duration));
		
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);		
		LinearLayout top = new LinearLayout(this);
		top.setOrientation(LinearLayout.VERTICAL);
		
		// The title bar comes first, then the body; only main_body gets match-parent width through
		// lp3.
		top.addView(layout_title);
		top.addView(main_body, lp3);		
		
		this.setContentView(top);
		
		// hand the edited profile back to the caller
		extras.putSerializable("profile", profile);
		// The result is set once, inside onCreate and before any edits, and it carries the same
		// map object that the listeners then change.
		it.putExtras(extras);
		this.setResult(Activity.RESULT_FIRST_USER, it);
		
		BatteryUtils.showTipDialog(this, "tip_pre_battery_tip7", 13);		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starting the Flurry session in onStart and ending it in onStop ties the session to the
		// time the page is visible; onEndSession runs before super.onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

}
