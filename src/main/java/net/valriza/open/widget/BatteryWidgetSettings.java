/*
 * Builds the widget settings screen in code: a title bar with a back button, an edit row, a small
 * bar of chosen toggles and a grid of the remaining ones. loadState reads two comma-separated
 * Prefs strings, one boolean per item type and the small bar's type order, into toggleStates and
 * smallBarItems. buildBigBarItems then fills bigBarItems with every type whose flag is false.
 * handleItemClick changes a system setting for a clicked item and asks SettingsHandler to redraw
 * one bar, with code 40000 for the small bar and 30000 for the grid. Any key press sends 20000,
 * which saves both strings and broadcasts an update.
 */
package net.valriza.open.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.SettingOptions;
import net.valriza.open.components.WidgetBigBarGrid;
import net.valriza.open.components.WidgetSmallBar;

import unnamed.AirplaneMode;
import unnamed.BatteryUtils;
import unnamed.BluetoothToggleTask;
import unnamed.MobileDataAction;
import unnamed.Logger;
import unnamed.Prefs;
import unnamed.SyncAction;
import unnamed.WifiAction;

public class BatteryWidgetSettings extends Activity {
	/**
	 * Static, so it is shared by every instance of the screen; the back key clears it.
	 */
	static boolean editMode = false;

	Context context;
	Handler handler;
	private View.OnClickListener editClickListener;
	private View.OnClickListener smallBarListener;
	private AdapterView.OnItemClickListener bigBarItemListener;
	private LinearLayout rootLayout;
	private LinearLayout contentLayout;
	WidgetSmallBar smallBar;
	/**
	 * Small bar items in saved order; saveState writes their types back as the order string.
	 */
	ArrayList<WidgetItem> smallBarItems;
	/**
	 * Grid items, one per type whose flag in toggleStates is false; stays null until
	 * buildBigBarItems runs.
	 */
	ArrayList<WidgetItem> bigBarItems;
	WidgetBigBarGrid.ItemAdapter bigBarAdapter;
	/**
	 * Keyed by item type from 0 upward with no gaps, because saveState and the grid builders look
	 * keys up by a running index; true means the type is kept out of the grid.
	 */
	HashMap<Integer, Boolean> toggleStates;
	private WidgetBigBarGrid bigBar;
	LinearLayout editButton;
	TextView editButtonLabel;
	/**
	 * Five brightness icons: indices 0 to 3 pair with brightnessLevels, and index 4 is used while
	 * auto brightness is on.
	 */
	public static final int[] lightIcons;
	/**
	 * Holds the level index found by currentBrightnessIndex; cycleBrightness steps on from it, and
	 * the value 4 stands for auto brightness.
	 */
	private int brightnessIndex;
	/**
	 * Manual brightness steps on the system 0 to 255 brightness scale, lowest first;
	 * currentBrightnessIndex relies on this ascending order.
	 */
	private static final int[] brightnessLevels = new int[] { 15, 85, 175, 255 };

	/**
	 * The lists, map and handler exist before onCreate, so loadState can append to them during
	 * buildLayout; each listener receives this activity.
	 */
	public BatteryWidgetSettings() { 
		smallBarItems = new ArrayList<WidgetItem>();
		toggleStates = new HashMap<Integer, Boolean>();
		handler = new SettingsHandler(this);
		editClickListener = new ModeToggleListener(this);
		smallBarListener = new SelectedItemClickListener(this);
		bigBarItemListener = new ItemClickListener(this);
	}

	static {
		lightIcons = (new int[] { R.drawable.wid_light_01,
				R.drawable.wid_light_02, R.drawable.wid_light_03,
				R.drawable.wid_light_04, R.drawable.wid_light_05 });
	}

