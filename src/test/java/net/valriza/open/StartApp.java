/*
 * Runs the whole app once and saves a picture and the texts of each screen it reaches, without
 * asserting anything. A StandInServer answers the app's network calls. The service starts with a
 * sticky battery state, and the loading, introduction and main screens are followed in the order
 * the app opens them. Wi-Fi is then brought up, every notification is printed, an update notice
 * (if one was posted) is opened, and what the server recorded is printed last.
 */
package net.valriza.open;

import static net.valriza.open.AppRunner.app;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import net.valriza.open.net.core.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the app in Robolectric as Android would: the ValriZaApp from the manifest, its service,
 * then the launcher activity and the screens that the app itself opens from there. Each screen is
 * saved as target/screens/NN-Name.png and its shown texts are printed. Not part of the test run:
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class StartApp {
    private static StandInServer server;
    /**
     * Screen counter, incremented before use, so the first file is numbered 01.
     */
    private int count;

    /** The server stand-in from stubs/, up before the app starts, offering version 2.1.0. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer("2.1.0");
        server.useAsProxy();
    }

    @Test
    public void start() throws Exception {
        Settings.System.putInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        AppRunner.startService();
        // Sent sticky so screens that register later still get this state: 76 percent, on battery,
        // 312 tenths of a degree (31.2 °C) and health 2, BatteryManager's good health.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_PLUGGED, 0)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_HEALTH, 2));
        AppRunner.drain();

        Activity loading = AppRunner.open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        show(loading);
        // Two seconds on the main looper let the loading screen open the next screen, which follow
        // then picks up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity intro = AppRunner.follow(loading);
        show(intro);
        // The introduction's button is found by its shown text, and clicking it opens the main
        // window.
        AppRunner.text(intro.getWindow().getDecorView(), app().getString(R.string.btn_intr_text)).performClick();
        Activity main = AppRunner.follow(intro);
        show(main);

        // The phone joins Wi-Fi: the daily update flag is set, so the app asks the server.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast makes the app read the connected Wi-Fi network just set.
        AppRunner.broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("=== notification: " + shadowOf(n).getContentTitle() + " - " + shadowOf(n).getContentText());
        }
        Notification update = shadowOf(nm).getNotification(R.string.new_version_tip_text);
        // The update notice exists only if the server's version counts as new, so its screen is
        // shown only then.
        if (update != null) {
            show(AppRunner.open(shadowOf(update.contentIntent).getSavedIntent()));
        }
        System.out.println("=== server stand-in: registered " + server.registered + ", reports " + server.reports);
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // With count 3 the format gives "03-" followed by the activity's simple class name.
        String name = String.format("%02d-%s", ++count, activity.getClass().getSimpleName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The decor view must already be laid out, because a width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== " + name + " (target/screens/" + name + ".png)");
        // The screen's visible texts are printed after its file name on standard output.
        System.out.print(AppRunner.shownText(root));
    }
}
