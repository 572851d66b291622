/*
 * A short-lived activity that advances screen brightness one step each time it starts. It then
 * draws the matching icon and line image into the widget through RemoteViews, and
 * BrightnessFinishHandler finishes it 500 ms later. The intent extras "id" and "lineid" name the
 * two widget views to change.
 */
package net.valriza.open.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.RemoteViews;

import net.valriza.open.ValriZaApp;
import net.valriza.open.R;
import net.valriza.open.SettingOptions;

import unnamed.BatteryUtils;

public class BrightnessActivity extends Activity {

	private Handler handler;

	private static final int[] brightnessLevels = new int[] { 15, 85, 175, 255 };
	/**
	 * Static, so the step survives from one launch to the next. It starts from the raw brightness
	 * value, so a start value such as 100 becomes 101, wraps to 0 and sets level 15 on the first
	 * tap.
	 */
	private static int currentBrightnessIndex = BatteryUtils
			.getScreenBrightness();

	public BrightnessActivity() {
		handler = new BrightnessFinishHandler(this);
	}

	/**
	 * Cycles 0 to 3 for manual levels and 4 for auto, then wraps to 0; the returned icon comes
	 * from the brightness row of widgetStateIcons at that index.
	 */
	private int cycleBrightnessLevel(Context context) {
		currentBrightnessIndex++;

		if (currentBrightnessIndex > brightnessLevels.length) {
			currentBrightnessIndex = 0;
		}
		if (currentBrightnessIndex == brightnessLevels.length) {
			BatteryUtils.setAutoBrightness(true);
			Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
			context.getContentResolver().notifyChange(uri, null);
		} else {
			BatteryUtils.setAutoBrightness(false);
			BatteryUtils.setWindowBrightness(this, brightnessLevels[currentBrightnessIndex]);
			BatteryUtils.setScreenBrightness(brightnessLevels[currentBrightnessIndex]);
		}

		return SettingOptions.widgetStateIcons[7][currentBrightnessIndex];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// If an extra is missing, -1 is used.
		int iconViewId = intent.getIntExtra("id", -1);
		int lineViewId = intent.getIntExtra("lineid", -1);

		ComponentName componentName = new ComponentName(ValriZaApp.getAppContext(),
				BatteryAppWidget.class);
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(ValriZaApp.getAppContext());
		RemoteViews views = new RemoteViews(ValriZaApp.getAppContext().getPackageName(), R.layout.appwidgetlayout);

		int brightnessIcon = cycleBrightnessLevel(this);
		views.setImageViewResource(iconViewId, brightnessIcon);

		// Only the lowest level's icon gets lineDrawables[0]; every other step gets
		// lineDrawables[2].
		if (brightnessIcon == SettingOptions.widgetStateIcons[7][0]) {
			views.setImageViewResource(lineViewId, BatteryAppWidget.lineDrawables[0]);
		} else {
			views.setImageViewResource(lineViewId, BatteryAppWidget.lineDrawables[2]);
		}
		appWidgetManager.updateAppWidget(componentName, views);
		handler.sendEmptyMessageDelayed(10000, 500L);
	}
}
