/*
 * Robolectric tests drive the mode and rule screens of the settings activity from end to end. Each
 * test opens activities, clicks views by the listener class they carry and picks items in the
 * newest alert dialog. It then reads the saved profile files back through BatteryUtils and checks
 * them against what was chosen. The settings activity is reopened after each save, so its lists
 * are rebuilt from the files on disk. The choose and press helpers drain queued work after each
 * click, so a save has finished before the next assert runs.
 */
package net.valriza.open.ui;

import static net.valriza.open.AppRunner.app;
import static net.valriza.open.AppRunner.click;
import static net.valriza.open.AppRunner.follow;
import static net.valriza.open.AppRunner.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.HashMap;

import net.valriza.open.AppRunner;
import net.valriza.open.R;
import net.valriza.open.ui.actdialogs.ModeSettingDialog;
import net.valriza.open.ui.rule.ChargingRule;
import net.valriza.open.ui.rule.LowBatteryRule;
import net.valriza.open.ui.rule.TimeBasedRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BatteryUtils;
import unnamed.Prefs;

/**
 * The qualifiers fix a 320 by 533 dp hdpi screen, so every run lays the screens out the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class ModesRulesTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen opens with the app's service already started.
        AppRunner.startService();
    }

    private static View root(Activity a) {
        // The decor view is the top of the whole window, so searches from it also reach views
        // outside the content layout.
        return a.getWindow().getDecorView();
    }

    private static SmartSettingActivity settings() {
        // Each call opens a new instance, which is why tests call it again after a save to see the
        // mode list built from the files.
        return (SmartSettingActivity) open(new Intent(app(), SmartSettingActivity.class));
    }

    /** The row of the mode list that shows the named mode. */
    private static View modeRow(SmartSettingActivity s, String name) {
        // The index in profiles is also the adapter position, so getView at that index builds a
        // row for the same mode. Passing a null convert view builds a new row rather than reusing
        // the one on screen, but it carries the same listeners.
        for (int i = 0; i < s.profiles.size(); i++) {
            if (name.equals(s.profiles.get(i).get("Name"))) {
                return s.profileList.getAdapter().getView(i, null, s.profileList);
            }
        }
        // A missing name fails the test and names the mode that was looked for.
        throw new AssertionError("no mode " + name);
    }

    private static void choose(int item) {
        // The click goes to the newest dialog only; draining afterwards runs the work the click
        // posted, so its effects can be asserted at once.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        AppRunner.drain();
    }

    private static void press(int button) {
        // The button argument is one of the DialogInterface constants, such as BUTTON_POSITIVE or
        // BUTTON_NEUTRAL.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppRunner.drain();
    }

    private static ModeDetailPage newMode(String name) {
        SmartSettingActivity s = settings();
        // The create button starts the mode editor, and follow returns the activity that was
        // started. The name is typed in here, but nothing is written until saveWithWifi.
        click(root(s), CreateNewClickListener.class);
        ModeDetailPage page = (ModeDetailPage) follow(s);
        page.nameInput.setText(name);
        return page;
    }

    /** Picks the Wi-Fi choice in the mode editor and saves the mode. */
    private static void saveWithWifi(ModeDetailPage page, int choice) {
        click(root(page), WifiChoiceListener.class);
        choose(choice);
        // This click saves the mode. The file is named "profile_", then the lower-cased name, then
        // ".bin", so "Night" is saved as profile_night.bin.
        click(root(page), ModeDetailHideListener.class);
    }

    private static void rulesTab(SmartSettingActivity s) {
        click(root(s), AutomationTabListener.class);
    }

    private static long timeRuleAlarms(String name) {
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Counts only alarms whose saved intent has a "type" extra starting with "rule_" plus the
        // name plus "_". Alarms without that extra are filtered out. The name is not lower-cased
        // here, so "Gym" matches "rule_Gym_".
        return shadowOf(am).getScheduledAlarms().stream()
                .map(a -> shadowOf(a.operation).getSavedIntent().getStringExtra("type"))
                .filter(t -> t != null && t.startsWith("rule_" + name + "_")).count();
    }

    @Test
    public void createEditAndDescribeAMode() {
        ModeDetailPage page = newMode("Night");
        saveWithWifi(page, 1);
        assertEquals("Night", BatteryUtils.loadProfile("profile_night.bin").get("Name"));
        assertEquals("1", BatteryUtils.loadProfile("profile_night.bin").get("Connectivity_Wifi"));

        SmartSettingActivity s = settings();
        // Clicking an existing row opens the same editor on the saved mode, and saving again
        // overwrites the same file.
        click(modeRow(s, "Night"), ModeDetailClickListener.class);
        ModeDetailPage edit = (ModeDetailPage) follow(s);
        saveWithWifi(edit, 0);
        assertEquals("0", BatteryUtils.loadProfile("profile_night.bin").get("Connectivity_Wifi"));

        s = settings();
        View row = modeRow(s, "Night");
        // The row has no listener class the test can name for its long press, so the first view
        // with any long-click listener is used. Its dialog takes the text that is saved under
        // "Detail".
        AppRunner.views(row).stream().filter(v -> shadowOf(v).getOnLongClickListener() != null).findFirst().get().performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) AppRunner.views(dialog.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof EditText).findFirst().get()).setText("Quiet nights");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Quiet nights", BatteryUtils.loadProfile("profile_night.bin").get("Detail"));
    }

    @Test
    public void anExistingNameAsksBeforeOverwriting() {
        ModeDetailPage page = newMode("Basic Mode");
        saveWithWifi(page, 1);
        // "Basic Mode" already exists, so saving asks first. Neutral keeps the stored Wi-Fi value
        // "2", while positive on the second try overwrites it with "1".
        assertEquals(app().getString(R.string.file_name_confilct), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("2", BatteryUtils.loadProfile("profile_basic mode.bin").get("Connectivity_Wifi"));

        page = newMode("Basic Mode");
        saveWithWifi(page, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", BatteryUtils.loadProfile("profile_basic mode.bin").get("Connectivity_Wifi"));
    }

    @Test
    public void modeDialogAppliesAndDeletesButNotTheCurrentMode() {
        SmartSettingActivity s = settings();
        // This listener starts the ModeSettingDialog activity, whose Apply button makes this mode
        // the current one in Prefs.
        click(modeRow(s, "Max Savings Mode"), ApplyClickListener.class);
        Activity dialog = follow(s);
        assertTrue(dialog instanceof ModeSettingDialog);
        AppRunner.text(root(dialog), app().getString(R.string.dialog_button_apply_text)).performClick();
        AppRunner.drain();
        assertEquals("Max Savings Mode", Prefs.get("current_profile_name"));

        click(modeRow(s, "Max Savings Mode"), ApplyClickListener.class);
        dialog = follow(s);
        // Deleting the current mode is refused with a toast, and its file stays on disk.
        AppRunner.text(root(dialog), app().getString(R.string.dialog_button_del_text)).performClick();
        assertEquals(app().getString(R.string.delete_current_mode_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("Max Savings Mode", BatteryUtils.loadProfile("profile_max savings mode.bin").get("Name"));

        click(modeRow(s, "Smart Mode"), ApplyClickListener.class);
        dialog = follow(s);
        AppRunner.text(root(dialog), app().getString(R.string.dialog_button_del_text)).performClick();
        // A mode that is not current asks for confirmation, and pressing positive removes its
        // file.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new java.io.File(app().getFilesDir(), "profile_smart mode.bin").exists());
    }

    @Test
    public void mainPageModePopupActivatesTheChosenMode() {
        Activity main = open(new Intent(app(), MainWindow.class));
        MiddlePage page = (MiddlePage) AppRunner.views(root(main)).stream().filter(v -> v instanceof MiddlePage).findFirst().get();
        // Android tells the views when the window shows; Robolectric's window does not.
        root(main).dispatchWindowVisibilityChanged(View.VISIBLE);
        click(root(main), ActiveModeClickListener.class);
        // The index stays -1 if no row matches; when several rows match, the loop keeps the last
        // one.
        int index = -1;
        android.widget.ListView list = (android.widget.ListView) AppRunner.views(page.modeDialog).stream()
                .filter(v -> v instanceof android.widget.ListView).findFirst().get();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Smart Mode".equals(((HashMap<?, ?>) list.getAdapter().getItem(i)).get("Name"))) {
                index = i;
            }
        }
        list.performItemClick(null, index, index);
        // Only this click applies the mode picked in the popup and stores it as the current
        // profile name.
        click(page.modeDialog, ProfileRefreshClickListener.class);
        assertEquals("Smart Mode", Prefs.get("current_profile_name"));
        assertTrue(AppRunner.shownText(root(main)).contains("Smart Mode"));
    }

    @Test
    public void freeVersionLimitsModesAndRules() {
        SmartSettingActivity s = settings();
        rulesTab(s);
        click(root(s), CreateNewClickListener.class);
        // With only the built-in "Work Days" rule on disk, creating a time rule is allowed.
        assertTrue(follow(s) instanceof TimeBasedRule);

        // Copying "Work Days" under a new name puts two time rules on disk, and the free version
        // then refuses a third with a toast.
        HashMap<String, String> extra = BatteryUtils.loadProfile("rule_work days.bin");
        extra.put("Name", "Weekend");
        BatteryUtils.saveProfile("rule_weekend.bin", extra);
        s = settings();
        rulesTab(s);
        click(root(s), CreateNewClickListener.class);
        assertEquals(app().getString(R.string.pro_version_required_toast), ShadowToast.getTextOfLatestToast());
        // started drains this activity's queue of started intents, so a TimeBasedRule start here
        // would show up in its result.
        assertFalse(started(s).contains("TimeBasedRule"));

        // Two more copies of "Basic Mode" join the built-in modes, after which creating a mode is
        // refused in the same way.
        for (String name : new String[] { "one", "two" }) {
            HashMap<String, String> mode = BatteryUtils.loadProfile("profile_basic mode.bin");
            mode.put("Name", name);
            BatteryUtils.saveProfile("profile_" + name + ".bin", mode);
        }
        // Clears the rule step's toast, so the next assert can only pass on a new one.
        ShadowToast.reset();
        s = settings();
        click(root(s), CreateNewClickListener.class);
        assertEquals(app().getString(R.string.pro_version_required_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(started(s).contains("ModeDetailPage"));
    }

    /** The names of the activities that s has started, consumed. */
    private static String started(Activity s) {
        StringBuilder names = new StringBuilder();
        // Each getNextStartedActivity call removes one intent, so the loop ends on null and leaves
        // the queue empty.
        for (Intent i; (i = shadowOf(s).getNextStartedActivity()) != null;) {
            names.append(i.getComponent().getClassName()).append(' ');
        }
        return names.toString();
    }

    @Test
    public void timeRuleIsCreatedEditedSwitchedAndDeleted() {
        SmartSettingActivity s = settings();
        rulesTab(s);
        click(root(s), CreateNewClickListener.class);
        TimeBasedRule rule = (TimeBasedRule) follow(s);
        nameEdit(rule).setText("Gym");
        click(root(rule), classOf("TimeRuleSaveListener"));
        assertEquals("Gym", BatteryUtils.loadProfile("rule_gym.bin").get("Name"));
        // A saved, enabled time rule has two alarms whose type starts with its name.
        assertEquals(2, timeRuleAlarms("Gym"));

        s = settings();
        rulesTab(s);
        CheckBox enable = ruleSwitch(s, "Gym");
        // Unticking stores IsEnable as "false" and cancels both alarms; ticking again sets them
        // again.
        enable.performClick();
        assertEquals("false", BatteryUtils.loadProfile("rule_gym.bin").get("IsEnable"));
        assertEquals(0, timeRuleAlarms("Gym"));
        enable.performClick();
        assertEquals(2, timeRuleAlarms("Gym"));

        ruleItem(s, "Gym").performClick();
        TimeBasedRule edit = (TimeBasedRule) follow(s);
        nameEdit(edit).setText("Pool");
        // Renaming writes rule_pool.bin and removes rule_gym.bin, and the alarms are set again
        // under the new name.
        click(root(edit), classOf("TimeRuleSaveListener"));
        assertEquals("Pool", BatteryUtils.loadProfile("rule_pool.bin").get("Name"));
        assertFalse(new java.io.File(app().getFilesDir(), "rule_gym.bin").exists());
        assertEquals(2, timeRuleAlarms("Pool"));

        s = settings();
        rulesTab(s);
        // A long press on the rule asks for confirmation, and pressing positive deletes its file.
        ruleItem(s, "Pool").performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new java.io.File(app().getFilesDir(), "rule_pool.bin").exists());
    }

    private static EditText nameEdit(TimeBasedRule rule) {
        // The rule editor's name field is taken to be the first EditText in its window.
        return (EditText) AppRunner.views(root(rule)).stream().filter(v -> v instanceof EditText).findFirst().get();
    }

    private static View ruleItem(SmartSettingActivity s, String name) {
        // A rule row is found through its title text; the title's parent holds the whole row,
        // switch included.
        View title = AppRunner.text(root(s), name);
        return (View) title.getParent();
    }

    private static CheckBox ruleSwitch(SmartSettingActivity s, String name) {
        return (CheckBox) AppRunner.views(ruleItem(s, name)).stream().filter(v -> v instanceof CheckBox).findFirst().get();
    }

    @Test
    public void lowBatteryAndChargingRulesAreSetAndEnabled() {
        SmartSettingActivity s = settings();
        rulesTab(s);
        click(root(s), LowBatteryRuleClickListener.class);
        LowBatteryRule low = (LowBatteryRule) follow(s);
        click(root(low), classOf("ThresholdClickListener"));
        // Threshold item 4 is stored as "4", and target-mode item 2 as "Smart Mode".
        choose(4);
        click(root(low), classOf("ToModeClickListener"));
        choose(2);
        click(root(low), classOf("SaveLowBatteryClickListener"));
        HashMap<String, String> rule = BatteryUtils.loadProfile("low_battery_rule.bin");
        assertEquals("4", rule.get("Threshold"));
        assertEquals("Smart Mode", rule.get("ToMode"));

        s = settings();
        rulesTab(s);
        // The low-battery row's title carries the chosen threshold, so the row is found by that
        // full text.
        ruleSwitch(s, app().getString(R.string.smart_page_rule_low_item_title) + " 25%").performClick();
        assertEquals("true", BatteryUtils.loadProfile("low_battery_rule.bin").get("IsEnable"));

        click(root(s), ChargingRuleClickListener.class);
        ChargingRule charging = (ChargingRule) follow(s);
        click(root(charging), classOf("ChargingInModeClickListener"));
        // Charging item 1 is stored as "Max Savings Mode".
        choose(1);
        click(root(charging), classOf("SaveChargingClickListener"));
        assertEquals("Max Savings Mode", BatteryUtils.loadProfile("charging_rule.bin").get("InMode"));
        s = settings();
        rulesTab(s);
        ruleSwitch(s, app().getString(R.string.smart_page_rule_charging_item_title)).performClick();
        assertEquals("true", BatteryUtils.loadProfile("charging_rule.bin").get("IsEnable"));
    }

    private static Class<?> classOf(String name) {
        try {
            // Listener classes of the rule package are looked up by name, and a missing class
            // fails the test as an assertion.
            return Class.forName("net.valriza.open.ui.rule." + name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
