/*
 * Builds the general settings screen in code: a title bar with a back button, two tabs and two
 * pages of check-box and icon items. The first page toggles the notification bar icon and the
 * full-charge notice; the second holds the MMS switch and the mobile data control method. Each
 * item starts from a Prefs value and hands changes to its own listener, and both tab listeners
 * receive both buttons and both pages. A Flurry analytics session is opened in onStart and closed
 * in onStop.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;
import net.valriza.open.components.DoubleLineIconItem;

import unnamed.BatteryUtils;
import unnamed.Prefs;

public class SystemSettingsPage extends Activity {

	Handler handler = new DataOffHandler(this);

	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		// Must run before setContentView, since a window feature cannot be requested once content
		// has been set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		RelativeLayout titleLayout = new RelativeLayout(this);
		titleLayout.setBackgroundResource(R.drawable.page_top_bar);
		
		LinearLayout backLayout = new LinearLayout(this);
		backLayout.setOrientation(LinearLayout.HORIZONTAL);
		backLayout.setGravity(Gravity.CENTER_VERTICAL);
		final int backID = 111;
		// Id 111 is the anchor the title image uses to sit RIGHT_OF the back button.
		backLayout.setId(backID);
		backLayout.setBackgroundResource(R.drawable.selector_title_right_btn);
		backLayout.setOnClickListener(new SystemSettingsFinishListener(this));

		ImageView backArrow = new ImageView(this);
		backArrow.setImageResource(R.drawable.icon_btn_right_arrow);
		backLayout.addView(backArrow, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ImageView modeIcon = new ImageView(this);
		modeIcon.setBackgroundResource(R.drawable.icon_general_setting);
		backLayout.addView(modeIcon, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Both sides use scaleHeight(60), so the back button is square whatever the screen's width
		// scaling.
		LayoutParams leftLayout = new LayoutParams(BatteryUtils.scaleHeight(60),
				BatteryUtils.scaleHeight(60));
		leftLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(backLayout, leftLayout);
		
		ImageView titleTextImageView = new ImageView(this);
		titleTextImageView.setImageResource(R.drawable.text_gen_setting);
		LayoutParams titleTextLayout = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTextLayout.addRule(RelativeLayout.RIGHT_OF,backID);
		titleTextLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(titleTextImageView, titleTextLayout);
		
		LinearLayout basicPage = new LinearLayout(this);
		basicPage.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout rulesPage = new LinearLayout(this);
		rulesPage.setOrientation(LinearLayout.VERTICAL);
		// The second page starts GONE, so the basic page is the one shown first.
		rulesPage.setVisibility(LinearLayout.GONE);
		
		//Tabs for two settings page
		LinearLayout tabLayout = new LinearLayout(this);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		Button basicTab = new Button(this);
		Button rulesTab = new Button(this);
		
		basicTab.setBackgroundResource(R.drawable.selector_smart_page_on);
		basicTab.setText(R.string.system_setting_tab_text_basic);
		// Blue text marks the selected tab and grey the other, so at start the basic tab looks
		// selected.
		basicTab.setTextColor(Color.rgb(85, 163, 225));
		basicTab.setOnClickListener(new SmartTabOnListener(this,basicTab,rulesTab,rulesPage,basicPage));
		
		rulesTab.setBackgroundResource(R.drawable.selector_smart_page_off);
		rulesTab.setText(R.string.system_setting_tab_text_rules);
		rulesTab.setTextColor(Color.rgb(100, 101, 106));
		rulesTab.setOnClickListener(new SmartTabOffListener(this,basicTab,rulesTab,rulesPage,basicPage));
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
		

		int itemHeight = BatteryUtils.scaleHeight(80);
		LinearLayout.LayoutParams itemLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, itemHeight);
		itemLayout.setMargins(BatteryUtils.scaleWidth(15), 0, BatteryUtils.scaleWidth(15), 0);

//		Show or hide notification bar icon
		DoubleLineCheckBoxItem statusBarItem = new DoubleLineCheckBoxItem(this);
		statusBarItem.setTitle(R.string.system_setting_item_noti_title);
		statusBarItem.setSubtitle(R.string.system_setting_item_noti_detail);
		
		// parseBoolean gives true only for "true" in any letter case, so a null or other stored
		// value leaves the switch off.
		boolean showIcon= Boolean.parseBoolean(Prefs.get("ShowNotificationBarIcon"));
		statusBarItem.setChecked(showIcon);
		statusBarItem.setOnCheckedChangeListener(new NotificationSwitchListener(this));
		
		DoubleLineCheckBoxItem fullCharge = new DoubleLineCheckBoxItem(this);
		fullCharge.setTitle(R.string.system_setting_item_charge_title);
		fullCharge.setSubtitle(R.string.system_setting_item_charge_detail);
		
		// Same rule: only a stored "true" turns the full-charge switch on.
		boolean showNoti = Boolean.parseBoolean(Prefs.get("ShowNotificationChargeFull"));
		fullCharge.setChecked(showNoti);
		fullCharge.setOnCheckedChangeListener(new FullChargeSwitchListener(this));

		basicPage.addView(statusBarItem,itemLayout);
		basicPage.addView(fullCharge,itemLayout);	
		
		LinearLayout.LayoutParams headerLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, BatteryUtils.scaleHeight(50));
		headerLayout.setMargins(BatteryUtils.scaleWidth(15), 0, BatteryUtils.scaleWidth(15), 0);

		DoubleLineCheckBoxItem allowMmsItem = new DoubleLineCheckBoxItem(this);
		allowMmsItem.setTitle(R.string.system_setting_item_mms_title);
		allowMmsItem.setSubtitle(R.string.system_setting_item_mms_detail);
		// Same rule: only a stored "true" turns the MMS switch on.
		boolean enableMms = Boolean.parseBoolean(Prefs.get("setting_mms_support_onoff"));
		allowMmsItem.setChecked(enableMms);
		rulesPage.addView(allowMmsItem,itemLayout);
		allowMmsItem.setOnCheckedChangeListener(new MmsSwitchListener(this));

		// The stored flag picks which data_control_method label is shown, not a value from the
		// array itself.
		boolean isActionBar = Boolean.parseBoolean(Prefs.get("SETTING_MOBILE_DATA_METHOD"));
		
		String[] mobileDataMethod = getResources().getStringArray(R.array.data_control_method);
		
		DoubleLineIconItem mobileAPNItem = new DoubleLineIconItem(this);
		String method = getString(R.string.system_setting_item_apn_title);
		mobileAPNItem.setTitle(method);
		
		// true selects the first label and anything else the second, so the array needs at least
		// two entries.
		String methodDetail = isActionBar?mobileDataMethod[0]:mobileDataMethod[1];
		mobileAPNItem.setSubtitle(methodDetail);
		
		mobileAPNItem.setDividerVisible(false);
		rulesPage.addView(mobileAPNItem, itemLayout);
		
		// Receives the method labels and the item so the click handler has both the choices and
		// the row to update.
		mobileAPNItem.setOnClickListener(new MobileControlClickListener(this,this,mobileDataMethod,mobileAPNItem));
		
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Both pages get MATCH_PARENT, but a GONE page takes no space, so the visible one fills
		// the area under the tabs.
		LinearLayout.LayoutParams frame = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Order matters in this vertical layout: title bar, tabs, then the two pages stacked
		// below.
		rootLayout.addView(titleLayout);
		rootLayout.addView(tabLayout);
		rootLayout.addView(basicPage,frame);
		rootLayout.addView(rulesPage,frame);
			
		setContentView(rootLayout);

	}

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
