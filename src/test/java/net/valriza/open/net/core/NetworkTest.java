/*
 * Tests the update check and the usage reports against a StandInServer reached through the HTTP
 * proxy properties. setUp makes Wi-Fi the active network, serves version 2.1.0 and starts the
 * service. serve swaps in a server that offers another version, and tearDown stops it and clears
 * the proxy properties. Results that arrive off the main thread are waited for with
 * AppRunner.await.
 */
package net.valriza.open.net.core;

import static net.valriza.open.AppRunner.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;


import net.valriza.open.AppRunner;
import net.valriza.open.R;
import net.valriza.open.ValriZaApp;
import net.valriza.open.ui.AboutActivity;
import net.valriza.open.ui.MainWindow;
import net.valriza.open.ui.NewVersionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import unnamed.Holder;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class NetworkTest {
    /**
     * The running server, replaced by serve and stopped after each test.
     */
    private StandInServer server;

    /**
     * Stops any earlier server first so that only one answers. The version, even null, is passed
     * on unchanged.
     */
    private void serve(String newestVersion) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new StandInServer(newestVersion);
        server.useAsProxy();
    }

    @Before
    public void setUp() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        serve("2.1.0");
        AppRunner.startService();
    }

    @After
    public void tearDown() {
        server.stop();
        // These JVM-wide properties would otherwise carry over to later tests in the same process.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Opens the About screen and clicks its update entry, found by its shown title. The result
     * arrives later, so callers wait for it.
     */
    private Activity checkFromAbout() {
        Activity about = AppRunner.open(new Intent(app(), AboutActivity.class));
        AppRunner.text(about.getWindow().getDecorView(), app().getString(R.string.about_page_item_title_update)).performClick();
        return about;
    }

    @Test
    public void aboutUpdateShowsTheNewVersionAndUpdateOpensItsDownload() {
        Activity about = checkFromAbout();
        // Waits until the About screen has started something, then follows it to the version
        // dialog, whose WebView shows the offered version.
        AppRunner.await(() -> shadowOf(about).peekNextStartedActivity() != null);
        Activity dialog = AppRunner.follow(about);
        assertTrue(dialog instanceof NewVersionDialog);
        WebView page = (WebView) AppRunner.views(dialog.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof WebView).findFirst().get();
        assertTrue(shadowOf(page).getLastLoadData().data.contains("ValriZa 2.1.0"));

        // Update starts a VIEW intent with the download address of the offered version.
        AppRunner.text(dialog.getWindow().getDecorView(), app().getString(R.string.update_dialog_btn_text_update)).performClick();
        Intent download = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.vendor.example/ValriZa-2.1.0.apk", download.getDataString());
    }

    @Test
    public void aboutUpdateTellsWhenThereIsNoNewVersionOrNoServer() throws Exception {
        // A version that is not newer gives the "no update" toast; with the server stopped, the
        // network error toast.
        serve("2.0.2");
        checkFromAbout();
        AppRunner.await(() -> app().getString(R.string.updata_result_no_update).equals(ShadowToast.getTextOfLatestToast()));

        server.stop();
        checkFromAbout();
        AppRunner.await(() -> app().getString(R.string.updata_result_network_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void versionCheckErrorCodes() throws Exception {
        // The holder starts at 1 and gets the result code on each call. The code is 1 when a newer
        // version is found and its info is returned, 0 when the offered version is not newer, -2
        // when the server is built with null, and -1 when the server is stopped. The last three
        // calls return null.
        Holder<Integer> code = new Holder<Integer>(1);
        LocalConfigCache cache = LocalConfigCache.getInstance(app());
        assertEquals("2.1.0", ServiceClient.checkClientVersion(app(), cache, code).getVersionNumber());
        assertEquals(1, (int) code.getValue());

        serve("2.0.2");
        assertNull(ServiceClient.checkClientVersion(app(), cache, code));
        assertEquals(0, (int) code.getValue());

        serve(null);
        assertNull(ServiceClient.checkClientVersion(app(), cache, code));
        assertEquals(-2, (int) code.getValue());

        server.stop();
        assertNull(ServiceClient.checkClientVersion(app(), cache, code));
        assertEquals(-1, (int) code.getValue());
    }

    @Test
    public void anEmptyLocalConfigBundleIsSkipped() throws Exception {
        // A zero-length file under this name in the files directory must not stop the check from
        // reaching the server's answer.
        new java.io.File(app().getFilesDir(), "9RC5R21").createNewFile();
        // As in a new process, the cache is built anew and reads the bundle.
        org.robolectric.util.ReflectionHelpers.setStaticField(LocalConfigCache.class, "instance", null);
        LocalConfigCache cache = LocalConfigCache.getInstance(app());
        assertEquals("2.1.0", ServiceClient.checkClientVersion(app(), cache, new Holder<Integer>(1)).getVersionNumber());
    }

    @Test
    public void automaticCheckNotifiesAndNotNowIgnoresThatVersion() {
        // The daily alarm has set the flag at the service's start; unlocking runs the check.
        AppRunner.broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(nm).getNotification(R.string.new_version_tip_text);
        assertNotNull(notice);

        // Opening the notification's saved intent shows the dialog. Not now stores the offered
        // version as ignored and closes the dialog.
        Activity dialog = AppRunner.open(shadowOf(notice.contentIntent).getSavedIntent());
        AppRunner.text(dialog.getWindow().getDecorView(), app().getString(R.string.update_dialog_btn_text_notnow)).performClick();
        assertEquals("2.1.0", Prefs.get("IGNORED_UPDATE_VERSION"));
        assertTrue(dialog.isFinishing());

        // With notices cleared and due alarms fired so the check is armed again, a second unlock
        // posts nothing because 2.1.0 is ignored.
        nm.cancelAll();
        AppRunner.fireDueAlarms();
        AppRunner.broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertNull(shadowOf(nm).getNotification(R.string.new_version_tip_text));
    }

    @Test
    public void startupRegistersAndAppOpeningsAreReported() {
        ((ValriZaApp) app()).onCreate();
        AppRunner.await(() -> !server.registered.isEmpty());

        // Two openings of the main window lead to exactly one report: four, two and two digits
        // joined by dashes, then ",1;".
        AppRunner.open(new Intent(app(), MainWindow.class));
        AppRunner.open(new Intent(app(), MainWindow.class));
        AppRunner.await(() -> server.reports.size() == 1);
        assertTrue(server.reports.get(0).matches("\\d{4}-\\d\\d-\\d\\d,1;"));
    }
}
