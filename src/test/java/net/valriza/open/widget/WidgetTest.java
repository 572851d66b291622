/*
 * Robolectric tests that drive the battery widget end to end. Each test stores a slot order in
 * Prefs and creates a BatteryAppWidget through the shadowed AppWidgetManager. It then taps views
 * on the rendered widget and checks the resulting views, system settings or started activities.
 * setUp starts the app's service and posts a battery state of 76% unplugged. It also clears
 * BatteryAppWidget's static fields, so one test's state cannot carry into the next. The helpers
 * call AppRunner.drain after each placement and tap, before anything is read back.
 */
package net.valriza.open.widget;

import static net.valriza.open.AppRunner.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import net.valriza.open.AppRunner;
import net.valriza.open.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.AirplaneMode;
import unnamed.MobileDataAction;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi", shadows = WidgetHostShadow.class)
public class WidgetTest {
    /**
     * The config replaces the manager's shadow with WidgetHostShadow, so provider and partial
     * updates reach the widget created here.
     */
    private ShadowAppWidgetManager widgets;
    /**
     * Id of the widget from the last place call; widget() and tap() read it, so every test calls
     * place first.
     */
    private int id;

    @Before
    public void setUp() {
        AppRunner.startService();
        // Sent sticky, so receivers registered later still get this level-76, unplugged state.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        AppRunner.drain();
        // These statics outlive a single test, so they are reset here; a right side left shown or
        // items left set would otherwise carry into the next test.
        BatteryAppWidget.rightSideShown = false;
        BatteryAppWidget.widgetItems = null;
        widgets = shadowOf(AppWidgetManager.getInstance(app()));
    }

    private View widget() {
        return widgets.getViewFor(id);
    }

    /**
     * order is a comma-separated list of slot numbers, or empty; it is stored before createWidget
     * so that the new widget is built with it.
     */
    private void place(String order) {
        Prefs.put("widget_setting_order_value", order);
        id = widgets.createWidget(BatteryAppWidget.class, R.layout.appwidgetlayout);
        AppRunner.drain();
    }

    private void tap(int viewId) {
        // In Robolectric, performClick fires the pending intent that the widget set on this view.
        widget().findViewById(viewId).performClick();
        AppRunner.drain();
    }

    @Test
    public void widgetShowsRemainingTimeBatteryBarAndMode() {
        place("");
        // Remaining time must have the form "5h 12m"; the hours follow from the level set in
        // setUp.
        assertTrue(((TextView) widget().findViewById(R.id.wid_text_remain)).getText().toString().matches("\\d+h \\d+m"));
        assertEquals("Basic Mode", ((TextView) widget().findViewById(R.id.wid_text_mode_details)).getText().toString());
        assertNotNull(((ImageView) widget().findViewById(R.id.wid_progress_view)).getDrawable());
    }

    @Test
    public void arrowsSwitchBetweenStatusAndToggles() {
        place("");
        // The status side shows first; the right arrows swap it for the toggle side, and the plus
        // area swaps back.
        assertEquals(View.VISIBLE, widget().findViewById(R.id.wid_left_view).getVisibility());
        tap(R.id.right_arrows_layout);
        assertEquals(View.GONE, widget().findViewById(R.id.wid_left_view).getVisibility());
        assertEquals(View.VISIBLE, widget().findViewById(R.id.wid_right_view).getVisibility());
        tap(R.id.right_plus_layout);
        assertEquals(View.VISIBLE, widget().findViewById(R.id.wid_left_view).getVisibility());
    }

