/*
 * Static Robolectric helpers over the test Application: they start DaemonService, deliver alarms
 * and broadcasts, run queued looper work, open activities, and find, read or click views. Most
 * actions end with drain(), so the app's posted work has run before the caller checks results.
 * startService expects the app to have already requested the service. sampleTraffic expects the
 * repeating sample alarm that DataSwitcher sets to be scheduled.
 */
package net.valriza.open;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BatteryUtils;
import unnamed.Prefs;

/**
 * Test helper: starts the service that ValriZaApp asked for and lets queued work run.
 */
public final class AppRunner {

    private AppRunner() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates DaemonService from the intent the app started it with, as Android would. */
    public static DaemonService startService() {
        // A new process starts with an empty in-memory log and no battery reading.
        AppSettings.userLog.clear();
        // These statics outlive a single test in the same JVM, so they are reset here rather than
        // left from an earlier test.
        AppSettings.batteryLevel = 101;
        AppSettings.batteryStatus = 0;
        AppSettings.isLocationEnabled = false;
        AppSettings.whitelistWaitState = -1;
        AppSettings.bluetoothInUse = false;
        // Takes one recorded start request, so a second call finds a different one or none;
        // create() runs onCreate but not onStartCommand.
        Intent started = shadowOf(app()).getNextStartedService();
        DaemonService service = Robolectric.buildService(DaemonService.class, started).create().get();
        drain();
        fireDueAlarms();
        return service;
    }

    /** Delivers the alarms that are due now, as AlarmManager would. */
    public static void fireDueAlarms() {
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // Uses the wall clock, so DataSwitcher's alarm at now + 60000 ms is skipped here;
            // sampleTraffic sends that one instead.
            if (alarm.triggerAtTime <= System.currentTimeMillis() && alarm.operation != null) {
                // Sent alarms stay scheduled, so calling this twice delivers them twice, and
                // repeating alarms are not moved forward.
                app().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
            }
        }
        drain();
    }

    /** Sends the traffic sample of the service's repeating alarm, as AlarmManager would. */
    public static void sampleTraffic() {
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // Only a repeating alarm counts, so this throws once DataSwitcher(false) has cancelled
            // it.
            if (alarm.operation != null && alarm.interval > 0 && "SYSTEM_EVENT_SAMPLE_NETWORK_STATUS"
                    .equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                broadcast(shadowOf(alarm.operation).getSavedIntent());
                return;
            }
        }
        throw new AssertionError("no traffic sampling alarm");
    }

    /** Runs the main looper's due tasks and waits until the rule thread is idle. */
    public static void drain() {
        // Three rounds let work that one looper posts to another, or back, run as well. Each round
        // advances the main looper's clock by 100 ms, so main-thread tasks delayed past about 300
        // ms stay queued.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
    }

    /**
     * Wi-Fi, Bluetooth and sync on, and mobile data switched by the APN method: Android 15 has no
     * call that lets an app switch mobile data itself.
     */
    public static void radiosOnWithApnMethod() {
        // With "false", RightPageRefreshTask ignores connectivity broadcasts and sends no mobile
        // data messages.
        Prefs.put("SETTING_MOBILE_DATA_METHOD", "false");
        ((android.net.wifi.WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        android.bluetooth.BluetoothAdapter.getDefaultAdapter().enable();
        android.content.ContentResolver.setMasterSyncAutomatically(true);
    }

    /** Lets the main looper run until the condition holds, for work that the app does on threads. */
    public static void await(java.util.function.BooleanSupplier condition) {
        // Allows at most 100 rounds of 100 ms looper time and 50 ms real sleep, about 5 s of real
        // time, for background threads to finish.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more, so one met during the last sleep still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    /** Sends a broadcast to the registered receivers and lets their work run. */
    public static void broadcast(Intent intent) {
        app().sendBroadcast(intent);
        drain();
    }

    /** The user-visible log as the app keeps it in files/log.txt. */
    public static String userLog() {
        try {
            // Reads the same file that Logger.recordAction appends to, as UTF-8; a missing file
            // reads as an empty string, the same as an empty log.
            return new String(java.nio.file.Files.readAllBytes(
                    new java.io.File(app().getFilesDir(), "log.txt").toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** Starts the activity that the intent names and brings it to the resumed state. */
    public static Activity open(Intent intent) {
        try {
            // The intent must name its component explicitly, and that class must extend Activity,
            // or this throws.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            drain();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity that the given one started last. */
    public static Activity follow(Activity from) {
        // Each call consumes one recorded start of that activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        }
        return open(next);
    }

    /** The views under root, depth first. */
    public static List<View> views(View root) {
        // Pre-order: a parent comes before its children, and hidden views are included, so callers
        // filter with isShown.
        List<View> all = new ArrayList<View>();
        all.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.addAll(views(group.getChildAt(i)));
            }
        }
        return all;
    }

    /** The shown TextView whose text equals the given one. */
    public static TextView text(View root, String text) {
        for (View v : views(root)) {
            // contentEquals compares only the characters, so styled text matches plain text, and
            // the first match in views() order wins.
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no text \"" + text + "\" shown");
    }

    /** Clicks the first view under root whose click listener is of the given class. */
    public static View click(View root, Class<?> listener) {
        for (View v : views(root)) {
            // isInstance also matches subclasses, so BatteryInfoClickListener.class also finds a
            // view using FireFlyClickListener; visibility is not checked.
            if (listener.isInstance(shadowOf(v).getOnClickListener())) {
                v.performClick();
                drain();
                return v;
            }
        }
        throw new AssertionError("no view with a " + listener.getSimpleName());
    }

    /** As click(root, listener), naming the listener class, which may be package-private. */
    public static View click(View root, String listener) {
        try {
            // Class.forName needs the full name, such as
            // "net.valriza.open.ui.LeftPageProCompareListener", a class this package cannot name
            // as a literal.
            return click(root, Class.forName(listener));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Every text that is shown under root. */
    public static String shownText(View root) {
        StringBuilder sb = new StringBuilder();
        for (View v : views(root)) {
            // Each non-empty shown text is followed by a newline, in views() order.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                sb.append(((TextView) v).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Loads the whole profile through BatteryUtils, changes one key and saves the whole map back.
     */
    public static void editRule(String file, String key, String value) {
        HashMap<String, String> rule = BatteryUtils.loadProfile(file);
        rule.put(key, value);
        BatteryUtils.saveProfile(file, rule);
    }
}
