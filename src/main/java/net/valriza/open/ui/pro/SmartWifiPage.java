/*
 * Builds the smart Wi-Fi settings screen in code from a profile map passed in the launching intent
 * under "profile". Under the title bar sits a two-tab row whose listeners receive two stacked
 * panels. main_body_smart is shown first and holds the screen-state and location rows;
 * main_body_pro starts GONE and holds the delay, watchdog and fail-safe rows. Each row reads its
 * checked state and a label index from the map, and its listeners write back into that same map,
 * which is returned through setResult with RESULT_FIRST_USER. A Flurry session runs from onStart
 * to onStop.
 */
package net.valriza.open.ui.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

import unnamed.BatteryUtils;

public class SmartWifiPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView at the end of onCreate, because a window feature
		// requested after content is set is rejected.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		Intent it = getIntent();
		Bundle extras = it.getExtras();
		// This is an unchecked cast of the caller's map; with no extras, getExtras returns null
		// and this line throws. All row listeners below share this one instance.
		HashMap<String, String> profile = (HashMap<String, String>) extras
				.getSerializable("profile");
		
		RelativeLayout layout_title = new RelativeLayout(this);
		layout_title.setId(1);
		layout_title.setBackgroundResource(R.drawable.page_top_bar);
		
		
		LinearLayout quit_button = new LinearLayout(this);
		quit_button.setOrientation(LinearLayout.HORIZONTAL);
		quit_button.setGravity(Gravity.CENTER_VERTICAL);
		// lp2's RIGHT_OF rule below refers to this id 111 to put the title image beside the
		// button.
		quit_button.setId(111);
		quit_button.setBackgroundResource(R.drawable.selector_title_right_btn);

		quit_button.setOnClickListener(new SmartWifiCloseClickListener(this));		
		
		ImageView icon = new ImageView(this);
		icon.setImageResource(R.drawable.icon_btn_right_arrow);
		LinearLayout.LayoutParams arrow_lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		quit_button.addView(icon, arrow_lp);
		
		ImageView title_icon = new ImageView(this);
		title_icon.setBackgroundResource(R.drawable.icon_title_smart_wifi);
		LinearLayout.LayoutParams icon_lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		quit_button.addView(title_icon, icon_lp);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleHeight(60), BatteryUtils.scaleHeight(60));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		layout_title.addView(quit_button, lp);
		
		ImageView title = new ImageView(this);
		title.setImageResource(R.drawable.text_smart_wifi);
		
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.RIGHT_OF, 111);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);		
		layout_title.addView(title, lp2);
		
		LinearLayout main_body_smart = new LinearLayout(this);
		main_body_smart.setOrientation(LinearLayout.VERTICAL);
		
		// hidden until the auto-disable tab is selected
		LinearLayout main_body_pro = new LinearLayout(this);		
		main_body_pro.setOrientation(LinearLayout.VERTICAL);
		main_body_pro.setVisibility(View.GONE);
		
		LinearLayout page_title = new LinearLayout(this);
		page_title.setOrientation(LinearLayout.HORIZONTAL);
				
		Button on_button = new Button(this);		
		Button off_button = new Button(this);
		on_button.setBackgroundResource(R.drawable.selector_smart_page_on);
		on_button.setText(R.string.auto_enable_text);		
		on_button.setTextColor(Color.rgb(85, 163, 225));
		// Both tab listeners take the buttons and panels in the same order (on, off, smart, pro).
		// They are built before off_button is styled, which works because each listener only keeps
		// references to the views.
		on_button.setOnClickListener(new SmartWifiOnTabListener(
				this, on_button, off_button, main_body_smart, main_body_pro));
		
		off_button.setBackgroundResource(R.drawable.selector_smart_page_off);
		off_button.setText(R.string.auto_disable_text);
		off_button.setTextColor(Color.rgb(100, 101, 106));		
		off_button.setOnClickListener(new SmartWifiOffTabListener(
				this,on_button, off_button, main_body_smart, main_body_pro));
		
		LinearLayout.LayoutParams lp_separate = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Equal weight on both buttons makes the two tabs come out equal in width, with the
		// separator between them at its natural size.
		lp_separate.weight = 1;
		
		ImageView separator = new ImageView(this);
		separator.setBackgroundResource(R.drawable.page_title_separator);
		
		LinearLayout.LayoutParams separator_lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		separator_lp.gravity = Gravity.CENTER_VERTICAL;
		page_title.addView(on_button,lp_separate);
		page_title.addView(separator,separator_lp);
		page_title.addView(off_button,lp_separate);
		
		LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, BatteryUtils.scaleHeight(80));
		lp_item.setMargins(BatteryUtils.scaleWidth(15), 0,
				BatteryUtils.scaleWidth(15), 0);
		
		LinearLayout.LayoutParams lp_item2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, BatteryUtils.scaleHeight(50));
		lp_item2.setMargins(BatteryUtils.scaleWidth(15), 0,
				BatteryUtils.scaleWidth(15), 0);
		
		// parseBoolean gives false for a missing key, so an absent entry shows the row unchecked.
		boolean enable = Boolean.parseBoolean(profile.get("Pro_SmartWifi_ScreenControl"));
		
		DoubleLineCheckBoxItem toggle_wifi = new DoubleLineCheckBoxItem(this);
		toggle_wifi.setTitle(R.string.smart_wifi_state_title);
		// This is a stored index into WIFI_SCREEN_STATE_CONTROL; for example "0" selects its first
		// label. Missing or non-numeric text throws NumberFormatException.
		int value = Integer.parseInt(profile.get("Pro_SmartWifi_ScreenControl_Value"));
		toggle_wifi.setSubtitleText(getString(R.string.smart_wifi_state_detail, getResources().getStringArray(R.array.WIFI_SCREEN_STATE_CONTROL)[value]));		
		toggle_wifi.setChecked(enable);
		toggle_wifi.setOnCheckedChangeListener(new SmartWifiScreenToggle(this, profile));
		main_body_smart.addView(toggle_wifi,lp_item);
		
		toggle_wifi.setOnClickListener(new SmartWifiScreenStateListener(
				this, profile, this,toggle_wifi ));
		
		boolean location = Boolean.parseBoolean(profile.get("Pro_SmartWifi_Location"));
		
		DoubleLineCheckBoxItem tracking = new DoubleLineCheckBoxItem(this);
		tracking.setTitle(R.string.smart_wifi_location_title);
		tracking.setSubtitle(R.string.smart_wifi_location_detail);
		tracking.setChecked(location);
		tracking.setOnCheckedChangeListener(new SmartWifiLocationToggle(this, profile));
		main_body_smart.addView(tracking,lp_item);		
		
		// The location row's click listener gets only the page, not the map or the item.
		tracking.setOnClickListener(new SmartWifiLocationClickListener(this));
		
		boolean disable = Boolean.parseBoolean(profile.get("Pro_SmartWifi_Delay"));
		
		DoubleLineCheckBoxItem toggle_wifi_pro = new DoubleLineCheckBoxItem(this);
		toggle_wifi_pro.setTitle(R.string.smart_wifi_delay_title);			
		int i = Integer.parseInt(profile.get("Pro_SmartWifi_Delay_Value"));
		// wifi_delay is later reassigned to the watchdog array, so this row's listener has to be
		// built with it first for its dialog to keep the delay labels.
		String[] wifi_delay = this.getResources().getStringArray(
				BatteryUtils.selectByVersion(R.array.WIFI_DISCONNECTION_DELAY,
						R.array.WIFI_DISCONNECTION_DELAY_FREE));
		toggle_wifi_pro.setSubtitleText(getString(R.string.smart_wifi_delay_detail, wifi_delay[i]));				
		toggle_wifi_pro.setChecked(disable);
		toggle_wifi_pro.setOnCheckedChangeListener(new SmartWifiScreenOffCheckListener(this, profile));
		// The delay, watchdog and fail-safe rows go into main_body_pro, the panel that is hidden
		// at launch.
		main_body_pro.addView(toggle_wifi_pro,lp_item);				
		
		toggle_wifi_pro.setOnClickListener(new SmartWifiDelayClickListener(
				this, profile, this, wifi_delay, toggle_wifi_pro));		
		
		boolean watchdog = Boolean.parseBoolean(profile.get("Pro_SmartWifi_Watchdog"));
		
		DoubleLineCheckBoxItem watch_dog = new DoubleLineCheckBoxItem(this);
		watch_dog.setTitle(R.string.smart_wifi_watchdog_title);
		i = Integer.parseInt(profile.get("Pro_SmartWifi_Watchdog_Value"));
		wifi_delay = this.getResources().getStringArray(
				BatteryUtils.selectByVersion(R.array.WIFI_WATCHDOG_VALUE,
						R.array.WIFI_WATCHDOG_VALUE_FREE));
		watch_dog.setSubtitleText(getString(R.string.smart_wifi_watchdog_detail, wifi_delay[i]));		 
		watch_dog.setChecked(watchdog);
		watch_dog.setOnCheckedChangeListener(new SmartWifiWatchdogToggle(this,profile));
		main_body_pro.addView(watch_dog,lp_item);
		
		watch_dog.setOnClickListener(new SmartWifiWatchdogClickListener(
				this, profile, this, wifi_delay, watch_dog));				

		boolean fail_safe = Boolean.parseBoolean(profile.get("Pro_SmartWifi_Failsafe"));
		
		DoubleLineCheckBoxItem sync_fail_safe = new DoubleLineCheckBoxItem(this);
		sync_fail_safe.setTitle(R.string.smart_wifi_failsafe_title);
		i = Integer.parseInt(profile.get("Pro_SmartWifi_Failsafe_Value"));		
		// The fail-safe labels come from a single array with no free/pro choice, and this row's
		// click listener is given no array.
		sync_fail_safe.setSubtitleText(getString(R.string.smart_wifi_failsafe_detail, getResources().getStringArray(R.array.FAIL_SAFE_TIMER)[i]));		
		sync_fail_safe.setChecked(fail_safe);
		sync_fail_safe.setOnCheckedChangeListener(new SmartWifiFailSafeToggle(this, profile));
		main_body_pro.addView(sync_fail_safe,lp_item);
		
		sync_fail_safe.setOnClickListener(new SmartWifiFailSafeClickListener(
				this, profile, this, sync_fail_safe));
		
		LinearLayout top = new LinearLayout(this);
		top.setOrientation(LinearLayout.VERTICAL);		
				
		// Because main_body_pro starts GONE, only the smart panel takes space under the tab row at
		// launch.
		top.addView(layout_title);
		top.addView(page_title);
		top.addView(main_body_smart);
		top.addView(main_body_pro);
		
		this.setContentView(top);
		
		// hand the edited profile back to the caller
		extras.putSerializable("profile", profile);
		it.putExtras(extras);
		// The result is set once here and carries the same map object that the row listeners go on
		// to change.
		this.setResult(Activity.RESULT_FIRST_USER, it);
		
		BatteryUtils.showTipDialog(this, "tip_pre_battery_tip5", 11);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry session is bounded by onStart and onStop, and the end call runs before
		// super.onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

}
