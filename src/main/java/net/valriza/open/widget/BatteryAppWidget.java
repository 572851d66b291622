/*
 * Drives a home-screen battery widget: it shows the estimated remaining time, a battery bar drawn
 * into a bitmap with the percentage, small Wi-Fi, data, GPS and sync status icons, and up to six
 * configurable toggle slots. onReceive routes broadcasts: refresh actions reload the slot order
 * with loadWidgetOrder and rebuild everything through updateWidget, while slot clicks show pressed
 * icons, flip the matching system setting in handleClick and post a delayed message to the
 * handler. Slot order lives in the static widgetItems list, which updateItemViews reads to lay out
 * and bind the slots, so loadWidgetOrder should run before updateWidget. The RemoteViews,
 * component name and manager are cached on the instance and created lazily.
 */
package net.valriza.open.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;

import net.valriza.open.AppSettings;
import net.valriza.open.ValriZaApp;
import net.valriza.open.R;
import net.valriza.open.SettingOptions;
import net.valriza.open.ui.MainWindow;

import unnamed.AirplaneMode;
import unnamed.BatteryUtils;
import unnamed.BluetoothToggleTask;
import unnamed.GpsAction;
import unnamed.Logger;
import unnamed.MobileDataAction;
import unnamed.Prefs;
import unnamed.RingerAction;
import unnamed.SyncAction;
import unnamed.WifiAction;

