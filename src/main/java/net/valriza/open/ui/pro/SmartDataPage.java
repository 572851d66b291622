/*
 * Builds a two-tab settings screen for automatic mobile-data rules from a String-to-String profile
 * map passed in the launching intent, and shows an editable list of whitelisted apps. The option
 * rows follow one pattern: read a flag and an index from the map, look up a label, and wire the
 * check and click listeners to the same map. The whitelist is kept as a static list of AppItem
 * objects, loaded from storage in onResume and mirrored in preferences as indexed package-name
 * keys plus a stored count. AppListView rebuilds its rows from that list and rewrites the indexed
 * keys after removing checked apps.
 */
package net.valriza.open.ui.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppItem;
import unnamed.BatteryUtils;
import unnamed.Prefs;
import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

public class SmartDataPage extends Activity {

	/**
	 * Created in onCreate, which always runs before onResume, so onResume can refresh it without a
	 * null check.
	 */
	public AppListView listView;
	/**
	 * Static, so it is shared by every instance of this page and by the static addWhitelistApp.
	 * onResume replaces it with a freshly loaded list.
	 */
	static ArrayList<AppItem> appList = new ArrayList<AppItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		Intent it = getIntent();
		Bundle data = it.getExtras();
		HashMap<String, String> profile = (HashMap<String, String>) data
				.getSerializable("profile");
		RelativeLayout title = new RelativeLayout(this);
		title.setId(1);
		title.setBackgroundResource(R.drawable.page_top_bar);
		LinearLayout btnClose = new LinearLayout(this);
		btnClose.setOrientation(LinearLayout.HORIZONTAL);
		btnClose.setGravity(Gravity.CENTER_VERTICAL);
		btnClose.setId(111);
		btnClose.setBackgroundResource(R.drawable.selector_title_right_btn);
		// The close button's children are an arrow and the page icon, so clicking either one
		// closes the page.
		btnClose.setOnClickListener(new SmartDataFinishClickListener(this));
		ImageView arrow = new ImageView(this);
		arrow.setImageResource(R.drawable.icon_btn_right_arrow);
		btnClose.addView(arrow, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ImageView pageIcon = new ImageView(this);
		pageIcon.setBackgroundResource(R.drawable.icon_pro_data);
		btnClose.addView(pageIcon, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Unlike a fixed-width square, the width here wraps the arrow and icon, while the height
		// is fixed at a scaled 60.
		RelativeLayout.LayoutParams closerlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				BatteryUtils.scaleHeight(60));
		closerlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		closerlp.addRule(RelativeLayout.CENTER_VERTICAL);
		title.addView(btnClose, closerlp);
		TextView titleText = new TextView(this);
		titleText.setText(R.string.smart_data_text);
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
		offPage.setVisibility(View.GONE);
		LinearLayout tabSelector = new LinearLayout(this);
		tabSelector.setOrientation(LinearLayout.HORIZONTAL);
		Button onTab = new Button(this);
		Button offTab = new Button(this);
		onTab.setBackgroundResource(R.drawable.selector_smart_page_on);
		onTab.setText(R.string.auto_enable_text);
		onTab.setTextColor(Color.rgb(0x55, 0xa3, 0xe1));
		// Both tab listeners receive the two tabs and the two pages so they can switch the visible
		// page and the tab styling together.
		onTab.setOnClickListener(new SmartDataOnClick(this, onTab, offTab,
				onPage, offPage));
		offTab.setBackgroundResource(R.drawable.selector_smart_page_off);
		offTab.setText(R.string.auto_disable_text);
		offTab.setTextColor(Color.rgb(0x64, 0x65, 0x6a));
		offTab.setOnClickListener(new SmartDataOffClick(this, onTab, offTab,
				onPage, offPage));
		LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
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

		boolean on = Boolean.parseBoolean(profile
				.get("Pro_SmartData_Enable"));
		DoubleLineCheckBoxItem optionSmartBtOn = new DoubleLineCheckBoxItem(
				this);
		optionSmartBtOn.setTitle(R.string.smart_data_enable_title);
		int screenOption = Integer.parseInt(profile
				.get("Pro_SmartData_Enable_Value"));
		// An index outside DATA_SCREEN_STATE_CONTROL throws ArrayIndexOutOfBoundsException instead
		// of falling back to a label.
		optionSmartBtOn.setSubtitleText(getString(
				R.string.smart_data_enable_detail,
				getResources().getStringArray(R.array.DATA_SCREEN_STATE_CONTROL)[screenOption]));
		optionSmartBtOn.setChecked(on);
		optionSmartBtOn.setOnCheckedChangeListener(new SmartDataEnableListener(
				this, profile));
		onPage.addView(optionSmartBtOn, lp);
		optionSmartBtOn.setOnClickListener(new SmartDataStateClick(this,
				profile, this, optionSmartBtOn));

		boolean off = Boolean.parseBoolean(profile
				.get("Pro_SmartData_Delay"));
		DoubleLineCheckBoxItem optionSmartBtOff = new DoubleLineCheckBoxItem(
				this);
		optionSmartBtOff.setTitle(R.string.smart_data_delay_title);
		int screenOffOption = Integer.parseInt(profile
				.get("Pro_SmartData_Delay_Value"));
		// selectByVersion chooses one of the two array resources. The chosen array is kept in a
		// local so the subtitle and the click listener index the same list.
		String[] dataDelays = getResources().getStringArray(
				BatteryUtils.selectByVersion(R.array.DATA_DISCONNECTION_DELAY,
						R.array.DATA_DISCONNECTION_DELAY_FREE));
		optionSmartBtOff.setSubtitleText(getString(
				R.string.smart_data_delay_detail, dataDelays[screenOffOption]));
		optionSmartBtOff.setChecked(off);
		optionSmartBtOff
				.setOnCheckedChangeListener(new SmartDataDelayToggle(this,
						profile));
		offPage.addView(optionSmartBtOff, lp);
		// The click listener is handed the same dataDelays array, so the index it stores is read
		// against the list whose label was shown.
		optionSmartBtOff.setOnClickListener(new SmartDataDelayClickListener(
				this, profile, this, dataDelays, optionSmartBtOff));

		boolean unpaired = Boolean.parseBoolean(profile
				.get("Pro_SmartData_Watchdog"));
		DoubleLineCheckBoxItem optionUnpaired = new DoubleLineCheckBoxItem(this);
		optionUnpaired.setTitle(R.string.smart_data_watchdog_title);
		int unpairOption = Integer.parseInt(profile
				.get("Pro_SmartData_Watchdog_Value"));
		// The same version-based choice as the delay row, applied to the watchdog value arrays.
		String[] strings = getResources().getStringArray(
				BatteryUtils.selectByVersion(R.array.DATA_WATCHDOG_VALUE,
						R.array.DATA_WATCHDOG_VALUE_FREE));
		optionUnpaired.setSubtitleText(getString(
				R.string.smart_data_watchdog_detail, strings[unpairOption]));
		optionUnpaired.setChecked(unpaired);
		optionUnpaired
				.setOnCheckedChangeListener(new SmartDataWatchdogToggle(this,
						profile));
		offPage.addView(optionUnpaired, lp);
		optionUnpaired.setOnClickListener(new SmartDataWatchdogClickListener(
				this, profile, this, strings, optionUnpaired));

		boolean whitelist = Boolean.parseBoolean(profile
				.get("Pro_SmartData_Whitelist"));
		DoubleLineCheckBoxItem optionWhitelist = new DoubleLineCheckBoxItem(this);
		optionWhitelist.setTitle(R.string.smart_data_whitelist_title);
		// This row has a fixed subtitle and no stored index, so no array lookup can fail here.
		optionWhitelist.setSubtitle(R.string.smart_data_whitelist_detail);
		optionWhitelist.setChecked(whitelist);
		optionWhitelist
				.setOnCheckedChangeListener(new SmartDataWhitelistCheckListener(
						this, profile));
		offPage.addView(optionWhitelist, lp);
		optionWhitelist.setOnClickListener(new SmartDataAppListClickListener(
				this));

		// The app list sits below the whitelist option inside the off page, so it is hidden and
		// shown together with that page.
		listView = new AppListView(this);
		offPage.addView(listView);

		// Only the off page scrolls, because the whitelist can grow without limit. The on page's
		// rows stay fixed under the tabs.
		ScrollView offPageScroller = new ScrollView(this);
		offPageScroller.addView(offPage);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(title);
		layout.addView(tabSelector);
		layout.addView(onPage);
		layout.addView(offPageScroller);
		setContentView(layout);
		// The profile map is returned by reference in the result intent, so later listener edits
		// are carried along with it.
		data.putSerializable("profile", profile);
		it.putExtras(data);
		setResult(1, it);
		BatteryUtils.showTipDialog(this, "tip_pre_battery_tip6", 12);
	}

