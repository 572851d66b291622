/*
 * Builds the main battery page as one RelativeLayout whose children are mostly placed by scaled
 * left and top margins, with a title bar on top. The constructor reads AppSettings and Prefs to
 * fill the first texts, adds the mode and extend popups as hidden children, and registers a
 * receiver that runs every broadcast it gets on the UI thread through BatteryUpdateTask. refresh,
 * updateEstimates and updateHistory later rewrite the texts from the same shared settings.
 * setModeVisible and setExtendVisible keep the two popups from being open together, and
 * handleBackPress closes the open one before it lets a back press through. stopListening
 * unregisters the receiver that the constructor registered.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import net.valriza.open.AppSettings;
import net.valriza.open.R;
import net.valriza.open.components.FireFlyAnimation;
import net.valriza.open.components.MainBotFlyAnimation;
import net.valriza.open.components.TitleRightButton;
import net.valriza.open.ui.dialogs.ExtendPopupDialog;
import net.valriza.open.ui.dialogs.ModePopupDialog;

import unnamed.BatteryUtils;
import unnamed.Prefs;

public class MiddlePage extends RelativeLayout {

	Activity activity;
	FireFlyAnimation fireFly;
	private TextView statusTitleView;
	private TextView levelView;
	/**
	 * Six value cells. Index i matches labels[i] in the constructor and calculatedTimes[i] in
	 * updateEstimates, so all three must keep the same row order.
	 */
	private TextView[] estimateViews;
	private UpdateReceiver updateReceiver;

	/**
	 * Static, so all instances share it. Each construction replaces the array, which means
	 * clearHistory and updateHistory act on the rows of the page that was built last.
	 */
	private static TextView[] dayTexts;
	ModePopupDialog modeDialog;
	private ExtendPopupDialog extendDialog;
	private ImageView extendButton;
	private ImageView modeButton;
	/**
	 * These two flags mirror the popups' visibility. Only setModeVisible and setExtendVisible
	 * change them, and handleBackPress reads them.
	 */
	boolean modeVisible = false;
	boolean extendVisible = false;
	ImageView bottomRightButton;
	MainBotFlyAnimation botFlyAnimation;
	TextView profileNameView;
	TitleRightButton menuButton;
	/**
	 * Counted once here at construction. updateEstimates reuses this count, so it does not follow
	 * later changes in running services.
	 */
	private int serviceCount;
	int batteryLevel;
	int previousLevel;

	/**
	 * Builds the whole view tree in drawing order. Children added later draw above earlier ones,
	 * which is why the fly layer and the two popups are added near the end.
	 */
	public MiddlePage(Activity activity) {
		super(activity);
		this.activity = activity;
		this.setBackgroundColor(Color.BLACK);
		this.serviceCount = BatteryUtils.getRunningServiceProcesses(activity)
				.size();
		RelativeLayout borderContainer = new RelativeLayout(activity);
		borderContainer.setBackgroundResource(R.drawable.page_top_bar);
		this.addView(borderContainer, new LayoutParams(
				BatteryUtils.getScreenWidth(), LayoutParams.WRAP_CONTENT));

		// Integer.parseInt throws NumberFormatException if the preference is missing or not
		// numeric. Version 0 picks the plain title icon and enables the extend button; any other
		// value picks the pro icon and disables it.
		String state = Prefs.get("VersionState");
		int version = Integer.parseInt(state);
		ImageView titleLeftImage = new ImageView(activity);
		// The id exists only so that dropDownParams can anchor RIGHT_OF this image. It only has to
		// be unique among borderContainer's children.
		titleLeftImage.setId(1);
		titleLeftImage
				.setBackgroundResource(version == 0 ? R.drawable.icon_title_right_icon
						: R.drawable.icon_title_right_icon_pro);
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleHeight(34), BatteryUtils.scaleHeight(34));
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftParams.setMargins(BatteryUtils.scaleWidth(10), 0, 0, 0);
		borderContainer.addView(titleLeftImage, leftParams);

		LinearLayout pageTitleContainer = new LinearLayout(activity);
		pageTitleContainer
				.setBackgroundResource(R.drawable.selector_title_right_btn);
		pageTitleContainer.setGravity(Gravity.CENTER);
		pageTitleContainer.setOnClickListener(new PopupClickListener(this,
				pageTitleContainer));
		final ImageView pageTitle = new ImageView(activity);
		pageTitle.setImageResource(R.drawable.text_main_page);
		pageTitleContainer.addView(pageTitle, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams dropDownParams = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(148), BatteryUtils.scaleHeight(58));
		dropDownParams.addRule(RelativeLayout.RIGHT_OF, titleLeftImage.getId());
		dropDownParams.addRule(RelativeLayout.CENTER_VERTICAL);
		dropDownParams.setMargins(BatteryUtils.scaleWidth(8), 0, 0, 0);
		borderContainer.addView(pageTitleContainer, dropDownParams);

		fireFly = new FireFlyAnimation(activity);

		// Icons
		menuButton = new TitleRightButton(activity, 60);
		menuButton.setId(2);
		menuButton.setIconResource(R.drawable.icon_title_rightmenu);
		menuButton.setRootBackground(R.drawable.selector_title_right_btn);
		menuButton.setOnClickListener(new MoreClickListener(this));
		// Both sides of this button are scaled with scaleWidth, including its height of 58.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(60), BatteryUtils.scaleWidth(58));
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		borderContainer.addView(menuButton, p);


		RelativeLayout.LayoutParams flyParams = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(210), BatteryUtils.scaleHeight(150));
		flyParams.setMargins(BatteryUtils.scaleWidth(30),
				BatteryUtils.scaleHeight(70), 0, 0);
		// Clamps the level to 100 for the animation only; values below 0 pass through unchanged.
		// The levelView text below still uses the unclamped AppSettings.batteryLevel.
		final int level = AppSettings.batteryLevel > 100 ? 100
				: AppSettings.batteryLevel;
		fireFly.setPercent(level);
		addView(fireFly, flyParams);
		fireFly.setOnClickListener(new FireFlyClickListener(this));

		final ImageView stateButton = new ImageView(activity);
		stateButton.setBackgroundResource(R.drawable.selector_button_item);
		RelativeLayout.LayoutParams statParams = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(193), BatteryUtils.scaleHeight(75));
		statParams.setMargins(BatteryUtils.scaleWidth(258),
				BatteryUtils.scaleHeight(66), 0, 0);
		addView(stateButton, statParams);
		stateButton.setOnClickListener(new BatteryInfoClickListener(this));

		statusTitleView = new TextView(activity);
		statusTitleView.setText(activity
				.getString(R.string.phone_model_title_normal));
		statusTitleView.setTextSize(12f);
		statusTitleView.setTextColor(Color.WHITE);
		LayoutParams statusTitleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusTitleParams.setMargins(BatteryUtils.scaleWidth(260),
				BatteryUtils.scaleHeight(75), 0, 0);
		addView(statusTitleView, statusTitleParams);

		levelView = new TextView(activity);
		// Integer math: a capacity of 3000 at level 45 gives 3000 * 45 / 100 = 1350 before
		// formatting.
		String time = BatteryUtils.formatRemainingTime(AppSettings.deviceInfo.capacity
				* (AppSettings.batteryLevel) / 100, 2);
		levelView.setText(time);
		levelView.setTextSize(16f);
		levelView.setTextColor(Color.parseColor("#60BDFF"));
		LayoutParams levelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		levelParams.setMargins(BatteryUtils.scaleWidth(270),
				BatteryUtils.scaleHeight(100), 0, 0);
		addView(levelView, levelParams);

		ImageView sepImage = new ImageView(activity);
		sepImage.setBackgroundResource(R.drawable.blue_separater);
		RelativeLayout.LayoutParams sepParams = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(193), LayoutParams.WRAP_CONTENT);
		sepParams.setMargins(BatteryUtils.scaleWidth(258),
				BatteryUtils.scaleHeight(140), 0, 0);
		addView(sepImage, sepParams);

		final ImageView sepImage2 = new ImageView(activity);
		sepImage2.setBackgroundResource(R.drawable.blue_separater);
		RelativeLayout.LayoutParams sepParams2 = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(193), LayoutParams.WRAP_CONTENT);
		sepParams2.setMargins(BatteryUtils.scaleWidth(258),
				BatteryUtils.scaleHeight(230), 0, 0);
		addView(sepImage2, sepParams2);

		extendDialog = new ExtendPopupDialog(activity);
		modeDialog = new ModePopupDialog(activity);

		extendButton = new ImageView(activity);
		extendButton.setBackgroundResource(R.drawable.selector_extend_rate);
		RelativeLayout.LayoutParams extendParams = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(194), BatteryUtils.scaleHeight(80));
		extendParams.setMargins(BatteryUtils.scaleWidth(257),
				BatteryUtils.scaleHeight(152), 0, 0);
		addView(extendButton, extendParams);
		// The button is clickable only when version is 0, so on any other version its listener
		// never fires from taps.
		extendButton.setEnabled(version == 0);
		extendButton
				.setOnClickListener(new ActiveToggleClickListener(this));

		TextView extendTitleView = new TextView(activity);
		extendTitleView.setText(R.string.main_page_extend_rate);
		extendTitleView.setTextSize(12f);
		extendTitleView.setTextColor(Color.WHITE);
		LayoutParams extendTitleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		extendTitleParams.setMargins(BatteryUtils.scaleWidth(260),
				BatteryUtils.scaleHeight(157), 0, 0);
		addView(extendTitleView, extendTitleParams);

		TextView extendInfoView = new TextView(activity);
		extendInfoView.setText(BatteryUtils.getPowerFactorText());
		extendInfoView.setTextSize(16f);
		extendInfoView.setTextColor(Color.parseColor("#60BDFF"));
		LayoutParams extendInfoParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		extendInfoParams.setMargins(BatteryUtils.scaleWidth(270),
				BatteryUtils.scaleHeight(180), 0, 0);
		addView(extendInfoView, extendInfoParams);

		ImageView sepImage3 = new ImageView(activity);
		sepImage3.setBackgroundResource(R.drawable.blue_separater);
		RelativeLayout.LayoutParams sepParams3 = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(220), LayoutParams.WRAP_CONTENT);
		sepParams3.setMargins(BatteryUtils.scaleWidth(28),
				BatteryUtils.scaleHeight(230), 0, 0);
		addView(sepImage3, sepParams3);

		modeButton = new ImageView(activity);
		modeButton.setBackgroundResource(R.drawable.selector_curr_mode);
		RelativeLayout.LayoutParams modeButtonParams = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(420), BatteryUtils.scaleHeight(80));
		modeButtonParams.setMargins(BatteryUtils.scaleWidth(30),
				BatteryUtils.scaleHeight(268), 0, 0);
		addView(modeButton, modeButtonParams);
		modeButton.setOnClickListener(new ActiveModeClickListener(this));
		
		TextView modeTitleView = new TextView(activity);
		modeTitleView.setText(R.string.curr_mode_text);
		modeTitleView.setTextSize(12f);
		modeTitleView.setTextColor(Color.parseColor("#60BDFF"));
		modeTitleView.setGravity(Gravity.CENTER);
		LayoutParams modeTitleParams = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(420), BatteryUtils.scaleHeight(25));
		modeTitleParams.setMargins(BatteryUtils.scaleWidth(30),
				BatteryUtils.scaleHeight(280), 0, 0);
		addView(modeTitleView, modeTitleParams);

		profileNameView = new TextView(activity);
		profileNameView.setText(Prefs.get("current_profile_name"));
		profileNameView.setTextSize(20f);
		profileNameView.setTextColor(Color.WHITE);
		profileNameView.setGravity(Gravity.CENTER);
		LayoutParams modeNameParams = new LayoutParams(
				BatteryUtils.scaleWidth(420), BatteryUtils.scaleHeight(35));
		modeNameParams.setMargins(BatteryUtils.scaleWidth(30),
				BatteryUtils.scaleHeight(305), 0, 0);
		addView(profileNameView, modeNameParams);

		ImageView sepImage4 = new ImageView(activity);
		sepImage4.setBackgroundResource(R.drawable.separater2);
		RelativeLayout.LayoutParams sepParams4 = new RelativeLayout.LayoutParams(
				BatteryUtils.getScreenWidth(), LayoutParams.WRAP_CONTENT);
		sepParams4.setMargins(0, BatteryUtils.scaleHeight(376), 0, 0);
		addView(sepImage4, sepParams4);

		estimateViews = new TextView[6];
		TextView[] timeViews = new TextView[6];

		Resources res = getResources();
		String[] labels = {
				res.getString(R.string.main_page_middle_est_standby),
				res.getString(R.string.main_page_middle_est_calling),
				res.getString(R.string.main_page_middle_est_browsing),
				res.getString(R.string.main_page_middle_est_music),
				res.getString(R.string.main_page_middle_est_video),
				res.getString(R.string.main_page_middle_est_game) };
		// Rows are 40 scaled-height units apart, from 390 to 590. Icons sit at x 36, labels at x
		// 76, and each value cell is 200 wide at x 250 and right-aligned, so every row ends at x
		// 450.
		final int[][] positions = { { 76, 390 }, { 76, 430 }, { 76, 470 }, { 76, 510 }, { 76, 550 },
				{ 76, 590 }
		};

		final int[][] iconPositions = { { 36, 390 }, { 36, 430 }, { 36, 470 }, { 36, 510 }, { 36, 550 },
				{ 36, 590 }
		};
		int[] iconRes = { R.drawable.eff_idle, R.drawable.eff_phone,
				R.drawable.eff_data, R.drawable.eff_music, R.drawable.eff_video,
				R.drawable.eff_game };

		// The loop bound comes from timeViews, which holds six entries. labels, iconRes, positions
		// and iconPositions therefore each need at least six entries, or indexing throws.
		for (int i = 0; i < timeViews.length; i++) {
			ImageView iconImage = new ImageView(activity);
			iconImage.setBackgroundResource(iconRes[i]);
			RelativeLayout.LayoutParams iconImageParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iconImageParams.setMargins(
					BatteryUtils.scaleWidth(iconPositions[i][0]),
					BatteryUtils.scaleHeight(iconPositions[i][1]), 0, 0);
			this.addView(iconImage, iconImageParams);

			timeViews[i] = new TextView(activity);
			timeViews[i].setText(labels[i]);
			timeViews[i].setTextColor(Color.parseColor("#60BDFF"));
			LayoutParams timeParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			timeParams.setMargins(BatteryUtils.scaleWidth(positions[i][0]),
					BatteryUtils.scaleHeight(positions[i][1]), 0, 0);
			this.addView(timeViews[i], timeParams);

			ImageView sepImage5 = new ImageView(activity);
			sepImage5.setBackgroundResource(R.drawable.gray_line);
			RelativeLayout.LayoutParams sepParams5 = new RelativeLayout.LayoutParams(
					BatteryUtils.scaleWidth(430), 1);
			// The gray line sits 30 units below its row's top, so row 0 at 390 gets a line at 420,
			// above row 1 at 430.
			sepParams5.setMargins(BatteryUtils.scaleWidth(26),
					BatteryUtils.scaleHeight(positions[i][1] + 30), 0, 0);
			this.addView(sepImage5, sepParams5);

			estimateViews[i] = new TextView(activity);
			estimateViews[i].setTextColor(Color.WHITE);
			estimateViews[i].setGravity(Gravity.RIGHT);
			LayoutParams valueParams = new RelativeLayout.LayoutParams(
					BatteryUtils.scaleWidth(200), LayoutParams.WRAP_CONTENT);
			valueParams.setMargins(BatteryUtils.scaleWidth(250),
					BatteryUtils.scaleHeight(positions[i][1]), 0, 0);
			this.addView(estimateViews[i], valueParams);
		}

		ImageView sepImage6 = new ImageView(activity);
		sepImage6.setBackgroundResource(R.drawable.separater2);
		RelativeLayout.LayoutParams sepParams6 = new RelativeLayout.LayoutParams(
				BatteryUtils.getScreenWidth(), LayoutParams.WRAP_CONTENT);
		sepParams6.setMargins(0, BatteryUtils.scaleHeight(645), 0, 0);
		addView(sepImage6, sepParams6);

		RelativeLayout historyButton = new RelativeLayout(activity);
		historyButton
				.setBackgroundResource(R.drawable.selector_title_right_btn);
		LinearLayout logContainer = new LinearLayout(activity);
		logContainer.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams historyButtonParams = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(420), BatteryUtils.scaleHeight(90));
		historyButtonParams.setMargins(BatteryUtils.scaleWidth(30),
				BatteryUtils.scaleHeight(655), 0, 0);
		addView(historyButton, historyButtonParams);
		historyButton.addView(logContainer, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		historyButton.setOnClickListener(new LogClickListener(this));

		// These three rows live inside the history button, stacked vertically by logContainer.
		// updateHistory fills them from AppSettings.userLog.
		dayTexts = new TextView[3];
		for (int i = 0; i < dayTexts.length; i++) {
			dayTexts[i] = new TextView(activity);
			dayTexts[i].setTextSize(11f);
			dayTexts[i].setSingleLine();
			dayTexts[i].setTextColor(Color.parseColor("#60BDFF"));
			logContainer.addView(dayTexts[i]);
		}

		// A transparent layer the size of the usable screen. It is added after the page content so
		// it draws over it, and it is handed to the click listener of the bottom-right icon.
		RelativeLayout botFlyLayout = new RelativeLayout(activity);
		LayoutParams botFlyParams = new LayoutParams(
				BatteryUtils.getScreenWidth(), BatteryUtils.getUsableHeight());
		this.addView(botFlyLayout, botFlyParams);

		bottomRightButton = new ImageView(activity);
		bottomRightButton.setBackgroundResource(R.drawable.icon_botright);
		bottomRightButton
				.setOnClickListener(new FlyAnimationClickListener(this,
						botFlyLayout));
		// 50 by 50 raw pixels, not scaled like the other sizes on this page.
		LayoutParams bottomRightButtonParams = new LayoutParams(50, 50);
		bottomRightButtonParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
		bottomRightButtonParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
		// The icon is a child of historyButton, so ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT pin
		// it to that button's corner rather than to the page's.
		historyButton.addView(bottomRightButton, bottomRightButtonParams);


		// Both popups start GONE and are added after the fly layer so they draw above everything
		// else. Only the two visibility setters show them.
		modeDialog.setVisibility(View.GONE);
		RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(420), BatteryUtils.scaleHeight(330));
		dialogParams.setMargins(BatteryUtils.scaleWidth(30),
				BatteryUtils.scaleHeight(347), 0, 0);
		this.addView(modeDialog, dialogParams);
		modeDialog.setActivateClickListener(new ProfileRefreshClickListener(
				this));
		modeDialog
				.setEditClickListener(new StatusClickListener(this));

		extendDialog.setVisibility(View.GONE);
		RelativeLayout.LayoutParams extendDialogParams = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(420), BatteryUtils.scaleHeight(420));
		extendDialogParams.setMargins(BatteryUtils.scaleWidth(30),
				BatteryUtils.scaleHeight(228), 0, 0);
		this.addView(extendDialog, extendDialogParams);
		extendDialog.setOkClickListener(new HideClickListener(this));
		extendDialog.setCancelClickListener(new DismissClickListener(this));
		extendDialog.setCompareClickListener(new ProCompareClickListener(
				this));
		
		// The field is still null here during construction, so each page registers exactly one
		// receiver. ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the
		// current battery intent to onReceive right away.
		if (updateReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			filter.addAction("SYSTEM_EVENT_UPDATE_LOG_AREA");
			filter.addAction("SYSTEM_EVENT_UPDATE_MAIN_PAGE_DATA");
			filter.addAction("SYSTEM_EVENT_UPDATE_MODE_NAME_ACTION");
			updateReceiver = new UpdateReceiver();
			activity.registerReceiver(updateReceiver, filter);
		}
	}

	/**
	 * Java runs instance field initializers before the constructor body whatever their position in
	 * the file, so handler already exists when the constructor finishes.
	 */
	private Handler handler = new ActiveModeHandler(this);
	private static final int CLOSE_MODE_MSG = 10000;

	/**
	 * The Flurry event is logged on every call, including the hide calls that come from
	 * setModeVisible and handleBackPress. Only the showing branch calls the other setter, and it
	 * passes false, so the two setters never recurse into each other more than once.
	 */
	final void setExtendVisible(boolean visible) {
		FlurryAgent.logEvent("home_extension_tapped");
		if (visible) {
			extendDialog.setVisibility(View.VISIBLE);
			extendVisible = true;
			extendButton.setBackgroundResource(R.drawable.rate_bg);
			setModeVisible(false);
		} else {
			extendDialog.setVisibility(View.GONE);
			extendVisible = false;
			extendButton.setBackgroundResource(R.drawable.selector_extend_rate);
		}
	}

	/**
	 * Opening the mode popup also closes the extend popup, and every opening queues a
	 * CLOSE_MODE_MSG on this page's handler.
	 */
	final void setModeVisible(boolean visible) {
		if (visible) {
			modeDialog.setVisibility(View.VISIBLE);
			modeVisible = true;
			modeButton.setBackgroundResource(R.drawable.curr_mode_border_on);
			setExtendVisible(false);
			// post CLOSE_MODE_MSG to the handler after 1.5 seconds
			handler.sendEmptyMessageDelayed(CLOSE_MODE_MSG, 1500);
		} else {
			modeDialog.setVisibility(View.GONE);
			modeVisible = false;
			modeButton.setBackgroundResource(R.drawable.selector_curr_mode);
		}
	}

	int extendTicks = 0;
	int modeTicks = 0;

	/**
	 * Shows at most the three newest user log entries, newest first. With n = 5 the rows get
	 * indices 4, 3 and 2. When fewer than three entries exist, the remaining rows keep whatever
	 * text they had before.
	 */
	final void updateHistory() {
		int n = AppSettings.userLog.size();
		int k = n < 3 ? n : 3;
		for (int i = 0; i < k; i++) {
			dayTexts[i].setText(AppSettings.userLog.get(n - 1 - i));
		}
	}

	/**
	 * Static, so it can be called without a page. It blanks the three rows of the array that the
	 * most recently built page assigned.
	 */
	public static void clearHistory() {
		for (int i = 0; i < dayTexts.length; i++) {
			dayTexts[i].setText("");
		}
	}

	/**
	 * APP_INSTALLED_TIME is read as epoch milliseconds, and Long.parseLong throws if it is
	 * missing. Two hours is 7,200,000 ms; AppSettings.scaleFactor is updated only after that.
	 */
	public void refresh() {
		profileNameView.setText(Prefs.get("current_profile_name"));
		long installed = Long.parseLong(Prefs.get("APP_INSTALLED_TIME"));
		long diff = System.currentTimeMillis() - installed;
		boolean afterStart = diff > 2 * 60 * 60 * 1000;
		Map<String, String> params = new HashMap<String, String>();
        if (afterStart) {
			AppSettings.scaleFactor = BatteryUtils.getPowerFactor();
			// One decimal, so a factor of 1.46 becomes "x1.5".
			params.put("Data_Extend_x", String.format("x%.1f", AppSettings.scaleFactor));
		} else {
			params.put("Data_Extend_x", "0");
		}
		
		updateHistory();
		String installTimeStr = Prefs.get("APP_INSTALLED_TIME");
		// The times are computed in int: 72 h is 259,200,000 ms, which is well within int range.
		// The checks run from the longest time down, so more than 72 hours shows tip4 with 10,
		// more than 48 hours shows tip1 with 7, and 48 hours or less shows no tip.
		if (System.currentTimeMillis() - Long.parseLong(installTimeStr) > 72 * 60 * 60 * 1000) {
			BatteryUtils.showTipDialog(activity, "tip_pre_battery_tip4", 10);
		} else if (System.currentTimeMillis() - Long.parseLong(installTimeStr) > 48 * 60 * 60 * 1000) {
			BatteryUtils.showTipDialog(activity, "tip_pre_battery_tip1", 7);
		}
	}

	/**
	 * Recomputes the six usage estimates from the current level and device capacity. It then
	 * refreshes the notification bar, and sets the status title and the level line for either
	 * charging or discharging.
	 */
	public void updateEstimates() {
		int capacity = AppSettings.deviceInfo.capacity;
		// Integer math, as in the constructor: capacity 600 at level 50 gives 300.
		int remainingCapacity = capacity * AppSettings.batteryLevel / 100;
		// The order must match estimateViews and labels. The browsing row starts from twice the
		// remaining capacity.
		String[] calculatedTimes = {
				BatteryUtils.formatDuration(remainingCapacity,
						2,
						this.serviceCount),
				BatteryUtils.formatDuration(remainingCapacity,
						55,
						this.serviceCount),
				BatteryUtils.formatDuration(2 * remainingCapacity,
						20,
						this.serviceCount),
				BatteryUtils.formatDuration(remainingCapacity,
						12,
						this.serviceCount),
				BatteryUtils.formatDuration(remainingCapacity,
						25,
						this.serviceCount),
				BatteryUtils.formatDuration(remainingCapacity,
						33,
						this.serviceCount) };

		for (int i = 0; i < calculatedTimes.length; i++) {
			String value = calculatedTimes[i];
			// Each value is wrapped in a bold tag and parsed as HTML, so the cells show bold text.
			estimateViews[i].setText(Html.fromHtml("<b>" + value + "</b>"));
		}
		BatteryUtils.updateNotificationBar();
		// Any nonzero batteryStatus is treated as charging, and that same value is passed to
		// formatBatteryTime. A level of exactly 100 shows the charge-complete text instead.
		if (AppSettings.batteryStatus != 0) {
			statusTitleView.setText(R.string.phone_model_title_charging);
			if (AppSettings.batteryLevel == 100) {
				levelView.setText(activity.getString(R.string.noti_text_charge_complete));
			} else {
				levelView.setText(BatteryUtils
						.formatBatteryTime(AppSettings.batteryStatus));
			}
		} else {
			// TIME_SINCE_LAST_CHARGE must hold a number that parses as a long, or parseLong
			// throws. The discharging line is built from that stored time.
			long lastTime = Long.parseLong(Prefs
					.get("TIME_SINCE_LAST_CHARGE"));
			levelView.setText(BatteryUtils.formatElapsedSince(lastTime));
			statusTitleView.setText(R.string.phone_model_title_normal);
		}
	}

	/**
	 * A non-static inner class, so each receiver is bound to the page that built it. owner exposes
	 * that page to code that holds only the receiver.
	 */
	class UpdateReceiver extends BroadcastReceiver {
		final MiddlePage owner = MiddlePage.this;

		/**
		 * The private constructor means only MiddlePage creates receivers, and the constructor
		 * above creates exactly one per page.
		 */
		private UpdateReceiver() {
		}

		@Override
		public void onReceive(Context context, final Intent intent) {
			// Activity.runOnUiThread runs the task at once when the caller is already on the UI
			// thread, and queues it otherwise. Either way, views are touched only on the UI
			// thread.
			MiddlePage.this.activity.runOnUiThread(new BatteryUpdateTask(this, intent));
		}
	}

	/**
	 * getContext() returns the activity passed to super, which is the same context that registered
	 * the receiver. Android throws IllegalArgumentException if the receiver is unregistered twice.
	 */
	public void stopListening() {
		getContext().unregisterReceiver(updateReceiver);
	}

	/**
	 * Returns false when the press was used up by closing a popup, and true when the caller should
	 * handle back itself. The mode popup is checked first; since the setters never leave both
	 * open, at most one popup closes per press.
	 */
	public boolean handleBackPress() {
		boolean goBack;
		if (modeVisible) {
			// refreshList runs before the popup is hidden. Since modeVisible is true in this
			// branch, the negation passes false and closes the popup.
			modeDialog.refreshList();
			setModeVisible(!modeVisible);
			goBack = false;
		} else if (extendVisible) {
			setExtendVisible(!extendVisible);
			goBack = false;
		} else {
			goBack = true;
		}
		return goBack;
	}
}