public class BatteryAppWidget extends AppWidgetProvider {
	/**
	 * Slot list shared by every instance in the process; index i matches boxIds[i], checkIds[i]
	 * and lineIds[i], and each item's type indexes SettingOptions.widgetStateIcons and
	 * widgetIcons.
	 */
	static ArrayList<WidgetItem> widgetItems;
	/**
	 * Read by updateViews to pick which of the two panels is visible.
	 */
	static boolean rightSideShown = false;
	/**
	 * Reused between updates, so every setter call on it builds up in the same set of view
	 * actions.
	 */
	RemoteViews views;
	private ComponentName componentName; 
	private AppWidgetManager widgetManager;
	/**
	 * Receives the numbered messages posted by onReceive and handleClick; with obtainMessage, arg1
	 * carries the old state and obj the slot index.
	 */
	private Handler handler=new WidgetUpdateHandler(this);
	
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		if (action.equals("net.valriza.open.widget.change")) {
			// Sent by the right arrows and plus areas bound in bindClickIntents.
			handler.sendEmptyMessage(30000);
		} else if (action.equals("net.valriza.open.widget.updata")) { // Обновление виджета
			loadWidgetOrder();
			updateWidget(context);
		} else if (action.equals("action.net.valriza.open.widget.updata")) { 
			loadWidgetOrder();
			updateWidget(context);
		} else if (action.equals("net.valriza.open.widget.click")) {
			// The id extra is the slot index that updateItemViews put into the click broadcast; it
			// defaults to 0.
			int currentId = intent.getIntExtra("id", 0);
			// После перезапуска процесса список может быть ещё не загружен
			if (widgetItems == null) {
				loadWidgetOrder();
			}
			int type = widgetItems.get(currentId).getType();
			
			if (type != 7) { // Если нажатие не по кнопке яркости, меняем иконки.
				ComponentName thisWidget = new ComponentName(context, BatteryAppWidget.class);
				AppWidgetManager manager = AppWidgetManager.getInstance(context);
				if (views == null) {
					views = new RemoteViews(context.getPackageName(),R.layout.appwidgetlayout);
				}
				// Column 1 of the state icons and lineDrawables[1] give the pressed look, shown
				// until a later full update redraws the slot with column 0 or 2.
				views.setImageViewResource(checkIds[currentId], SettingOptions.widgetStateIcons[type][1]);
				views.setImageViewResource(lineIds[currentId], lineDrawables[1]);
				// Only the two icons change; the rest of the widget is kept.
				manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), views);
			}
			
			handleClick(context,SettingOptions.widgetIcons[type],currentId);
			
		} else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
			// Forwards a single valid widget id to onDeleted; an invalid id is ignored.
			final int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				onDeleted(context, new int[] { appWidgetId });
			}
		} else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// Battery changes are not drawn here but handed to the handler.
			handler.sendEmptyMessage(20000);
		}
	}
	
	/**
	 * Fills the cached views in a fixed sequence (panels and slots, status icons, battery bar and
	 * text, click targets) and then pushes them with updateAppWidget for the component, so every
	 * instance of this provider receives the same layout.
	 */
	final void updateWidget(Context context){
		if (componentName == null) {
			componentName = new ComponentName(context, BatteryAppWidget.class);
		}
		if (widgetManager == null) {
			widgetManager = AppWidgetManager.getInstance(context);
		} 
		if (views==null) {
			views = new RemoteViews(context.getPackageName(),R.layout.appwidgetlayout);
		}
		updateViews(context);
		updateStatusIcons(context);
		updateProgressBitmap(context);
		bindClickIntents(context);
		widgetManager.updateAppWidget(componentName, views);
	}

	
	/**
	 * iconId is a drawable resource from SettingOptions.widgetIcons; line is the slot index, passed
	 * on as the message obj.
	 */
	private void handleClick(Context ctx, int iconId, int line) {
		// Each toggle reads the current state, applies the opposite one, and posts message 10000
		// with arg1 1 if the setting was on and 0 if it was off. The delay is 8000 ms for Wi-Fi,
		// BatteryWidgetSettings.randomDelay() for data, GPS, sync and Bluetooth, and 1000 ms for
		// the rest. An iconId with no matching case does nothing.
		String msg;
		boolean wasOn;
		switch (iconId) {
		case R.drawable.selector_wid_wifi:// Wi-Fi
			wasOn = WifiAction.isWifiEnabled(ctx);
			String on = ctx.getResources().getString(R.string.right_page_wifi_on);
			String off = ctx.getResources().getString(R.string.right_page_wifi_off);
			// The toast text names the new state: Wi-Fi that was on gets the "off" string.
			msg = wasOn ? off : on;
			new WifiAction(msg,!wasOn).apply(ctx);
			handler.sendMessageDelayed(handler.obtainMessage(10000,wasOn?1:0,line),8000);
			break;
			
		case R.drawable.selector_wid_data:// 数据网络
			wasOn = MobileDataAction.isMobileDataEnabled(ctx);
			on = ctx.getResources().getString(R.string.right_page_data_on);
			off = ctx.getResources().getString(R.string.right_page_data_off);
			msg = wasOn ? off : on;
			new MobileDataAction(msg,!wasOn).apply(ctx);
			handler.sendMessageDelayed(handler.obtainMessage(10000,wasOn?1:0,line),BatteryWidgetSettings.randomDelay());
			break;
			
		case R.drawable.selector_wid_gps:// GPS
			wasOn = GpsAction.isGpsEnabled(ctx);
			on = ctx.getResources().getString(R.string.right_page_gps_on);
			off = ctx.getResources().getString(R.string.right_page_gps_off);
			msg = wasOn ? off : on;
			new GpsAction(msg,!wasOn).apply(ctx);
			handler.sendMessageDelayed(handler.obtainMessage(10000,wasOn?1:0,line),BatteryWidgetSettings.randomDelay());
			break;
			
		case R.drawable.selector_wid_autosyn:// 帐户和同步
			wasOn = SyncAction.isSyncEnabled(ctx);
			// The message names the new state.
			msg = ctx.getString(!wasOn ? R.string.sync_was_set_to_true_by_user : R.string.sync_was_set_to_false_by_user);
			new SyncAction(msg,!wasOn).apply(ctx);
			handler.sendMessageDelayed(handler.obtainMessage(10000,wasOn?1:0,line),BatteryWidgetSettings.randomDelay());
			break;
			
		case R.drawable.selector_wid_autorotate:// 自动旋转
			wasOn = BatteryUtils.isAutoRotateEnabled(ctx);
			// Written straight to the system setting: 1 turns auto-rotate on when it was off, 0
			// turns it off.
			Settings.System.putInt(ctx.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, !wasOn ? 1 : 0);
			handler.sendMessageDelayed(handler.obtainMessage(10000,wasOn?1:0,line),1000);
			break;
			
		case R.drawable.selector_wid_datasetting:// 数据选项
			// Only opens the phone settings screen; no state is flipped and no message is posted.
			Intent intent = new Intent();
			intent.setClassName("com.android.phone",
					"com.android.phone.Settings");
			ctx.startActivity(intent);
			break;
			
		case R.drawable.selector_wid_airplane:// 飞行模式
			wasOn = AirplaneMode.isAirplaneModeOn(ctx);
			on = ctx.getResources().getString(R.string.airplane_on_user);
			off = ctx.getResources().getString(R.string.airplane_off_user);
			msg = wasOn ? off : on;
			new AirplaneMode(msg,!wasOn).apply(ctx);
			handler.sendMessageDelayed(handler.obtainMessage(10000,wasOn?1:0,line),1000);
			break;
		
		case R.drawable.selector_wid_touch:// 触感
			try {
				// If the haptic setting does not exist, getInt throws, so nothing is written and
				// no message is posted.
				wasOn = Settings.System.getInt(ctx.getContentResolver(),Settings.System.HAPTIC_FEEDBACK_ENABLED) == 1;
				Settings.System.putInt(
								ctx.getContentResolver(),
								Settings.System.HAPTIC_FEEDBACK_ENABLED,!wasOn ? 1 : 0);
				handler.sendMessageDelayed(handler.obtainMessage(10000,wasOn?1:0,line),1000);
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
			break;
			
		case R.drawable.selector_wid_blue:// 蓝牙
			wasOn = BluetoothToggleTask.isBluetoothEnabled(ctx);
			on = ctx.getResources().getString(R.string.right_page_bluetooth_on);
			off = ctx.getResources().getString(R.string.right_page_bluetooth_off);
			msg = wasOn ? off : on;
			new BluetoothToggleTask(msg,!wasOn).apply(ctx);
			handler.sendMessageDelayed(handler.obtainMessage(10000,wasOn?1:0,line),BatteryWidgetSettings.randomDelay());
			break;
			
		// 铃音切换
		case R.drawable.selector_wid_ring:
			// Here wasOn means silent mode is active, so a silent phone gets the "silence set to
			// false" message and !wasOn asks RingerAction to leave silent mode.
			wasOn = RingerAction.isSilentMode(ctx);
			msg = ctx.getString(wasOn ? R.string.silence_was_set_to_false_by_user : R.string.silence_was_set_to_true_by_user);
			new RingerAction(msg,!wasOn).apply(ValriZaApp.getAppContext());
			handler.sendMessageDelayed(handler.obtainMessage(10000,wasOn?1:0,line),1000);
			break;
			
		// 震动切换
		case R.drawable.selector_wid_vibrate:
			// The vibrate state read here decides both settings below, and its old value goes into
			// arg1 as with the other toggles.
			boolean vibration = BatteryUtils.isVibrateEnabled(ctx);
			AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
			// Ringer and notification are always set to the same value.
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, !vibration ? AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, !vibration ? AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF);
			handler.sendMessageDelayed(handler.obtainMessage(10000,vibration ? 1 : 0,line),1000);
			break;
		}
	}

	/**
	 * Binds the fixed areas: the remaining-time text opens MainWindow, the extend area opens
	 * WidgetModePopupActivity, and the left arrows open BatteryWidgetSettings. The right arrows
	 * and plus areas share one broadcast PendingIntent for the change action.
	 */
	private void bindClickIntents(Context context) {
		PendingIntent intent;
		intent = PendingIntent.getActivity(context, -1, new Intent(context, MainWindow.class),0);
		views.setOnClickPendingIntent(R.id.wid_remaining, intent);
		intent = PendingIntent.getActivity(context, -1, new Intent(context, WidgetModePopupActivity.class),0);
		views.setOnClickPendingIntent(R.id.wid_extend, intent);
		intent = PendingIntent.getBroadcast(context, 0, new Intent(
				"net.valriza.open.widget.change"), 0);
		views.setOnClickPendingIntent(R.id.right_arrows_layout, intent);
		views.setOnClickPendingIntent(R.id.right_plus_layout, intent);
		intent = PendingIntent.getActivity(context, 0, new Intent(
				context,BatteryWidgetSettings.class),0);
		views.setOnClickPendingIntent(R.id.left_arrows_layout, intent);
	}


	// 显示两层中的金字塔视图
		private void updateViews(Context ctx) {
			// Exactly one of the two panels is visible: the right one when the flag is set, the
			// left one otherwise.
			if (rightSideShown){
				views.setViewVisibility(R.id.wid_left_view,
						View.GONE);
				views.setViewVisibility(R.id.wid_right_view,
						View.VISIBLE);
			}else{
				views.setViewVisibility(R.id.wid_left_view,
						View.VISIBLE);
				views.setViewVisibility(R.id.wid_right_view,
						View.GONE);
			}
			updateItemViews(ctx);
		}

		private void updateItemViews(Context ctx) {
			// Every box is hidden first, so with a list of four items boxes 4 and 5 stay hidden; a
			// null or empty list leaves all six hidden.
			for (int i = 0; i < boxIds.length; i++){
				views.setViewVisibility(boxIds[i],View.GONE);
			}
			if (widgetItems != null && widgetItems.size()>0) {
				Intent intent;
				for (int i = 0; i < widgetItems.size(); i++) {
					views.setViewVisibility(boxIds[i], View.VISIBLE);
					// Enabled slots get icon column 2 and the "on" line. Disabled brightness slots
					// use the level icon and show the "off" line only at level icon 0. Every other
					// disabled slot gets column 0 and the "off" line.
					if (BatteryWidgetSettings.isItemEnabled(ctx, widgetItems.get(i).getType())) {
						views.setImageViewResource(checkIds[i], SettingOptions.widgetStateIcons[widgetItems.get(i).getType()][2]);// 左立图标
						views.setImageViewResource(lineIds[i], lineDrawables[2]);// 底部横线
					} else {
						if (widgetItems.get(i).getType() == 7) {
							views.setImageViewResource(checkIds[i],getBrightnessIcon());
							if (getBrightnessIcon() == SettingOptions.widgetStateIcons[7][0]) {
								views.setImageViewResource(lineIds[i],lineDrawables[0]);
							} else {
								views.setImageViewResource(lineIds[i],lineDrawables[2]);
							}
						} else {
							views.setImageViewResource(checkIds[i],SettingOptions.widgetStateIcons[widgetItems.get(i).getType()][0]);
							views.setImageViewResource(lineIds[i],lineDrawables[0]);
						}
					}
					// Types 11, 6, 7 and 8 open an activity directly instead of toggling. Every
					// other type sends the click broadcast back to onReceive.
					if (widgetItems.get(i).getType() == 11){
						intent = new Intent();
						intent.setClassName("com.android.phone","com.android.phone.Settings");
						intent.putExtra("id", i);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);
						PendingIntent pItent = PendingIntent.getActivity(
								ctx, 0, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						views.setOnClickPendingIntent(boxIds[i], pItent);
					} else if (widgetItems.get(i).getType() == 6){
						intent = new Intent();
						// From API 15 the location screen is opened, and below that the security
						// screen.
						if (Build.VERSION.SDK_INT >= 15){
							intent.setClassName("com.android.settings","com.android.settings.Settings$LocationSettingsActivity");
						}else{
							intent.setClassName("com.android.settings","com.android.settings.SecuritySettings");
						}
						intent.putExtra("id", i);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);
						PendingIntent pItent = PendingIntent.getActivity(
								ctx, 0, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						views.setOnClickPendingIntent(boxIds[i], pItent);
					}  else if (widgetItems.get(i).getType() == 7) { // 启动亮度管理对话框
						intent = new Intent(ctx,BrightnessActivity.class);
						intent.putExtra("id", checkIds[i]);
						intent.putExtra("lineid", lineIds[i]);
						// brightnessLevel is whatever step the most recent getBrightnessIcon call
						// left, either from this loop or from loadWidgetOrder.
						intent.putExtra("bright", brightnessLevel);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);
						PendingIntent pItent = PendingIntent.getActivity(
								ctx, 0, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						views.setOnClickPendingIntent(boxIds[i], pItent);
					} else if (widgetItems.get(i).getType() == 8) {
						intent = new Intent();
						intent.setClassName("com.android.settings","com.android.settings.SoundSettings");
						intent.putExtra("id", i);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);
						PendingIntent pItent = PendingIntent.getActivity(
								ctx, 0, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						views.setOnClickPendingIntent(boxIds[i], pItent);
					} else {
						// Each slot uses its own index as the request code. Extras do not count
						// when PendingIntents are matched, so with one shared code,
						// FLAG_UPDATE_CURRENT would overwrite every slot's id with the last one.
						intent = new Intent("net.valriza.open.widget.click");
						intent.putExtra("id", i);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);
						PendingIntent pItent = PendingIntent.getBroadcast(
								ctx, i, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						views.setOnClickPendingIntent(boxIds[i], pItent);
					}
				}
			}
		}
		/**
		 * Six slots, so index i in these parallel arrays refers to the same slot in each.
		 */
		private final static int[] boxIds = {
			R.id.box0,R.id.box01,R.id.box02,R.id.box03,R.id.box04,R.id.box05
		};

		final static int[] checkIds = {
			R.id.check0,R.id.check1,R.id.check2,R.id.check3,R.id.check4,R.id.check5
		};

		final static int[] lineIds = {
			R.id.widline0,R.id.widline1,R.id.widline2,R.id.widline3,R.id.widline4,R.id.widline5
		};

		/**
		 * Indexes used below: 0 for off, 1 for pressed, 2 for on.
		 */
		public final static int[] lineDrawables = {
			R.drawable.widget_setting_line_off,
			R.drawable.widget_setting_line_pressed,
			R.drawable.widget_setting_line_on
		};

	/**
	 * Загрузка списка виджета
	 */
	final void loadWidgetOrder(){
		// A missing or empty preference falls back to six slots of types 0, 3, 4, 5, 6 and 7.
		String msgStr =Prefs.get("widget_setting_order_value");
		if(msgStr == null || "".equals(msgStr)){
			msgStr = "0,3,4,5,6,7";
		}
		String[] names = msgStr.split(",");
		// Splitting "," yields an empty array, so in that case the existing list is left untouched
		// rather than cleared.
		if (names.length > 0){
			if (widgetItems == null){
				widgetItems  = new ArrayList<WidgetItem>();
			}else {
				// Cleared rather than replaced, so every holder of the static list sees the new
				// order.
				widgetItems.clear();
			}
			for (int i = 0; i < names.length; i++) {
				// "null" is stripped from each token before parsing, so "null5" becomes type 5. A
				// token that is still not a number makes parseInt throw.
				int index = Integer.parseInt(names[i].replace("null","").toString());
				WidgetItem w = new WidgetItem();
				w.setType(index);
				if(index==7)
					w.setPosition(getBrightnessIcon());
				widgetItems.add(w);
			}
		}
	}

		/**
		 * Each of the four small icons shows only on or off, based on the live system state read
		 * here.
		 */
		private void updateStatusIcons(Context ctx) {

			int icon;

			icon = WifiAction.isWifiEnabled(ctx)
					? R.drawable.wid_small_wifi_on
					: R.drawable.wid_small_wifi_off;
			views.setImageViewResource(R.id.widget_wifi, icon);

			icon = MobileDataAction.isMobileDataEnabled(ctx)
					? R.drawable.wid_small_data_on
					: R.drawable.wid_small_data_off;
			views.setImageViewResource(R.id.widget_data, icon);

			icon = GpsAction.isGpsEnabled(ctx)
					? R.drawable.wid_small_gps_on
					: R.drawable.wid_small_gps_off;
			views.setImageViewResource(R.id.widget_gps, icon);

			icon = SyncAction.isSyncEnabled(ctx)
					? R.drawable.wid_small_sync_on
					: R.drawable.wid_small_sync_off;
			views.setImageViewResource(R.id.widget_sync, icon);
		}


		private int getBrightnessIcon(){
			// The raw brightness is replaced by the index of the first threshold it does not
			// exceed. For example, 100 passes 15 and 85 and stops at 175, giving step 2; 15 gives
			// step 0 and 255 gives step 3. With auto brightness on, icon column 4 is returned
			// whatever the step.
			brightnessLevel = BatteryUtils.getScreenBrightness();

			// Переводим яркость в номер ступени по порогам
			for (int i = 0; i < brightnessThresholds.length; i++) {
				if (brightnessLevel <= brightnessThresholds[i]) {

					Logger.d("brightnessLevel = " + brightnessLevel);
					brightnessLevel = i;
					break;
				}
			}
			return BatteryUtils.isAutoBrightnessOn() ? SettingOptions.widgetStateIcons[7][4] : SettingOptions.widgetStateIcons[7][brightnessLevel];
		}
		private int brightnessLevel;
		private final static int[] brightnessThresholds = {15, 85, 175, 255};		
		
		/**
		 * Обновление текстов и прогресс-бара заряда
		 * @param ctx
		 */
		private void updateProgressBitmap(Context ctx){
			String text = getRemainingTimeText(ctx);
				
			BatteryUtils.getPowerFactorText();
			// The profile name from preferences becomes the mode text, drawn at size 14.
			String title =Prefs.get("current_profile_name");

			
			// Заносим содержимое в главный вьюв
			views.setTextViewText(R.id.wid_text_remain, text);
			views.setTextViewText(R.id.wid_text_mode_details, title);
			views.setFloat(R.id.wid_text_mode_details, "setTextSize", 14);

			Drawable bot = ctx.getResources().getDrawable(R.drawable.widget_progress_bot);
			Drawable top = ctx.getResources().getDrawable(R.drawable.widget_progress_top);
			// The bottom drawable is drawn at full size, then the top drawable is clipped to a
			// width proportional to the battery level. For example, a 200 px top with level 45 is
			// clipped to 200*45/100 = 90 px, and levels above 100 are capped at 100.
			Bitmap bgbmp = Bitmap.createBitmap(bot.getIntrinsicWidth(), bot.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bgbmp);
			bot.setBounds(0, 0, bot.getIntrinsicWidth(), bot.getIntrinsicHeight());
			bot.draw(canvas);
			canvas.save();
			int px = AppSettings.batteryLevel;
			px = px > 100 ? 100 : px;
			canvas.clipRect(0, 0, 0 + (top.getIntrinsicWidth() * px / 100), bot.getIntrinsicHeight());
			top.setBounds(0, 0, 0 + top.getIntrinsicWidth(), bot.getIntrinsicHeight());
			top.draw(canvas);
			// The text is drawn after restore, so the clip does not cut it off.
			canvas.restore();

			Paint tPaint = new Paint();
			tPaint.setTextSize(30);
			tPaint.setAntiAlias(true);
			tPaint.setTypeface(AppSettings.fontTypeface);
			tPaint.setColor(Color.WHITE);
			Paint.FontMetricsInt metrics = tPaint.getFontMetricsInt();
			int ascent = Math.abs(metrics.ascent);
			int fixAscent = metrics.ascent - metrics.top;
			int boxHeight = ascent - fixAscent;
			// + binds tighter than >>, so this is (height + boxHeight) / 2. For example, with
			// height 40 and boxHeight 24 the baseline is 32, and the percentage is drawn at x=5,
			// y=38.
			int baseLine = bot.getIntrinsicHeight() + boxHeight >> 1;
			canvas.drawText(new StringBuilder().append(px).toString(), 5, 0 + baseLine + 6, tPaint);//виджет таскбара

			views.setImageViewBitmap(R.id.wid_progress_view, bgbmp);
		}
		
		/**
		 * Returns "0h0m" if any step throws. Otherwise it formats the charge left, capacity *
		 * level / 100 in integer math (3000 at 50% gives 1500), together with the running service
		 * process count.
		 */
		private String getRemainingTimeText(Context ctx){
			String remainTime = "0h0m";
			try {
				final int proc = BatteryUtils.getRunningServiceProcesses(ctx).size();
				final int capacity = AppSettings.deviceInfo.capacity;
				BatteryUtils.estimateMinutes((AppSettings.deviceInfo.capacity * AppSettings.batteryLevel / 100), 2, proc);
				remainTime = BatteryUtils.formatDuration((capacity * AppSettings.batteryLevel / 100), 2, proc);
			}catch (Exception e) {
				e.printStackTrace();
			}
			return remainTime;
		}

		@Override
		public void onDeleted(Context context, int[] appWidgetIds){
			super.onDeleted(context, appWidgetIds);
		}
		@Override
		public void onDisabled(Context context) {
			super.onDisabled(context);
		}
		
		@Override
		public void onEnabled(Context context) {
			super.onEnabled(context);
		}
		
		@Override
		public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
			super.onUpdate(context, appWidgetManager, appWidgetIds);
			loadWidgetOrder();
			updateWidget(context);
		}
	}