	@Override
	public void onResume() {
		// The list is reloaded before refresh, so the rows match stored preferences every time the
		// page returns to the foreground. This also picks up apps added through addWhitelistApp.
		appList = BatteryUtils.loadWhiteListApps(this, getPackageManager());
		listView.refresh();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	/**
	 * Appends an app at the next free index: with a stored size of 2, it writes key
	 * WhiteListAppPackageNamePrefix2, stores the package under that key, and saves a size of 3. It
	 * does not check for duplicates, so adding the same app twice gives it two indexes and two
	 * list entries.
	 */
	public static void addWhitelistApp(Context context, AppItem newApp) {
		int whitelistSize = BatteryUtils.getWhiteListSize(context);
		Prefs.put("WhiteListAppPackageNamePrefix" + whitelistSize,
				newApp.getSubtitle());
		// The mode value 3 has bit value 2 set (3 & 2 = 2), so a newly added app appears with its
		// row checkbox checked.
		Prefs.put(newApp.getSubtitle(), Integer.toString(3));
		BatteryUtils.saveWhiteListSize(context, whitelistSize + 1);
		// Only the in-memory list changes here. The visible rows show the new app after the next
		// refresh, for example in onResume.
		appList.add(newApp);
	}

	/**
	 * An inner class, so each instance belongs to a page, while the list it draws is the page's
	 * static appList.
	 */
	class AppListView extends LinearLayout {

		public AppListView(Context context) {
			super(context);
			this.setOrientation(LinearLayout.VERTICAL);
			// At construction this draws whatever appList already holds; onResume reloads the list
			// and draws again.
			refresh();
		}

		public void refresh() {
			// Removing all rows first lets refresh be called any number of times without stacking
			// duplicate rows.
			this.removeAllViews();
			Context context = this.getContext();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// These margins, and the 48 by 48 icon below, are raw pixels, unlike the scaled sizes
			// used by the option rows.
			lp.leftMargin = 15;
			lp.rightMargin = 15;
			for (int i = 0; i < appList.size(); i++) {
				AppItem app = appList.get(i);
				RelativeLayout appItem = new RelativeLayout(context);
				ImageView icon = new ImageView(context);
				icon.setImageDrawable(app.getIcon());
				icon.setId(2);
				TextView title = new TextView(context);
				title.setId(3);
				title.setText(app.getTitle());
				String key = app.getSubtitle();
				String mode = Prefs.get(key);
				int curMode;
				// An app with no stored mode counts as mode 0, which leaves its checkbox
				// unchecked.
				if (mode != null) {
					curMode = Integer.parseInt(mode);
				} else {
					curMode = 0;
				}
				CheckBox checkBox = new CheckBox(context);
				checkBox.setId(5);
				// Only the bit with value 2 drives the checkbox. For example, mode 3 or 2 shows
				// checked, and mode 1 or 0 shows unchecked.
				checkBox.setChecked((curMode & 2) != 0);
				checkBox.setButtonDrawable(R.drawable.selector_toggle_data);
				// The toggle listener gets the app's package key, so it can update the mode stored
				// under that same key.
				checkBox.setOnCheckedChangeListener(new SmartDataTogglePref(
						this, key));
				RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(
						48, 48);
				iconLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
				RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The title sits between the checkbox (id 5) and the icon (id 2). These ids only
				// need to be unique within one row's RelativeLayout.
				titleLp.addRule(RelativeLayout.LEFT_OF, 5);
				titleLp.addRule(RelativeLayout.RIGHT_OF, 2);
				titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
				RelativeLayout.LayoutParams checkboxLp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				checkboxLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				checkboxLp.addRule(RelativeLayout.CENTER_VERTICAL);

				appItem.addView(icon, iconLp);
				appItem.addView(title, titleLp);
				appItem.addView(checkBox, checkboxLp);
				final int index = i;
				// The index is the app's position in appList at build time. It stays valid because
				// removeCheckedApps rebuilds every row after changing the list.
				appItem.setOnClickListener(new LocationClearClickListener(this,
						context, index));

				this.addView(appItem, lp);
			}

		}

		/**
		 * Drops every app whose item is marked checked, then saves the new count and renumbers the
		 * stored keys so indexes 0 to size-1 have no gaps.
		 */
		public void removeCheckedApps() {
			boolean modified = false;
			// Walking from the end keeps removals from shifting entries not yet visited. A forward
			// walk over two checked neighbours would skip the second one.
			for (int i = appList.size() - 1; i >= 0; i--) {
				if (appList.get(i).isChecked()) {
					appList.remove(i);
					modified = true;
				}
			}
			// When nothing was removed, nothing is saved and no rows are rebuilt.
			if (modified) {
				BatteryUtils.saveWhiteListSize(this.getContext(), appList.size());
				// Rewrites the indexed keys in list order. For example, removing the app at index
				// 1 of [A, B, C] stores A at 0 and C at 1 with a size of 2. Only indexes below the
				// new size are written.
				for (int i = 0; i < appList.size(); i++) {
					AppItem app = appList.get(i);
					Prefs.put("WhiteListAppPackageNamePrefix" + i, app.getSubtitle());
				}
				// The rows are rebuilt so each row's stored index matches the compacted list
				// again.
				this.refresh();
			}

		}

	}

}
