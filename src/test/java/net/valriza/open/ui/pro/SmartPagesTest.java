/*
 * Robolectric tests cover the pro smart pages reached from the mode editor. Picking choice 3 on a
 * connectivity row starts a smart page for a result; the test opens that page itself, changes
 * switches and dialog items, then hands the result back to the editor before saving the mode and
 * reading the profile. Order matters: openSmartPage only peeks at the started intent and close
 * removes it, so each page must be closed before the next one opens. Other tests cover
 * free-version refusals, the whitelist app list and its loading thread, smart data driven by
 * screen broadcasts and traffic samples, and Wi-Fi locations learnt from cell changes.
 */
package net.valriza.open.ui.pro;

import static net.valriza.open.AppRunner.app;
import static net.valriza.open.AppRunner.click;
import static net.valriza.open.AppRunner.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.util.HashMap;

import net.valriza.open.AppRunner;
import net.valriza.open.AppSettings;
import net.valriza.open.R;
import net.valriza.open.ui.InstalledAppListActivity;
import net.valriza.open.ui.ModeDetailPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.BatteryUtils;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class SmartPagesTest {
    /**
     * Prefix for listener classes of the ui package that are named by string.
     */
    private static final String UI = "net.valriza.open.ui.";

    @Before
    public void setUp() {
        AppRunner.startService();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        AppRunner.drain();
    }

    /** Ticks the switch of the row that the given click listener opens. */
    private static void tick(View root, String listener) {
        // Scans every view for one whose click listener has exactly the given class name, then
        // ticks the first CheckBox inside it. A row that is not found fails the test with the
        // listener name.
        for (View v : AppRunner.views(root)) {
            if (shadowOf(v).getOnClickListener() != null
                    && shadowOf(v).getOnClickListener().getClass().getName().equals(listener)) {
                ((CheckBox) AppRunner.views(v).stream().filter(c -> c instanceof CheckBox).findFirst().get()).performClick();
                return;
            }
        }
        throw new AssertionError("no row with " + listener);
    }

    private static ModeDetailPage editBasicMode() {
        // Opens the editor straight on the built-in "Basic Mode" through the title extra, so
        // saving writes profile_basic mode.bin.
        return (ModeDetailPage) open(new Intent(app(), ModeDetailPage.class).putExtra("title", "Basic Mode").putExtra("type", 1));
    }

    /** Picks "Smart" for the connectivity row and returns the smart page it opens. */
    private static Activity openSmartPage(ModeDetailPage page, String choiceListener) {
        click(root(page), UI + choiceListener);
        // Item 3 is the smart choice, which is saved as "3" in the row's Connectivity key.
        choose(3);
        // peek leaves the request in the queue, where close later takes it.
        return open(shadowOf(page).peekNextStartedActivityForResult().intent);
    }

    /** Closes the smart page and hands its result to the mode editor, as Android does. */
    private static void close(ModeDetailPage page, Activity smart) {
        // Taking the request removes it from the queue. The page is then finished and its result
        // code and intent are handed to the editor, so the editor gets the result as it would on a
        // device.
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        smart.finish();
        shadowOf(page).receiveResult(request, shadowOf(smart).getResultCode(), shadowOf(smart).getResultIntent());
    }

    /** Opens the smart page of a connectivity row, flips the row's switch if asked, picks an item. */
    private static void setOnSmartPage(ModeDetailPage page, String choice, Class<?> row, boolean flip, int item) {
        Activity smart = openSmartPage(page, choice);
        if (flip) {
            // The switch is flipped before the row's dialog is used, so both changes reach the
            // editor in one result.
            tick(root(smart), row.getName());
        }
        click(root(smart), row);
        choose(item);
        close(page, smart);
    }

    @Test
    public void smartPageChoicesAndSwitchesAreSavedWithTheMode() {
        ModeDetailPage page = editBasicMode();

        // Ticking flips a switch, so the saved "false" for Wi-Fi, data and sync shows those
        // switches were on before; item 0 is saved as "0", and Bluetooth item 2 as "2".
        setOnSmartPage(page, "WifiChoiceListener", SmartWifiDelayClickListener.class, true, 0);
        setOnSmartPage(page, "DataChoiceListener", SmartDataDelayClickListener.class, true, 0);
        setOnSmartPage(page, "BluetoothChoiceListener", SmartBtScreenOffClickListener.class, false, 2);
        setOnSmartPage(page, "SyncChoiceListener", SmartSyncDisableClick.class, true, 0);

        // Saving writes every connectivity choice and smart-page value into the one profile file.
        click(root(page), UI + "ModeDetailHideListener");
        HashMap<String, String> mode = BatteryUtils.loadProfile("profile_basic mode.bin");
        assertEquals("3", mode.get("Connectivity_Wifi"));
        assertEquals("false", mode.get("Pro_SmartWifi_Delay"));
        assertEquals("0", mode.get("Pro_SmartWifi_Delay_Value"));
        assertEquals("3", mode.get("Connectivity_Data"));
        assertEquals("false", mode.get("Pro_SmartData_Delay"));
        assertEquals("0", mode.get("Pro_SmartData_Delay_Value"));
        assertEquals("3", mode.get("Connectivity_Bluetooth"));
        assertEquals("2", mode.get("Pro_SmartBT_ScreenOffControl_Value"));
        assertEquals("3", mode.get("Connectivity_Sync"));
        assertEquals("false", mode.get("Pro_SmartSync_AutoDisable"));
    }

    @Test
    public void periodicSyncChoosesTheConnectionsToBringUp() {
        ModeDetailPage page = editBasicMode();
        Activity sync = openSmartPage(page, "SyncChoiceListener");
        click(root(sync), SmartSyncDaysClickListener.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The periodic sync dialog lists two connections, with mobile data at position 1.
        assertEquals(2, dialog.getListView().getCount());
        assertEquals(app().getString(R.string.data_text), dialog.getListView().getItemAtPosition(1));
        choose(1);
        // The positive button is clicked directly on the saved dialog, and drain runs what it
        // posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.drain();
        close(page, sync);
        // Masking with 3 keeps the two connection bits; the expected 1 means Wi-Fi on and data off
        // after the data item was clicked.
        click(root(page), UI + "ModeDetailHideListener");
        // Bit 0x1 brings up Wi-Fi with each periodic sync, 0x2 mobile data.
        assertEquals(1, Integer.parseInt(BatteryUtils.loadProfile("profile_basic mode.bin").get("Pro_SmartSync_AutoSync_Value")) & 3);
    }

    @Test
    public void proChoicesAreRefusedInTheFreeVersion() {
        ModeDetailPage page = editBasicMode();
        Activity wifi = openSmartPage(page, "WifiChoiceListener");
        click(root(wifi), SmartWifiDelayClickListener.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 6 is a pro-only delay. It is refused with a toast, the same dialog stays open, and
        // the saved delay stays "1".
        choose(6);
        assertEquals(app().getString(R.string.pro_version_required_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        close(page, wifi);

        // Clears the earlier toast, so the Bluetooth refusal has to produce its own.
        ShadowToast.reset();
        Activity bt = openSmartPage(page, "BluetoothChoiceListener");
        // Ticking the screen-off switch is refused with the same toast, so the saved flag stays
        // "false".
        tick(root(bt), "net.valriza.open.ui.pro.SmartBtScreenOffClickListener");
        assertEquals(app().getString(R.string.pro_version_required_toast), ShadowToast.getTextOfLatestToast());
        close(page, bt);
        click(root(page), UI + "ModeDetailHideListener");
        HashMap<String, String> mode = BatteryUtils.loadProfile("profile_basic mode.bin");
        assertEquals("1", mode.get("Pro_SmartWifi_Delay_Value"));
        assertEquals("false", mode.get("Pro_SmartBT_ScreenOffControl"));
    }

    private static void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.processName = name;
        info.applicationInfo.name = name;
        // The uid comes from the name's length, so "com.example.mail" gets 10016; the smart-data
        // test rebuilds that uid for its running process.
        info.applicationInfo.uid = 10000 + name.length();
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    @Test
    public void whitelistAddsTickedAppsUpToTheFreeLimit() throws InterruptedException {
        // Four apps are installed, so ticking all of them goes past the free whitelist limit.
        for (String name : new String[] { "com.example.mail", "com.example.chat", "com.example.maps", "com.example.news" }) {
            install(name);
        }
        ModeDetailPage page = editBasicMode();
        Activity data = openSmartPage(page, "DataChoiceListener");
        click(root(data), SmartDataAppListClickListener.class);
        // The activity is built from the intent the data page started, and setup runs it through
        // to resumed.
        InstalledAppListActivity list = org.robolectric.Robolectric.buildActivity(InstalledAppListActivity.class,
                shadowOf(data).getNextStartedActivity()).setup().get();
        // The list fills on a thread of the app's; the screen is laid out once it is done.
        android.os.Looper main = android.os.Looper.getMainLooper();
        // Runs main-looper tasks one at a time until the loader thread exists or nothing is
        // queued. Each loader thread is then joined until none is alive, and drain runs the screen
        // updates it posted.
        while (!shadowOf(main).isIdle() && loader() == null) {
            shadowOf(main).runOneTask();
        }
        for (Thread t = loader(); t != null; t = loader()) {
            t.join();
        }
        AppRunner.drain();
        ListView apps = (ListView) AppRunner.views(root(list)).stream().filter(v -> v instanceof ListView).findFirst().get();
        int ticked = 0;
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            View row = apps.getAdapter().getView(i, null, apps);
            // Only the installed example apps are ticked, so any other rows stay unticked.
            if (rowName(row).startsWith("com.example.")) {
                ((CheckBox) AppRunner.views(row).stream().filter(c -> c instanceof CheckBox).findFirst().get()).performClick();
                ticked++;
            }
        }
        assertEquals(4, ticked);
        AppRunner.text(root(list), app().getString(R.string.btn_text_add_to_white_list)).performClick();
        // Four ticked apps are refused with a toast, and nothing is added to the whitelist.
        assertEquals(app().getString(R.string.white_list_tril_version_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BatteryUtils.getWhiteListSize(app()));

        // One box off: three apps fit the free version.
        ((CheckBox) AppRunner.views(apps.getAdapter().getView(0, null, apps)).stream()
                .filter(c -> c instanceof CheckBox).findFirst().get()).performClick();
        // With one box off, three apps are added and the list page finishes.
        AppRunner.text(root(list), app().getString(R.string.btn_text_add_to_white_list)).performClick();
        assertEquals(3, BatteryUtils.getWhiteListSize(app()));
        assertTrue(list.isFinishing());
    }

    @Test
    public void smartDataKeepsDataOnWhileAWhitelistedAppRuns() {
        install("com.example.mail");
        unnamed.AppItem mail = new unnamed.AppItem();
        mail.setSubtitle("com.example.mail");
        // Puts mail on the whitelist and turns on the whitelist flag in "Smart Mode" before that
        // mode is applied.
        SmartDataPage.addWhitelistApp(app(), mail);
        Prefs.put("SETTING_MOBILE_DATA_METHOD", "false");
        HashMap<String, String> smart = BatteryUtils.loadProfile("profile_smart mode.bin");
        smart.put("Pro_SmartData_Whitelist", "true");
        BatteryUtils.saveProfile("profile_smart mode.bin", smart);
        BatteryUtils.applyModeByName("Smart Mode");
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                "com.example.mail", 4242, null);
        // Gives the running process the same uid that install gave the package, which lets the app
        // tie the process to the whitelisted entry.
        process.uid = 10000 + "com.example.mail".length();
        android.app.ActivityManager am = (android.app.ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(java.util.Collections.singletonList(process));

        AppRunner.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Moves the main looper's clock 61 seconds on, so work delayed after screen-off runs; data
        // stays on because a whitelisted app is running.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        AppRunner.drain();
        assertTrue(unnamed.MobileDataAction.isMobileDataEnabled(app()));
        // The ten-minute wait over, a traffic sample in which the app moved no bytes turns data off.
        android.os.PowerManager pm = (android.os.PowerManager) app().getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIsInteractive(false);
        // The delay broadcast arrives while the screen is not interactive, so the traffic sample
        // that follows decides whether data stays on.
        AppRunner.broadcast(new Intent("SYSTEM_EVENT_WHITLIST_DELAY"));
        AppRunner.sampleTraffic();
        assertFalse(unnamed.MobileDataAction.isMobileDataEnabled(app()));

        shadowOf(pm).setIsInteractive(true);
        // Unlocking turns mobile data back on.
        AppRunner.broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(unnamed.MobileDataAction.isMobileDataEnabled(app()));
        // Only the app itself runs now.
        shadowOf(am).setProcesses(java.util.Collections.singletonList(
                new android.app.ActivityManager.RunningAppProcessInfo("net.valriza.open", 4000, null)));
        // With no whitelisted process running, the same screen-off wait now turns data off.
        AppRunner.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        AppRunner.drain();
        assertFalse(unnamed.MobileDataAction.isMobileDataEnabled(app()));
    }

    private static Thread loader() {
        // getAllStackTraces lists only live threads, so this returns null once the loader has
        // finished, which ends the join loop above.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getSimpleName().equals("ProgressDismissThread")).findFirst().orElse(null);
    }

    private static String rowName(View row) {
        // CheckBox is itself a TextView, so it is excluded; the first remaining text is the row's
        // name, or "" if the row has none.
        return AppRunner.views(row).stream().filter(v -> v instanceof android.widget.TextView && !(v instanceof CheckBox))
                .map(v -> ((android.widget.TextView) v).getText().toString()).findFirst().orElse("");
    }

    @Test
    public void learntWifiLocationsAreListedRenamedAndDeleted() {
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // A connected Wi-Fi network with a known BSSID is set up, along with a GSM cell. Each cell
        // change then adds a point to the location file, named "_0_" followed by the BSSID without
        // colons.
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wm).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The location feature is turned on directly in the in-memory settings map, not through a
        // screen.
        AppSettings.settingsMap.put("Pro_SmartWifi_Location", "true");
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4100, 27);
        shadowOf(tm).setCellLocation(cell);
        AppRunner.drain();
        assertEquals(1, BatteryUtils.loadLocation("_0_001122334455").points.size());
        GsmCellLocation next = new GsmCellLocation();
        next.setLacAndCid(4100, 28);
        shadowOf(tm).setCellLocation(next);
        AppRunner.drain();
        // Moving to cell 28 adds a second point to the same location.
        assertEquals(2, BatteryUtils.loadLocation("_0_001122334455").points.size());

        Activity locations = open(new Intent(app(), LocationActivity.class));
        // The SSID is shown inside quotes, as WifiInfo gives it.
        View row = AppRunner.text(root(locations), "\"HomeNet\"");
        View item = (View) row.getParent();
        assertTrue(AppRunner.shownText(item).contains(app().getString(R.string.location_state_connected)));

        item.performClick();
        choose(0);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) AppRunner.views(rename.getWindow().getDecorView()).stream().filter(v -> v instanceof EditText).findFirst().get();
        // Confirming with an empty name is refused with a toast.
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.drain();
        assertEquals(app().getString(R.string.ssid_edit_dialog_wrong_tip), ShadowToast.getTextOfLatestToast());

        item.performClick();
        choose(0);
        rename = ShadowAlertDialog.getLatestAlertDialog();
        field = (EditText) AppRunner.views(rename.getWindow().getDecorView()).stream().filter(v -> v instanceof EditText).findFirst().get();
        field.setText("Home");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.drain();
        // The new name is stored in the location's url field, and both learnt points are kept.
        assertEquals("Home", BatteryUtils.loadLocation("_0_001122334455").url);
        assertEquals(2, BatteryUtils.loadLocation("_0_001122334455").points.size());

        locations = open(new Intent(app(), LocationActivity.class));
        ((View) AppRunner.text(root(locations), "Home").getParent()).performClick();
        // Reopening the page shows the new name; item 1 of the row's dialog deletes the location
        // file.
        choose(1);
        assertFalse(new java.io.File(app().getFilesDir(), "_0_001122334455").exists());
    }
}
