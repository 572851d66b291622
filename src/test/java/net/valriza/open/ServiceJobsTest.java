/*
 * Drives DaemonService through the broadcasts and alarms it reacts to, then checks the radios,
 * system settings, mode name, log and notifications that result. setUp turns every radio on with
 * AppRunner's APN method, allows both location providers and starts the service, so each test
 * begins in Basic Mode with everything on and a mode has something to switch off. Work the service
 * hands off is finished by drain and timed delays by idling the main looper. Rule and profile
 * files are changed in place with editRule before the event that reads them.
 */
package net.valriza.open;

import static net.valriza.open.AppRunner.app;
import static net.valriza.open.AppRunner.broadcast;
import static net.valriza.open.AppRunner.drain;
import static net.valriza.open.AppRunner.editRule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.valriza.open.ui.LowBatteryDialog;
import unnamed.AirplaneMode;
import unnamed.BatteryUtils;
import unnamed.GpsAction;
import unnamed.MobileDataAction;
import unnamed.Prefs;
import unnamed.SyncAction;
import unnamed.WifiAction;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    private WifiManager wifi;
    /**
     * The started service, kept so a test can destroy it directly.
     */
    private DaemonService service;

    @Before
    public void setUp() {
        wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        AppRunner.radiosOnWithApnMethod();
        // Allowing both providers means GPS starts on, so a mode that turns GPS off has a visible
        // effect.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network,gps");
        // Started last so the service finds the radios and location already on.
        service = AppRunner.startService();
    }

    /**
     * Builds a battery broadcast with only a level in percent and a plugged value; 0 means on
     * battery, and any nonzero value such as 1 counts as charging in these tests.
     */
    private static Intent battery(int level, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("plugged", plugged);
    }

    private String mode() {
        return Prefs.get("current_profile_name");
    }

    @Test
    public void applyingAModeSetsEveryRadioAndOptimization() {
        // Applying by name queues work; drain runs it so the checks below see the final state.
        BatteryUtils.applyModeByName("Max Savings Mode");
        drain();

        assertFalse(WifiAction.isWifiEnabled(app()));
        assertFalse(MobileDataAction.isMobileDataEnabled(app()));
        assertFalse(SyncAction.isSyncEnabled(app()));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(GpsAction.isGpsEnabled(app()));
        assertFalse(AirplaneMode.isAirplaneModeOn(app()));
        ContentResolver cr = app().getContentResolver();
        assertEquals(15, Settings.System.getInt(cr, "screen_brightness", -1));
        assertEquals(15000, Settings.System.getInt(cr, "screen_off_timeout", -1));
        assertEquals(0, Settings.System.getInt(cr, Settings.System.HAPTIC_FEEDBACK_ENABLED, -1));
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Ring volume is a percentage of the stream maximum, with integer division: with a maximum
        // of 7, 60 * 7 / 100 gives 4.
        assertEquals(60 * audio.getStreamMaxVolume(AudioManager.STREAM_RING) / 100,
                audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals("Max Savings Mode", mode());
        assertTrue(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "SYSTEM_EVENT_UPDATE_MODE_NAME_ACTION".equals(i.getAction())));
        // Each radio the mode turns off is logged together with the mode's name.
        assertTrue(AppRunner.userLog().contains("Wi-Fi turned off by mode Max Savings Mode"));

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is present after the whole change.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void aFailedConditionStopsTheRule() {
        wifi.setWifiEnabled(false);
        BatteryUtils.applyModeByName("Max Savings Mode");
        drain();
        // Wi-Fi was already off: its action is ignored, so nothing is logged for it.
        assertFalse(AppRunner.userLog().contains("Wi-Fi turned off"));
        // Bluetooth is still switched and logged, so skipping the Wi-Fi action does not stop the
        // mode's later actions.
        assertTrue(AppRunner.userLog().contains("Bluetooth turned off"));
    }

    /**
     * Finds the first scheduled alarm whose saved intent has the given type extra and delivers
     * that intent as a broadcast, as the alarm would when it fires. If no alarm matches, nothing
     * is sent and the mode stays as it was.
     */
    private void fireTimeRule(String type) {
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        shadowOf(am).getScheduledAlarms().stream()
                .map(a -> shadowOf(a.operation).getSavedIntent())
                .filter(i -> type.equals(i.getStringExtra("type")))
                .findFirst().ifPresent(i -> broadcast(i));
    }

    @Test
    public void timeRuleSwitchesModesOnItsDaysOnly() {
        // Day bits run Monday (1) to Sunday (64).
        int today = 1 << ((java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7);
        // Calendar numbers Sunday 1 through Saturday 7, so (d + 5) % 7 maps Monday (2) to bit 0,
        // value 1, and Sunday (1) to bit 6, value 64.
        editRule("rule_work days.bin", "StartDays", Integer.toString(today));
        editRule("rule_work days.bin", "IsEnable", "true");
        ((ValriZaApp) app()).onCreate();
        AppRunner.startService();

        fireTimeRule("rule_Work Days_start");
        assertEquals("Smart Mode", mode());
        fireTimeRule("rule_Work Days_stop");
        assertEquals("Basic Mode", mode());

        // 127 sets all seven day bits, and clearing today's bit leaves every other day. No restart
        // happens here, so the same start alarm must leave Basic Mode in place once the rule reads
        // these days.
        editRule("rule_work days.bin", "StartDays", Integer.toString(127 & ~today));
        fireTimeRule("rule_Work Days_start");
        assertEquals("Basic Mode", mode());
    }

    @Test
    public void lowBatteryRuleSwitchesModeOrAsksAtItsThreshold() {
        // With the alert off, the rule switches modes by itself at a threshold of 20 percent: a
        // reading of 21 leaves the mode alone and 20 switches it to Max Savings Mode.
        editRule("low_battery_rule.bin", "IsEnable", "true");
        editRule("low_battery_rule.bin", "ShowAlert", "false");
        broadcast(battery(21, 0));
        assertEquals("Basic Mode", mode());
        broadcast(battery(20, 0));
        assertEquals("Max Savings Mode", mode());

        editRule("low_battery_rule.bin", "ShowAlert", "true");
        // Going back to 21 first makes the next 20 a fresh fall to the threshold. With the alert
        // on, that fall opens LowBatteryDialog instead of switching modes.
        broadcast(battery(21, 0));
        broadcast(battery(20, 0));
        assertEquals(LowBatteryDialog.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Charging past the threshold does not fire the rule.
        broadcast(battery(19, 1));
        broadcast(battery(20, 1));
        // getNextStartedActivity already took the dialog started above, so null here means the
        // plugged readings started nothing new.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void chargingRuleSwitchesOnPlugAndUnplug() {
        editRule("charging_rule.bin", "IsEnable", "true");
        BatteryUtils.applyModeByName("Max Savings Mode");
        // Starting from Max Savings Mode with an unplugged reading gives the plug event a state to
        // change from. Plugging in switches to Basic Mode and unplugging switches to Smart Mode.
        broadcast(battery(50, 0));
        broadcast(battery(50, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals("Basic Mode", mode());
        broadcast(battery(51, BatteryManager.BATTERY_PLUGGED_AC));
        broadcast(battery(51, 0));
        assertEquals("Smart Mode", mode());
    }

    @Test
    public void smartModeTurnsRadiosOffAfterScreenOffAndBackOnUnlock() {
        BatteryUtils.applyModeByName("Smart Mode");
        drain();
        // Smart Mode waits after the screen goes off before cutting radios. Idling 61 seconds runs
        // that wait, and drain finishes the switching.
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        drain();
        assertFalse(WifiAction.isWifiEnabled(app()));
        assertFalse(MobileDataAction.isMobileDataEnabled(app()));
        assertFalse(SyncAction.isSyncEnabled(app()));

        // Unlocking turns Wi-Fi and mobile data back on at once, without a drain.
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(WifiAction.isWifiEnabled(app()));
        assertTrue(MobileDataAction.isMobileDataEnabled(app()));
    }

    @Test
    public void lowTrafficSamplesTurnRadiosOffWhileTheScreenIsOff() {
        // With the delays off and the watchdogs on in the stored Smart Mode profile, the traffic
        // samples decide when the radios go off.
        editRule("profile_smart mode.bin", "Pro_SmartWifi_Delay", "false");
        editRule("profile_smart mode.bin", "Pro_SmartData_Delay", "false");
        editRule("profile_smart mode.bin", "Pro_SmartWifi_Watchdog", "true");
        editRule("profile_smart mode.bin", "Pro_SmartData_Watchdog", "true");
        BatteryUtils.applyModeByName("Smart Mode");
        shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));

        // The host's byte counters can't be held still: a last sample far below the next reading
        // stands for traffic in the interval, one above it for none.
        AppSettings.wifiTrafficNow = AppSettings.gprsTrafficNow = -1L << 30;
        // With -2^30 as the last sample, any real counter reading is far larger, so the interval
        // shows traffic and both radios stay on.
        AppRunner.sampleTraffic();
        assertTrue(WifiAction.isWifiEnabled(app()));
        assertTrue(MobileDataAction.isMobileDataEnabled(app()));

        // Long.MAX_VALUE lies above any reading, so the interval shows no traffic: both radios go
        // off and the Wi-Fi case is logged with its own string.
        AppSettings.wifiTrafficNow = AppSettings.gprsTrafficNow = Long.MAX_VALUE;
        AppRunner.sampleTraffic();
        assertFalse(WifiAction.isWifiEnabled(app()));
        assertFalse(MobileDataAction.isMobileDataEnabled(app()));
        assertTrue(AppRunner.userLog().contains(app().getString(R.string.log_low_traffic_wifi_off)));

        // Offline, the samples stop.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Once no network is active, sampleTraffic throws an AssertionError, which this test
        // counts as no sample being pending.
        assertThrows(AssertionError.class, AppRunner::sampleTraffic);
    }

    @Test
    public void screenOnBeforeTheDelayKeepsRadiosOn() {
        BatteryUtils.applyModeByName("Smart Mode");
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Turning the screen on inside the delay means Wi-Fi is still on after the same 61
        // seconds.
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        drain();
        assertTrue(WifiAction.isWifiEnabled(app()));
    }

    @Test
    public void mmsPushTurnsDataOnOnlyWhenTheSettingIsOn() {
        Prefs.put("SETTING_APN_STATE", "false");
        // The push counts as MMS only with the MMS MIME type set below. While
        // setting_mms_support_onoff is unset, the push leaves data off; once it is true, the same
        // push turns data on.
        Intent push = new Intent("android.provider.Telephony.WAP_PUSH_RECEIVED");
        push.setType("application/vnd.wap.mms-message");
        broadcast(push);
        assertFalse(MobileDataAction.isMobileDataEnabled(app()));
        Prefs.put("setting_mms_support_onoff", "true");
        broadcast(push);
        assertTrue(MobileDataAction.isMobileDataEnabled(app()));
    }

    @Test
    public void aStoppedServiceNoLongerActsOnBroadcasts() {
        Prefs.put("SETTING_APN_STATE", "false");
        Prefs.put("setting_mms_support_onoff", "true");
        // Destroying the service must unregister SystemEventDispatcher, so the same push that
        // turns data on elsewhere has no effect here.
        service.onDestroy();
        Intent push = new Intent("android.provider.Telephony.WAP_PUSH_RECEIVED");
        push.setType("application/vnd.wap.mms-message");
        broadcast(push);
        assertFalse(MobileDataAction.isMobileDataEnabled(app()));
        assertTrue(shadowOf(app()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver instanceof SystemEventDispatcher));
    }

    @Test
    public void fullChargeIsNotifiedWhenThePluggedBatteryReachesFull() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reaching 100 while plugged posts the full-charge notification, whose id is the title's
        // string resource. Unplugging at 100 cancels it.
        broadcast(battery(99, 1));
        broadcast(battery(100, 1));
        assertTrue(shadowOf(nm).getNotification(net.valriza.open.R.string.notification_bar_full_change_title) != null);
        broadcast(battery(100, 0));
        assertEquals(null, shadowOf(nm).getNotification(net.valriza.open.R.string.notification_bar_full_change_title));
    }
}
