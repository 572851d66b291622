/*
 * Robolectric tests cover the app's other screens: battery info, the action log, backup and
 * restore to the SD folder, system settings, tips, the about page, the pro comparison and the
 * recommendation web page. Setup starts the service and posts a fixed sticky battery broadcast, so
 * the pages read a known level, health and temperature. Teardown empties the SD folder, so files
 * from backup or log export do not carry into the next test. Each test acts through listeners and
 * dialogs, then checks Prefs keys, files, toasts and the intents the activities started.
 */
package net.valriza.open.ui;

import static net.valriza.open.AppRunner.app;
import static net.valriza.open.AppRunner.click;
import static net.valriza.open.AppRunner.follow;
import static net.valriza.open.AppRunner.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import net.valriza.open.AppRunner;
import net.valriza.open.AppSettings;
import net.valriza.open.R;
import net.valriza.open.ui.actdialogs.BackupRestoreDialog;
import net.valriza.open.ui.actdialogs.BatteryTipDialog;
import net.valriza.open.ui.actdialogs.RestoreSettingsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BatteryUtils;
import unnamed.Logger;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class OtherScreensTest {
    /** The app's folder on the SD card, which it names by its path. */
    private static final File SD = new File("/sdcard/ValriZa");

    @Before
    public void setUp() {
        AppRunner.startService();
        // The broadcast is sticky, so receivers registered later still get it. BatteryManager
        // gives temperature in tenths of a degree, so 312 is 31.2 and the page shows "31". A
        // plugged value of 0 means not charging.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 76)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        // Lets the battery change reach every receiver before the test opens a screen.
        AppRunner.drain();
    }

    @After
    public void tearDown() {
        // listFiles returns null when the folder does not exist, which the loop condition guards.
        // Only files are deleted, not subfolders.
        File[] files = SD.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppRunner.drain();
    }

    private static EditText field(AlertDialog dialog) {
        // The dialog's input is taken to be the first EditText in its window.
        return (EditText) AppRunner.views(dialog.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof EditText).findFirst().get();
    }

    @Test
    public void batteryInfoShowsAndEditsCapacityAndTemperatureUnit() {
        Activity info = open(new Intent(app(), BatteryInfoPage.class));
        String shown = AppRunner.shownText(root(info));
        assertTrue(shown, shown.contains("Good"));
        assertTrue(shown.contains("31"));
        // With no capacity stored yet, the page shows 1500mA.
        assertTrue(shown.contains("1500mA"));

        click(root(info), BatteryInfoCapacityListener.class);
        field(ShadowAlertDialog.getLatestAlertDialog()).setText("900");
        // 900 is rejected with a toast and the capacity pref stays empty. The same dialog stays
        // the newest one, so the second entry goes into it.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app().getString(R.string.capacity_edit_dialog_wrong_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("", Prefs.get("BATTERY_CAPACITY"));
        field(ShadowAlertDialog.getLatestAlertDialog()).setText("2500");
        press(DialogInterface.BUTTON_POSITIVE);
        // 2500 is accepted, stored, and shown on the page at once.
        assertEquals("2500", Prefs.get("BATTERY_CAPACITY"));
        assertTrue(AppRunner.shownText(root(info)).contains("2500mA"));

        click(root(info), BatteryInfoDenominationListener.class);
        // Item 1 stores "1" as the temperature unit, and the page switches to F.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("1", Prefs.get("TEMP_DENOMINATION"));
        assertTrue(AppRunner.shownText(root(info)).contains("F"));
    }

    @Test
    public void logShowsClearsAndExportsTheRecordedActions() throws Exception {
        Logger.recordAction("Wi-Fi turned off by the user");
        open(new Intent(app(), MainWindow.class));
        Activity log = open(new Intent(app(), LogActivity.class));
        assertTrue(AppRunner.shownText(root(log)).contains("Wi-Fi turned off by the user"));

        // Export writes ValriZa.txt into the SD folder; the test reads it as UTF-8.
        click(root(log), LogBackupClickListener.class);
        assertEquals(app().getString(R.string.log_export_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(new String(Files.readAllBytes(new File(SD, "ValriZa.txt").toPath()), "UTF-8")
                .contains("Wi-Fi turned off by the user"));

        // Clearing empties both the stored log and the in-memory AppSettings.userLog, and removes
        // the entry from the screen.
        click(root(log), LogClearClickListener.class);
        assertEquals("", AppRunner.userLog());
        assertTrue(AppSettings.userLog.isEmpty());
        assertFalse(AppRunner.shownText(root(log)).contains("Wi-Fi turned off by the user"));
    }

    @Test
    public void backupCopiesModesOutAndRestoreBringsThemBack() {
        Activity backup = open(new Intent(app(), BackupRestoreDialog.class));
        AppRunner.text(root(backup), app().getString(R.string.dialog_btn_text_backup)).performClick();
        assertEquals(app().getString(R.string.back_up_finish), ShadowToast.getTextOfLatestToast());
        // Backup copies the mode files into the SD folder under their own names.
        assertTrue(new File(SD, "profile_smart mode.bin").exists());

        // Deleting the app's own copy shows that restoring from SD brings the file back.
        app().deleteFile("profile_smart mode.bin");
        Activity restore = open(new Intent(app(), RestoreSettingsDialog.class));
        AppRunner.text(root(restore), app().getString(R.string.dialog_btn_text_restore_from_sd)).performClick();
        assertEquals("Smart Mode", BatteryUtils.loadProfile("profile_smart mode.bin").get("Name"));

        app().deleteFile("profile_max savings mode.bin");
        restore = open(new Intent(app(), RestoreSettingsDialog.class));
        // Restoring defaults rebuilds the built-in "Max Savings Mode" even though it was never
        // backed up after its deletion.
        AppRunner.text(root(restore), app().getString(R.string.dialog_btn_text_restore_default)).performClick();
        assertEquals("Max Savings Mode", BatteryUtils.loadProfile("profile_max savings mode.bin").get("Name"));
        assertEquals(app().getString(R.string.restore_finish), ShadowToast.getTextOfLatestToast());
    }

    private static CheckBox switchOf(Activity page, int title) {
        // The switch is found through the row's title text: its parent is the row, and the first
        // CheckBox in it is the switch.
        View row = (View) AppRunner.text(root(page), app().getString(title)).getParent();
        return (CheckBox) AppRunner.views(row).stream().filter(v -> v instanceof CheckBox).findFirst().get();
    }

    @Test
    public void systemSettingsAreStoredAndActedOn() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Activity page = open(new Intent(app(), SystemSettingsPage.class));
        switchOf(page, R.string.system_setting_item_noti_title).performClick();
        assertEquals("false", Prefs.get("ShowNotificationBarIcon"));
        // Turning the icon off removes the notification whose id is R.string.app_name.
        assertNull(shadowOf(nm).getNotification(R.string.app_name));
        switchOf(page, R.string.system_setting_item_charge_title).performClick();
        assertEquals("false", Prefs.get("ShowNotificationChargeFull"));
        click(root(page), SmartTabOffListener.class);
        switchOf(page, R.string.system_setting_item_mms_title).performClick();
        assertEquals("true", Prefs.get("setting_mms_support_onoff"));

        // Above Android 3.2 the method is fixed, and the screen says so.
        click(root(page), MobileControlClickListener.class);
        assertEquals(app().getString(R.string.do_not_support_modify_apn_toast), ShadowToast.getTextOfLatestToast());
        // Where it can be chosen, the APN method with the system's data off asks to turn it on there.
        ((SystemSettingsPage) page).handler.sendEmptyMessage(1);
        AppRunner.drain();
        press(DialogInterface.BUTTON_POSITIVE);
        // The confirm button starts the system's data roaming settings, read from the page's next
        // started intent.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void tipShowsAndCanBeTurnedOff() {
        Activity main = open(new Intent(app(), MainWindow.class));
        // The tip is shown as a BatteryTipDialog activity. Ticking its box and closing it stores
        // "false" under the tip's key, and after that a second call starts nothing.
        BatteryUtils.showTipDialog(main, "tip_pre_battery_tip5", 11);
        BatteryTipDialog tip = (BatteryTipDialog) follow(main);
        assertTrue(AppRunner.shownText(root(tip)).length() > 0);
        AppRunner.views(root(tip)).stream().filter(v -> v instanceof CheckBox).findFirst().get().performClick();
        AppRunner.click(root(tip), "net.valriza.open.ui.actdialogs.TipCloseListener");
        assertEquals("false", Prefs.get("tip_pre_battery_tip5"));
        BatteryUtils.showTipDialog(main, "tip_pre_battery_tip5", 11);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aboutSendsItsIntentsAndToastsWithoutAStore() {
        Activity about = open(new Intent(app(), AboutActivity.class));
        // With checkActivities on, Robolectric only resolves intents to known activities, so the
        // store intent finds no handler and the page shows its toast. Turning it off again lets
        // later intents be recorded.
        shadowOf(app()).checkActivities(true);
        click(root(about), RateAppClickListener.class);
        assertEquals(app().getString(R.string.no_market_toast), ShadowToast.getTextOfLatestToast());
        shadowOf(app()).checkActivities(false);

        click(root(about), RateAppClickListener.class);
        assertEquals("market://search?q=pname:net.valriza.open", shadowOf(about).getNextStartedActivity().getDataString());
        click(root(about), FollowUsClickListener.class);
        // Item 0 of the follow-us dialog starts an ACTION_VIEW intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
        click(root(about), FeedbackClickListener.class);
        // Feedback wraps an ACTION_SEND intent in a chooser, read back from EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(root(about), IntroductionClickListener.class);
        assertTrue(follow(about) instanceof BatteryIntroductionPage);
    }

    @Test
    public void proComparisonGoProOpensTheStore() {
        Activity compare = open(new Intent(app(), ProComparePage.class));
        // The button opens the store search for the pro package and finishes the comparison page.
        click(root(compare), GoProClickListener.class);
        assertEquals("market://search?q=pname:net.valriza.pro", shadowOf(compare).getNextStartedActivity().getDataString());
        assertTrue(compare.isFinishing());
    }

    @Test
    public void recommendationDownloadsOpenInTheBrowser() {
        Activity commend = open(new Intent(app(), BatterySoftCommend.class));
        WebView web = (WebView) AppRunner.views(root(commend)).stream().filter(v -> v instanceof WebView).findFirst().get();
        // The web view's download listener gets only a URL, empty strings and a length of 1; the
        // page starts an intent whose data is that URL.
        shadowOf(web).getDownloadListener().onDownloadStart("http://apps.vendor.example/app.apk", "", "", "", 1);
        assertEquals("http://apps.vendor.example/app.apk", shadowOf(commend).getNextStartedActivity().getDataString());
    }
}