	/**
	 * iconId is the item's icon resource, bar picks the bar (0 = small bar, otherwise big bar) and
	 * index indexes that bar's item list. Toggles whose new state is read back at once redraw
	 * immediately and clear delayedRedraw. Toggles that keep it set get a second, delayed redraw. Entries
	 * that only open a settings page return without any redraw.
	 */
	final void handleItemClick(int iconId, int bar, int index) {
		boolean delayedRedraw = true;
		switch(iconId) {
		default:
			delayedRedraw = true;
			break;
		case R.drawable.selector_wid_airplane: 
			// The toast text is chosen for the state being switched to, which is the opposite of
			// the one just read.
			boolean airplaneOn = AirplaneMode.isAirplaneModeOn(this);
			String airplaneMessage = !airplaneOn ? getResources().getString(net.valriza.open.R.string.airplane_on_user)
					: getResources().getString(net.valriza.open.R.string.airplane_off_user);
			(new AirplaneMode(airplaneMessage, !airplaneOn)).apply(this);
			delayedRedraw = true;
			break;
		case R.drawable.selector_wid_autorotate: 
			boolean autoRotateOn = BatteryUtils.isAutoRotateEnabled(context);
			// Writes the inverted value straight into system settings, then redraws at once
			// because the new state can be read back immediately.
			Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, autoRotateOn ? 0 : 1);		
			// Code 40000 re-sets the small bar's items, while 30000 asks the grid adapter to
			// redraw.
			if(bar == 0) 
				handler.sendEmptyMessage(40000);
			else
				handler.sendEmptyMessage(30000);
			
			delayedRedraw = false;			
			break;
		case R.drawable.selector_wid_autosyn: 
			boolean syncOn = SyncAction.isSyncEnabled(this);
			(new SyncAction(getString(syncOn ? net.valriza.open.R.string.sync_was_set_to_false_by_user
					: net.valriza.open.R.string.sync_was_set_to_true_by_user), !syncOn)).apply(this);
			delayedRedraw = true;
			break;
		case R.drawable.selector_wid_blue: 
			boolean bluetoothOn = BluetoothToggleTask.isBluetoothEnabled(this);
			String bluetoothMessage = bluetoothOn ? getResources().getString(net.valriza.open.R.string.right_page_bluetooth_off)
					: getResources().getString(net.valriza.open.R.string.right_page_bluetooth_on);
			(new BluetoothToggleTask(bluetoothMessage, !bluetoothOn)).apply(this);
			delayedRedraw = true;
			break;
		case R.drawable.selector_wid_data: 
			boolean enableData = !MobileDataAction.isMobileDataEnabled(this);
			String dataMessage = enableData ? getResources().getString(net.valriza.open.R.string.right_page_data_on)
					: getResources().getString(net.valriza.open.R.string.right_page_data_off);
			(new MobileDataAction(dataMessage, enableData)).apply(this);
			delayedRedraw = true;
			break;
		case R.drawable.selector_wid_datasetting: 
			Intent intent1 = new Intent();
			intent1.setClassName("com.android.phone", "com.android.phone.Settings");
			context.startActivity(intent1);
			return;
		case R.drawable.selector_wid_gps: 
			Intent intent = new Intent();
			// Below API level 15 the location page is opened through SecuritySettings; from 15 on,
			// LocationSettingsActivity is opened instead.
			if(android.os.Build.VERSION.SDK_INT < 15)
				intent.setClassName("com.android.settings", "com.android.settings.SecuritySettings");
			else
				intent.setClassName("com.android.settings", "com.android.settings.Settings$LocationSettingsActivity");
			context.startActivity(intent);
			return;
		case R.drawable.selector_wid_light: 
			// Steps brightness one level on and returns its icon, for example index 1 moves to 2,
			// sets level 175 and returns lightIcons[2]; the icon is stored as the item's position.
			int brightnessIcon = cycleBrightness();
			if(bar == 0) 
			{
				smallBarItems.get(index).setPosition(brightnessIcon);
				handler.sendEmptyMessage(40000);
			} else
			{
				bigBarItems.get(index).setPosition(brightnessIcon);
				handler.sendEmptyMessage(30000);
			}
			delayedRedraw = false;
			break;
		case R.drawable.selector_wid_ring: 
			Intent intent2 = new Intent();
			intent2.setClassName("com.android.settings", "com.android.settings.SoundSettings");
			context.startActivity(intent2);
			return;
		// delayedRedraw stays true here, so this item still gets the delayed redraw even though nothing was
		// changed.
		case R.drawable.selector_wid_sereensleep: 
			break;
		case R.drawable.selector_wid_quickview: 
			// Nothing is changed and nothing is redrawn for this item.
			delayedRedraw = false;
			break;
		case R.drawable.selector_wid_touch: 
			try {
				// getInt without a default throws if the key is absent. In that case nothing is
				// written and, since delayedRedraw is cleared, nothing is redrawn.
				boolean hapticOn = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED) == 1;
				Settings.System.putInt(getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, hapticOn ? 0 : 1);
				if(bar == 0)
					handler.sendEmptyMessage(40000);
				else
					handler.sendEmptyMessage(30000);
			} catch(Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
			delayedRedraw = false;
			break;
		case R.drawable.selector_wid_vibrate: 
			boolean vibrateOn = BatteryUtils.isVibrateEnabled(context);
			AudioManager audiomanager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			// The ringer and notification types are always set together: both off if vibrate was
			// on, both on otherwise.
			int vibrateSetting = !vibrateOn ? AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF;
			audiomanager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, vibrateSetting);
			audiomanager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, vibrateSetting);
			delayedRedraw = true;
			break;
		case R.drawable.selector_wid_wifi: 
			boolean enableWifi = !WifiAction.isWifiEnabled(this);
			String wifiMessage = enableWifi ? getResources().getString(net.valriza.open.R.string.right_page_wifi_on)
					: getResources().getString(net.valriza.open.R.string.right_page_wifi_off);
			(new WifiAction(wifiMessage, enableWifi)).apply(this);
			delayedRedraw = true;
			break;
		}
		// Only toggles that left delayedRedraw set reach this point and get the delayed redraw.
		if(!delayedRedraw)
			return;
		
		// The second redraw runs after 2000, 2500 or 3000 ms, as picked by randomDelay.
		if(bar == 0)
			handler.sendEmptyMessageDelayed(40000, randomDelay());
		else
			handler.sendEmptyMessageDelayed(30000, randomDelay());
	}

	/**
	 * Maps a type index through SettingOptions.widgetIcons to an icon id and reports the live
	 * system state for it; items that only open a page or cycle a value always report false.
	 */
	public static boolean isItemEnabled(Context context, int type) {
		switch(SettingOptions.widgetIcons[type]) {
		default:
			return false;

		case R.drawable.selector_wid_autorotate:
			return BatteryUtils.isAutoRotateEnabled(context);

		case R.drawable.selector_wid_gps: 	
			return false;

		case R.drawable.selector_wid_autosyn:
			return SyncAction.isSyncEnabled(context);

		case R.drawable.selector_wid_ring: 			
			return false;

		case R.drawable.selector_wid_touch:
			try {
				// If the haptic key is missing, getInt throws and the method falls through to
				// return false.
				return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED) == 1;
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
			return false;

		case R.drawable.selector_wid_vibrate: 			
			return BatteryUtils.isVibrateEnabled(context);

		case R.drawable.selector_wid_blue:
			return BluetoothToggleTask.isBluetoothEnabled(context);

		case R.drawable.selector_wid_wifi:
			return WifiAction.isWifiEnabled(context);

		case R.drawable.selector_wid_airplane:
			return AirplaneMode.isAirplaneModeOn(context);

		case R.drawable.selector_wid_data:
			return MobileDataAction.isMobileDataEnabled(context);

		case R.drawable.selector_wid_sereensleep:
			return false;

		case R.drawable.selector_wid_datasetting:  
			return false; 

		case R.drawable.selector_wid_light: 
			return false;

		case R.drawable.selector_wid_quickview: 
			return false;
		}
	}

	/**
	 * Math.random returns a value in [0,1), so about 30% of calls give 2500 (above 0.7), about 30%
	 * give 3000 (below 0.3), and the rest give 2000.
	 */
	public static int randomDelay() {
		double r = java.lang.Math.random();
		if(r > 0.699999988079071D)
			return 2500;
		if(r < 0.299999999999999988897769753748D)
			return 3000;
		else
			return 2000;
	}

	/**
	 * Views are added top to bottom in this order: title bar, edit row, small bar, grid label,
	 * then the grid.
	 */
	private void buildLayout() {
		rootLayout = new LinearLayout(this);
		setContentView(rootLayout);
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		rootLayout.addView(contentLayout, new android.widget.LinearLayout.LayoutParams(-1, -1));
		RelativeLayout rl_topbar = new RelativeLayout(this);
		rl_topbar.setBackgroundResource(R.drawable.page_top_bar);

		LinearLayout backbtn_lay = new LinearLayout(context);
		backbtn_lay.setOrientation(LinearLayout.HORIZONTAL);
		backbtn_lay.setGravity(Gravity.CENTER_VERTICAL);
		// This id is what the title's RIGHT_OF rule refers to, so the two must stay equal.
		backbtn_lay.setId(111);
		backbtn_lay.setBackgroundResource(R.drawable.selector_title_right_btn);
		backbtn_lay.setOnClickListener(new FinishClickListener(this));

		ImageView bar_arrow = new ImageView(context);
		bar_arrow.setImageResource(R.drawable.icon_btn_right_arrow);
		backbtn_lay.addView(bar_arrow, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ImageView bar_image = new ImageView(context);
		bar_image.setBackgroundResource(R.drawable.wid_setting_title_icon);
		backbtn_lay.addView(bar_image, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		android.widget.RelativeLayout.LayoutParams backbtnParams = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backbtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backbtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rl_topbar.addView(backbtn_lay, backbtnParams);
		
		TextView tv_title = new TextView(this);
		tv_title.setText(R.string.wid_setting_widget_menu_title);
		tv_title.setTextSize(16);
		tv_title.setTextColor(Color.WHITE);

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		titleParams.addRule(RelativeLayout.RIGHT_OF, 111);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleParams.leftMargin = 10;

		rl_topbar.addView(tv_title, titleParams);
		// The title bar fills the width and wraps its height.
		contentLayout.addView(rl_topbar, new LinearLayout.LayoutParams(-1, -2));

		buildEditRow();
		// add small bar
		LinearLayout.LayoutParams smallBarParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		smallBarParams.setMargins(BatteryUtils.dpToPx(15),
				BatteryUtils.dpToPx(15), BatteryUtils.dpToPx(20),
				BatteryUtils.dpToPx(20));
		smallBarParams.gravity = Gravity.CENTER_HORIZONTAL;
		smallBar = new WidgetSmallBar(this, smallBarListener);
		smallBar.setFocusable(true);
		contentLayout.addView(smallBar, smallBarParams);

		// add big bar
		TextView list_label = new TextView(this);
		list_label.setText(R.string.wid_setting_toggles_list);
		list_label.setTextColor(Color.WHITE);
		list_label.setTextSize(16);
		LinearLayout.LayoutParams label_params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		label_params.setMargins(BatteryUtils.dpToPx(20),
				BatteryUtils.dpToPx(15), 0, BatteryUtils.dpToPx(15));
		contentLayout.addView(list_label, label_params);
		LinearLayout.LayoutParams bigBarParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bigBarParams.setMargins(BatteryUtils.dpToPx(20), 0,
				BatteryUtils.dpToPx(20), 0);
		bigBarParams.gravity = Gravity.CENTER;

		bigBar = new WidgetBigBarGrid(this);
		bigBar.setFocusable(true);
		// loadState must run before buildBigBarItems and smallBar.setItems because both read what
		// it fills; it appends to smallBarItems, so a second call would duplicate the items.
		loadState();
		buildBigBarItems();
		smallBar.setItems(smallBarItems);
		// The adapter is given the bigBarItems list object, and refreshItems refills that same
		// object rather than replacing it.
		bigBarAdapter = new WidgetBigBarGrid.ItemAdapter(this, bigBarItems);
		bigBar.setAdapter(bigBarAdapter);
		contentLayout.addView(bigBar, bigBarParams);
		bigBar.setOnItemClickListener(bigBarItemListener);
	}

	/**
	 * Adds a full-width label with the edit button aligned right; taps on the button go to
	 * editClickListener.
	 */
	private void buildEditRow() {
		RelativeLayout editRow = new RelativeLayout(this);
		editRow.setGravity(Gravity.CENTER_VERTICAL);
		// add text label
		TextView label = new TextView(this);
		label.setText(getResources().getString(
				R.string.wid_setting_current_widget));
		label.setTextSize(16);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setPadding(BatteryUtils.dpToPx(22), 0, 0, 0);
		label.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// MATCH_PARENT equals -1, the same value as RelativeLayout.TRUE, so this works as an
		// ordinary CENTER_VERTICAL rule.
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL, LayoutParams.MATCH_PARENT);
		editRow.addView(label, labelParams);

		// add edit button
		editButton = new LinearLayout(this);
		editButton.setGravity(Gravity.CENTER);
		editButton.setOnClickListener(editClickListener);
		editButton.setBackgroundResource(R.drawable.selector_wid_edit_button);
		editButtonLabel = new TextView(this);
		editButtonLabel.setText(getResources().getString(
				R.string.wid_setting_edit_button));
		editButtonLabel.setGravity(Gravity.CENTER);
		editButtonLabel.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams btnLabelParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		editButton.addView(editButtonLabel, btnLabelParams);

		RelativeLayout.LayoutParams editButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		editButtonParams.setMargins(0, 0, BatteryUtils.dpToPx(20), 0);
		editButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		editButtonParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		editRow.addView(editButton, editButtonParams);
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		editParams.setMargins(0, BatteryUtils.dpToPx(20), 0,
				BatteryUtils.dpToPx(20));
		contentLayout.addView(editRow, editParams);
	}

	/**
	 * A missing or empty Prefs string falls back to its default: 12 state flags, and an order of
	 * six types.
	 */
	private void loadState() {
		String stateString = Prefs.get("widget_setting_state_value");
		String orderString = Prefs.get("widget_setting_order_value");
		// state defaults
		if (stateString == null || "".equals(stateString))
			stateString = "true,false,false,true,true,true,true,true,false,false,false,false";

		// order defaults
		if (orderString == null || "".equals(orderString))
			orderString = "0,3,4,5,6,7";

		// Each token becomes the flag for its position, and a leading "null" left by saveState is
		// stripped. For example "nulltrue,false" gives {0:true, 1:false}. parseBoolean yields
		// false for any token other than "true".
		String stateArray[] = stateString.split(",");
		for (int i = 0; i < stateArray.length; i++) {
			toggleStates.put(i, Boolean.parseBoolean(stateArray[i].replace(
					"null", "").toString()));
		}
		String orderArray[] = orderString.split(",");
		if (stateArray.length > 0) {
			// Each order token is used both as the toggleStates key and as the item type, so the
			// small bar keeps the saved order.
			for (int j = 0; j < orderArray.length; j++) {
				boolean state = Boolean.valueOf(toggleStates.get(
						Integer.parseInt(orderArray[j].replace("null", "")
								.toString())).booleanValue());
				int iconId = Integer.parseInt(orderArray[j].replace("null", "")
						.toString());
				WidgetItem item = new WidgetItem();
				item.setType(iconId);
				item.setSelected(state);
				// The item of type 7 carries the brightness icon in its position, computed from
				// the current screen brightness.
				if (iconId == 7)
					item.setPosition(currentBrightnessIndex());
				smallBarItems.add(item);
			}
		}
	}

	final void saveState() {
		// the strings start out null, so a saved list begins with "null", which loadState strips again
		String stateString;
		// Keys are read by the index 0 to size-1. For example {0:true, 1:false} is saved as
		// "nulltrue,false".
		if (toggleStates != null && toggleStates.size() > 0) {
			stateString = null;
			for (int i = 0; i < toggleStates.size(); i++) {
				if (i < toggleStates.size() - 1)
					stateString = stateString + toggleStates.get(i).toString()
							+ ",";
				else
					stateString = stateString + toggleStates.get(i).toString();
			}
		} else {
			stateString = "";
		}
		String orderString;
		// This builds the item types joined by commas in small bar order, such as "null0,3,4". An
		// empty list saves "", which loadState replaces with the default order.
		if (smallBarItems != null && smallBarItems.size() > 0) {
			orderString = null;
			for (int j = 0; j < smallBarItems.size(); j++) {
				if (j < smallBarItems.size() - 1)
					orderString = orderString + smallBarItems.get(j).getType()
							+ ",";
				else
					orderString = orderString + smallBarItems.get(j).getType();
			}
		} else {
			orderString = "";
		}
		Prefs.put("widget_setting_state_value", stateString);
		Prefs.put("widget_setting_order_value", orderString);
	}

	/**
	 * The capacity of 5 is only a starting size. Only types whose flag is false are added, so each
	 * added item is marked unselected; with the default state the grid gets types 1, 2, 8, 9, 10
	 * and 11.
	 */
	private void buildBigBarItems() {
		bigBarItems = new ArrayList<WidgetItem>(5);
		for (int i = 0; i < toggleStates.size(); i++) {
			boolean parseBoolean = Boolean.parseBoolean(toggleStates.get(i)
					.toString());
			if (!parseBoolean) {
				WidgetItem item = new WidgetItem();
				item.setType(i);
				item.setSelected(Boolean.parseBoolean(toggleStates.get(
						Integer.valueOf(i)).toString()));
				if (i == 7)
					item.setPosition(currentBrightnessIndex());
				bigBarItems.add(item);
			}
		}
	}

	/**
	 * Returns an icon resource, and as a side effect leaves the level index in brightnessIndex.
	 * The current brightness is matched to the first level at or above it; for example 100 matches
	 * 175 at index 2. While auto brightness is on, the auto icon is returned instead.
	 */
	private int currentBrightnessIndex() {
		brightnessIndex = BatteryUtils.getScreenBrightness();
		int brightness = brightnessLevels.length;
		for (int i = 0; i < brightness; i++) {
			if (brightnessIndex <= brightnessLevels[i]) {
				Logger.log("brightnessLevel = " + brightnessIndex);
				brightnessIndex = i;
				break;
			}
		}
		return BatteryUtils.isAutoBrightnessOn() ? lightIcons[4]: lightIcons[brightnessIndex];
	}

	/**
	 * Cycles 0, 1, 2, 3, then 4 (auto), then back to 0. From 3 the index becomes 4, which switches
	 * on auto and returns lightIcons[4]. From 4 it becomes 5, wraps to 0 and sets level 15.
	 */
	private int cycleBrightness() {
		brightnessIndex++;
		if (brightnessIndex > brightnessLevels.length) {
			brightnessIndex = 0;
		}
		if (brightnessIndex == brightnessLevels.length) {
			BatteryUtils.setAutoBrightness(true);
			Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
			// Notifies observers of the brightness setting, since switching to auto writes no new
			// brightness value.
			context.getContentResolver().notifyChange(uri, null);
		} else {
			BatteryUtils.setAutoBrightness(false);
			// Both the window's brightness and the system setting are set to the same level.
			BatteryUtils.setWindowBrightness(this, brightnessLevels[brightnessIndex]);
			BatteryUtils.setScreenBrightness(brightnessLevels[brightnessIndex]);
		}
		return lightIcons[brightnessIndex];
	}

	/**
	 * Does the same work as buildBigBarItems, but clears and refills the existing list so the
	 * adapter keeps its reference; a redraw still needs message 10000 or 30000.
	 */
	public void refreshItems() {
		if (bigBarItems != null) {
			bigBarItems.clear();
		}
		for (int i = 0; i < toggleStates.size(); i++) {
			boolean parseBoolean = Boolean.parseBoolean(toggleStates.get(i)
					.toString());
			if (!parseBoolean) {
				WidgetItem item = new WidgetItem();
				item.setType(i);
				item.setSelected(Boolean.parseBoolean(toggleStates.get(
						Integer.valueOf(i)).toString()));
				if (i == 7)
					item.setPosition(currentBrightnessIndex());
				bigBarItems.add(item);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which buildLayout calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must be set before buildLayout, which builds several views from context.
		this.context = this;
		buildLayout();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key clears editMode, but every key press sends 20000, which saves state
		// and broadcasts the update.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			editMode = false;
			break;
		}
		handler.sendEmptyMessage(20000);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