    @Test
    public void tappedSlotKeepsTheRestOfTheWidget() {
        // A launcher builds the whole widget anew from each full update, and Android hands each
        // broadcast to a new provider.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        place("2");
        tap(R.id.right_arrows_layout);
        // A new provider instance receives the slot-0 click directly, as a separate broadcast
        // would. With views recreated on every update, the asserts show that the full rebuild kept
        // the right side and the slot's pressed image.
        new BatteryAppWidget().onReceive(app(), new Intent("net.valriza.open.widget.click").putExtra("id", 0));
        assertEquals(View.VISIBLE, widget().findViewById(R.id.wid_right_view).getVisibility());
        assertEquals(R.drawable.wid_invert_pressed,
                shadowOf(((ImageView) widget().findViewById(R.id.check0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void slotsToggleTheirSettings() {
        // Radios start on, so each toggle below is seen to switch them off.
        AppRunner.radiosOnWithApnMethod();
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        ContentResolver cr = app().getContentResolver();
        // Both settings start at 1, so a tap is seen as a change to 0.
        Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.System.putInt(cr, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        // Six slots, one per box; after the loop the asserts expect five settings off and airplane
        // mode on.
        place("0,1,2,3,4,5");
        tap(R.id.right_arrows_layout);
        int[] boxes = { R.id.box0, R.id.box01, R.id.box02, R.id.box03, R.id.box04, R.id.box05 };
        for (int box : boxes) {
            tap(box);
        }
        assertFalse(wifi.isWifiEnabled());
        assertTrue(AirplaneMode.isAirplaneModeOn(app()));
        assertEquals(0, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, -1));
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(MobileDataAction.isMobileDataEnabled(app()));
        // The clicked slot shows its new state once the radio has had time to switch.
        AppRunner.await(() -> shadowOf(((ImageView) widget().findViewById(R.id.check0)).getDrawable())
                .getCreatedFromResId() == R.drawable.wid_wifi_off);

        // Robolectric keeps no vibrate setting, so the vibrate slot is not checked here.
        Prefs.put("widget_setting_order_value", "9,6");
        // The update action is sent so that the existing widget, under the same id, takes the new
        // order "9,6".
        AppRunner.broadcast(new Intent("net.valriza.open.widget.updata"));
        tap(R.id.box0);
        assertEquals(0, Settings.System.getInt(cr, Settings.System.HAPTIC_FEEDBACK_ENABLED, -1));
        tap(R.id.box01);
        // This slot opens a settings screen instead of toggling; the next started activity must
        // belong to the system settings package.
        Intent location = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.android.settings", location.getComponent().getPackageName());
    }

    @Test
    public void settingsScreenTogglesAndRefusesEditingInTheFreeVersion() {
        place("");
        tap(R.id.right_arrows_layout);
        tap(R.id.left_arrows_layout);
        // The left arrows on the toggle side start the settings activity, which is opened here so
        // that its fields can be read.
        BatteryWidgetSettings settings = (BatteryWidgetSettings) AppRunner.open(shadowOf(app()).getNextStartedActivity());
        settings.editButton.performClick();
        assertEquals(app().getString(R.string.pro_version_required_toast_widget), ShadowToast.getTextOfLatestToast());
        // editMode is a static field and must stay false after the refused edit.
        assertFalse(BatteryWidgetSettings.editMode);

        boolean airplane = AirplaneMode.isAirplaneModeOn(app());
        GridView bigBar = (GridView) AppRunner.views(settings.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof GridView).findFirst().get();
        // Row of the first item whose getType() is 1; the check after the click shows that it
        // toggles airplane mode.
        int airplaneRow = settings.bigBarItems.indexOf(settings.bigBarItems.stream().filter(w -> w.getType() == 1).findFirst().get());
        // The row number is passed as both the position and the id.
        bigBar.performItemClick(bigBar.getChildAt(airplaneRow), airplaneRow, airplaneRow);
        AppRunner.drain();
        assertNotEquals(airplane, AirplaneMode.isAirplaneModeOn(app()));
    }

    @Test
    public void modePopupActivatesTheChosenModeOrCloses() {
        place("");
        tap(R.id.wid_extend);
        WidgetModePopupActivity popup = (WidgetModePopupActivity) AppRunner.open(shadowOf(app()).getNextStartedActivity());
        // Dispatched before modePopup is read; the test relies on it for the popup's list to be in
        // place.
        popup.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        ListView list = (ListView) AppRunner.views(popup.modePopup).stream().filter(v -> v instanceof ListView).findFirst().get();
        // Stays -1 if no row is named "Max Savings Mode"; if several rows match, the last one
        // wins.
        int index = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Max Savings Mode".equals(((HashMap<?, ?>) list.getAdapter().getItem(i)).get("Name"))) {
                index = i;
            }
        }
        // A null view is passed, so the list's listener can use only the position and the id.
        list.performItemClick(null, index, index);
        AppRunner.text(popup.modePopup, app().getString(R.string.dialog_btn_activite_moed_text)).performClick();
        assertEquals("Max Savings Mode", Prefs.get("current_profile_name"));
        assertTrue(popup.isFinishing());

        // A second popup, opened directly, checks that the edit button closes it and leaves the
        // active mode unchanged.
        popup = (WidgetModePopupActivity) AppRunner.open(new Intent(app(), WidgetModePopupActivity.class));
        popup.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        AppRunner.text(popup.modePopup, app().getString(R.string.dialog_btn_edit_moed_text)).performClick();
        assertEquals("Max Savings Mode", Prefs.get("current_profile_name"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void brightnessSlotStepsThroughItsLevels() {
        // Slot 7 is stepped here; each tap starts an activity, which is opened before the settings
        // are read.
        place("7");
        tap(R.id.right_arrows_layout);
        ContentResolver cr = app().getContentResolver();
        int[] seen = new int[5];
        for (int i = 0; i < 5; i++) {
            tap(R.id.box0);
            AppRunner.open(shadowOf(app()).getNextStartedActivity());
            // Automatic mode is recorded as -1, so it counts as a level apart from any manual
            // value.
            seen[i] = Settings.System.getInt(cr, "screen_brightness_mode", 0) == 1 ? -1
                    : Settings.System.getInt(cr, "screen_brightness", 0);
        }
        // All five readings must differ, so five taps pass through five distinct levels; the array
        // text serves as the failure message.
        assertTrue(java.util.Arrays.toString(seen), java.util.Arrays.stream(seen).distinct().count() == 5);
    }
}
