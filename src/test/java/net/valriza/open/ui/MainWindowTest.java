/*
 * Tests the main window as the launcher reaches it: the first-start introduction, the middle
 * page's battery, mode and log texts, the right page's quick toggles and the two popup menus.
 * setUp starts the service and posts a sticky battery state of 76 percent on battery, so every
 * screen opened afterwards reads that state. Views are found by type, click listener or shown
 * text, and the activity a click starts is taken with AppRunner.follow.
 */
package net.valriza.open.ui;

import static net.valriza.open.AppRunner.app;
import static net.valriza.open.AppRunner.broadcast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import net.valriza.open.AppRunner;
import net.valriza.open.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BatteryUtils;
import unnamed.MobileDataAction;

/**
 * Fixed size and density, 320 by 533 dp at hdpi, so every layout is measured the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class MainWindowTest {

    @Before
    public void setUp() {
        AppRunner.startService();
        app().sendStickyBroadcast(battery(76, 0));
        AppRunner.drain();
    }

    /**
     * Uses BatteryManager's extra names; a plugged value of 0 means on battery.
     */
    private static Intent battery(int level, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    /**
     * Opens the launcher activity, idles two seconds so the loading screen moves on, and returns
     * the screen it started.
     */
    private static Activity launch() {
        Activity loading = AppRunner.open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return AppRunner.follow(loading);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void firstStartShowsTheIntroductionThenTheMainWindow() {
        Activity intro = launch();
        assertTrue(intro instanceof BatteryIntroductionPage);
        // Done on the introduction leads to the main window, and a second launch then goes
        // straight to the main window.
        AppRunner.text(root(intro), "Done").performClick();
        assertTrue(AppRunner.follow(intro) instanceof MainWindow);
        assertTrue(launch() instanceof MainWindow);
    }

    @Test
    public void middlePageShowsBatteryModeEstimatesAndFollowsBroadcasts() {
        Activity main = AppRunner.open(new Intent(app(), MainWindow.class));
        // The sticky 76 percent reading fills in the level, the mode name, the standby estimate
        // and the log area.
        String shown = AppRunner.shownText(root(main));
        assertTrue(shown, shown.contains("76%"));
        assertTrue(shown.contains("Basic Mode"));
        assertTrue(shown.contains("Standby"));
        assertTrue(shown.contains("Battery level changed to 76%"));

        // A plugged reading of 40 updates the open page without reopening it, showing the charging
        // title and a new log line.
        broadcast(battery(40, BatteryManager.BATTERY_PLUGGED_AC));
        shown = AppRunner.shownText(root(main));
        assertTrue(shown, shown.contains("40%"));
        assertTrue(shown.contains(app().getString(R.string.phone_model_title_charging)));
        assertTrue(shown.contains("Battery level changed to 40%"));

        BatteryUtils.applyModeByName("Max Savings Mode");
        // The shown mode name follows a mode change once drain has run.
        AppRunner.drain();
        assertTrue(AppRunner.shownText(root(main)).contains("Max Savings Mode"));
    }

    @Test
    public void quickTogglesSwitchTheRadiosAndFollowTheirState() {
        // All radios start on, so each box's first click switches its radio off.
        AppRunner.radiosOnWithApnMethod();
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        Activity main = AppRunner.open(new Intent(app(), MainWindow.class));
        RightPage page = (RightPage) AppRunner.views(root(main)).stream()
                .filter(v -> v instanceof RightPage).findFirst().get();
        // The boxes come in view order: Wi-Fi, mobile data, Bluetooth, then sync.
        List<CheckBox> boxes = AppRunner.views(page).stream().filter(v -> v instanceof CheckBox)
                .map(v -> (CheckBox) v).collect(Collectors.toList());

        boxes.get(0).performClick();
        assertFalse(wifi.isWifiEnabled());
        boxes.get(1).performClick();
        assertFalse(MobileDataAction.isMobileDataEnabled(app()));
        boxes.get(2).performClick();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        boxes.get(3).performClick();
        assertFalse(ContentResolver.getMasterSyncAutomatically());

        // When Wi-Fi is turned on outside the app, the first box is checked again after the state
        // broadcast and four seconds of main looper time.
        wifi.setWifiEnabled(true);
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(boxes.get(0).isChecked());
    }

    @Test
    public void menusOpenTheirScreens() {
        Activity main = AppRunner.open(new Intent(app(), MainWindow.class));
        // The title bar is the view with a PopupClickListener. It is clicked again before each
        // item, because each item is looked up in the latest popup window.
        View title = AppRunner.views(root(main)).stream()
                .filter(v -> shadowOf(v).getOnClickListener() instanceof PopupClickListener).findFirst().get();
        int[] items = { R.id.pop_mode_setting, R.id.pop_general_setting, R.id.pop_battery_info, R.id.pop_log, R.id.pop_about };
        Class<?>[] screens = { SmartSettingActivity.class, SystemSettingsPage.class, BatteryInfoPage.class,
                LogActivity.class, AboutActivity.class };
        for (int i = 0; i < items.length; i++) {
            title.performClick();
            shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(items[i]).performClick();
            // Each item must start exactly its own screen, taken from the main window.
            assertEquals(screens[i], AppRunner.follow(main).getClass());
        }

        // The view with a MoreClickListener opens help, ProComparePage and the backup and restore
        // dialog in the same way.
        View more = AppRunner.views(root(main)).stream()
                .filter(v -> shadowOf(v).getOnClickListener() instanceof MoreClickListener).findFirst().get();
        int[] moreItems = { R.id.pop_help, R.id.pop_upgrade, R.id.pop_backup };
        Class<?>[] moreScreens = { BatteryIntroductionPage.class, ProComparePage.class,
                net.valriza.open.ui.actdialogs.BackupRestoreDialog.class };
        for (int i = 0; i < moreItems.length; i++) {
            more.performClick();
            shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(moreItems[i]).performClick();
            assertEquals(moreScreens[i], AppRunner.follow(main).getClass());
        }
    }
}
