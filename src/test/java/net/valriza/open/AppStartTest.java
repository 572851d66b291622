/*
 * Checks what ValriZaApp's start leaves behind. Robolectric creates the application before each
 * test, so its onCreate has already run when a test begins, and calling onCreate again acts as a
 * second start of the process. Results are read through Prefs, the BatteryUtils profile files,
 * AppSettings statics and the services and broadcasts the shadow application recorded.
 */
package net.valriza.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.BatteryUtils;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartWritesDefaultsAndCopiesProfilesSecondStartKeepsThem() {
        // onCreate ran before this line, so the first start's defaults are already written and
        // DaemonService has already been started.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("0", Prefs.get("VersionState"));
        assertEquals("true", Prefs.get("IsValriZaEnable"));
        assertEquals("Basic Mode", Prefs.get("current_profile_name"));
        assertEquals("7", Prefs.get("PreferenceVersion"));
        assertEquals(DaemonService.class.getName(),
                Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Max Savings Mode", BatteryUtils.loadProfile("profile_max savings mode.bin").get("Name"));
        assertEquals(1500, AppSettings.deviceInfo.capacity);

        // Editing the copied basic profile and then starting again shows that a second start keeps
        // an existing profile file instead of copying the default over it.
        HashMap<String, String> basic = BatteryUtils.loadProfile("profile_basic mode.bin");
        basic.put("Detail", "changed by the user");
        BatteryUtils.saveProfile("profile_basic mode.bin", basic);
        ((ValriZaApp) app).onCreate();
        assertEquals("changed by the user", BatteryUtils.loadProfile("profile_basic mode.bin").get("Detail"));
    }

    @Test
    public void startsOnADeviceWithoutMobileRadio() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is active and the mobile entry is null, so start must cope with having no mobile
        // network and report mobileConnected as false.
        Shadows.shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        ((ValriZaApp) RuntimeEnvironment.getApplication()).onCreate();
        assertFalse(AppSettings.mobileConnected);
    }

    @Test
    public void recordedActionReachesLogFileMemoryAndMainPage() {
        // Clearing the memory log first makes the recorded action the entry at index 0.
        AppSettings.userLog.clear();
        unnamed.Logger.recordAction("Wi-Fi turned off by the user");
        // One action reaches three places: the log file that AppRunner.userLog reads, the
        // in-memory list, and a broadcast that tells the main page to refresh its log area. Each
        // entry ends in a newline.
        assertTrue(AppRunner.userLog().endsWith("Wi-Fi turned off by the user\n"));
        assertTrue(AppSettings.userLog.get(0).endsWith("Wi-Fi turned off by the user\n"));
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "SYSTEM_EVENT_UPDATE_LOG_AREA".equals(i.getAction())));
    }
}
