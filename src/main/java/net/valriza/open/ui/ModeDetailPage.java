/*
 * Edits one battery mode profile, held as a string-to-string map in profile, on a screen built
 * entirely in code. onCreate reads the "title" and "type" extras and loads the map, either from
 * the file named after the title (type 1) or from the file of the current profile recorded in
 * Prefs. It then fills three tab pages whose row subtitles are derived from the map's values, and
 * wires click listeners built with this activity and the rows. saveProfile writes the map to a
 * file named from the edited name, can apply it, and finishes the page. Child screens started with
 * request codes 1 to 4 can replace the whole map through onActivityResult.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.HashMap;

import net.valriza.open.AppSettings;
import net.valriza.open.R;
import net.valriza.open.SettingOptions;
import net.valriza.open.components.ContextPopupMenu;
import net.valriza.open.components.TitleRightButton;
import unnamed.BatteryUtils;
import unnamed.Prefs;

public class ModeDetailPage extends Activity
{
    ContextPopupMenu                           popupMenu;
    EditText                                   nameInput;

    /**
     * 2, the default when the extra is missing, marks a new profile: the keyboard opens at start
     * and saving checks for a file conflict. 1 loads the profile named by the title. Any value
     * other than 2 takes the rename path in saveProfile.
     */
    int                                        type;
    /**
     * Every row reads this map once in onCreate. All values are strings, numeric settings
     * included, and are parsed where they are shown.
     */
    HashMap<String, String>                    profile;
    View.OnClickListener                       clickListener  = new DeleteModeClickListener(this);
    int                                        defaultTab     = 4;
    /**
     * @param apply
     *            true - also apply the profile after saving
     */
    final void saveProfile(boolean apply)
    {

        // The new-profile branch names the file from the typed text in lower case, e.g. "Night"
        // becomes profile_night.bin under AppSettings.filesDir. Because of the lower-casing,
        // "Night" and "NIGHT" map to the same file.
        if (type == 2)
        {
            // Save the new profile and apply changes
            String newFileName = "profile_" + nameInput.getText().toString().toLowerCase() + ".bin";
            File f = new File(AppSettings.filesDir + "/" + newFileName);
            // When the file already exists nothing is saved here and the dialog decides. Yes hands
            // the file and the apply flag to SaveProfileListener, No goes to FinishOnClickListener
            // and Cancel to NoOpDialogListener.
            if (f.exists())
            {
                new AlertDialog.Builder(this).setTitle(R.string.reset_dialog_title).setMessage(
                        R.string.file_name_confilct).setPositiveButton(R.string.btn_text_yes,
                        new SaveProfileListener(this, f, apply)).setNeutralButton(R.string.btn_text_no,
                        new FinishOnClickListener(this)).setNegativeButton(R.string.btn_text_cancel,
                        new NoOpDialogListener(this)).create().show();
            }
            else
            {
                // Name and Detail are written into the map only on this conflict-free path, so the
                // saved map carries the typed name and the user-profile label.
                profile.put("Name", nameInput.getText().toString());
                profile.put("Detail", getString(R.string.user_profile_text));

                // f.getName() passes only the bare file name, not the full path used for the
                // existence check.
                BatteryUtils.saveProfile(f.getName(), profile);

                if (apply) {
                    // The mode is applied by the Name stored a few lines above, so it matches the
                    // file just written.
                    BatteryUtils.applyModeByName(profile.get("Name"));
                }
                finish();
            }
        }
        else
        {
            // do some cleaning up after renaming
            deleteFile("profile_" + profile.get("Name").toLowerCase() + ".bin");
            // Save the new profile and apply changes
            String newFileName = "profile_" + nameInput.getText().toString().toLowerCase() + ".bin";
            // The delete just above builds the old file name from the Name still in the map, so
            // Name must be overwritten only now. Renaming "Work" to "Office" deletes
            // profile_work.bin and then writes profile_office.bin. An unchanged name deletes and
            // rewrites the same file. This branch makes no existence check.
            profile.put("Name", nameInput.getText().toString());
            BatteryUtils.saveProfile(newFileName, profile);
            if (apply) {
                BatteryUtils.applyModeByName(profile.get("Name"));
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request codes 1 to 4 share one case. A result code of 1, not Activity.RESULT_OK (which
        // is -1), means the child put a map under "profile". That map replaces the current one
        // whole, while rows already on screen keep their old subtitles. Any other code or result
        // leaves the map as it was.
        switch (requestCode)
        {
            case 1:
            case 2:
            case 4:
            case 3:
                if (resultCode == 1) {
                    profile = (HashMap) data.getExtras().getSerializable("profile");
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which runs at the end of this
        // method; Android rejects the request once content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        String modeName = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 2);
        // Page title 
        final int titleBarID = 111;
        final RelativeLayout titleBar = new RelativeLayout(this);
        titleBar.setBackgroundResource(R.drawable.page_top_bar);

        // Left part
        LinearLayout leftBar = new LinearLayout(this);
        leftBar.setOrientation(LinearLayout.HORIZONTAL);
        leftBar.setGravity(Gravity.CENTER_VERTICAL);
        // RelativeLayout rules refer to siblings only by id, so the id 111 is what lets nameInput
        // be placed RIGHT_OF this bar.
        leftBar.setId(titleBarID);

        leftBar.setBackgroundResource(R.drawable.selector_title_right_btn);
        leftBar.setOnClickListener(new ModeDetailCloseListener(this));

        ImageView leftIcon = new ImageView(this);
        leftIcon.setImageResource(R.drawable.icon_btn_right_arrow);
        leftBar.addView(leftIcon, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView ico = new ImageView(this);
        ico.setBackgroundResource(R.drawable.icon_title_newmode);

        leftBar.addView(ico, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The back area is a square, 60 units on each side, both scaled by screen height.
        RelativeLayout.LayoutParams td1 = new RelativeLayout.LayoutParams(BatteryUtils.scaleHeight(60),
                BatteryUtils.scaleHeight(60));
        td1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        td1.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(leftBar, td1);

        // Right part
        LinearLayout rightBar = new LinearLayout(this);
        // nameInput's LEFT_OF rule refers to this id 333.
        rightBar.setId(333);
        rightBar.setOrientation(LinearLayout.HORIZONTAL);
        ImageView rightLine1 = new ImageView(this);

        rightLine1.setBackgroundResource(R.drawable.v_line_title);
        LinearLayout.LayoutParams td2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, BatteryUtils.scaleHeight(57));
        TitleRightButton rightBtn1 = new TitleRightButton(this, 60);
        rightBtn1.setIconResource(R.drawable.icon_btn_right_save);
        rightBtn1.setRootBackground(R.drawable.selector_title_right_btn);
        rightBtn1.setOnClickListener(new ModeDetailHideListener(this));

        ImageView rightLine2 = new ImageView(this);
        rightLine2.setBackgroundResource(R.drawable.v_line_title);
        TitleRightButton rightBtn2 = new TitleRightButton(this, 60);
        rightBtn2.setIconResource(R.drawable.input_clear);
        rightBtn2.setRootBackground(R.drawable.selector_title_right_btn);
        rightBtn2.setOnClickListener(new ModeDetailShowListener(this));

        ImageView rightLine3 = new ImageView(this);
        rightLine3.setBackgroundResource(R.drawable.v_line_title);

        TitleRightButton menuButton = new TitleRightButton(this, 60);
        menuButton.setId(2);
        menuButton.setIconResource(R.drawable.icon_title_rightmenu);
        menuButton.setRootBackground(R.drawable.selector_title_right_btn);
        menuButton.setOnClickListener( new TitleRightButtonListener(this, menuButton));

        // The children are added as clear, separator, save, separator, menu, so rightBtn2 sits
        // left of rightBtn1. Zero width with weight 1 gives the three buttons equal shares of what
        // the separators leave of the bar.
        rightBar.addView(rightBtn2, new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        rightBar.addView(rightLine2, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, BatteryUtils.scaleHeight(57)));
        rightBar.addView(rightBtn1, new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        rightBar.addView(rightLine3, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, BatteryUtils.scaleHeight(57)));
        rightBar.addView(menuButton, new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // The right bar has a fixed scaled width of 180, and the name field takes whatever width
        // is left in the middle.
        RelativeLayout.LayoutParams td3 = new RelativeLayout.LayoutParams(
                BatteryUtils.scaleWidth(180), LinearLayout.LayoutParams.WRAP_CONTENT);
        td3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        td3.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(rightBar, td3);

        // Center part
        nameInput = new EditText(this);
        nameInput.setText(modeName);
        nameInput.setSingleLine();
        nameInput.setHintTextColor(Color.WHITE);
        nameInput.setTextSize(16);
        nameInput.setTextColor(Color.WHITE);
        nameInput.setId(222);
        // The name is capped at 16 characters, which also bounds the length of the profile file
        // name built from it.
        nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        // Focusing the field selects the shown name, so typing replaces it instead of appending to
        // it.
        nameInput.setSelectAllOnFocus(true);
        nameInput.setBackgroundResource(R.drawable.input_bg);
        RelativeLayout.LayoutParams td5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The input stretches between the left bar and the right bar, which is why both need the
        // ids set above.
        td5.addRule(RelativeLayout.RIGHT_OF, titleBarID);
        td5.addRule(RelativeLayout.LEFT_OF, rightBar.getId());
        td5.addRule(RelativeLayout.CENTER_VERTICAL);
        td5.leftMargin = 10;

        titleBar.addView(nameInput, td5);

        // The keyboard opens at start only for a new profile, where typing a name is expected
        // first.
        if (type == 2)
        {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // This name is built whatever the type, so the stored "current_profile_name" must be
        // non-null even when a named profile is opened. For a new profile, the current profile's
        // file serves as the starting values.
        String currentProfileName = "profile_"
                + Prefs.get("current_profile_name").toLowerCase() + ".bin";

        // For example, type 1 with title "Sleep" loads profile_sleep.bin, while any other type
        // loads the current profile's file.
        profile = BatteryUtils.loadProfile((type == 1) ? "profile_" + modeName.toLowerCase() + ".bin"
                : currentProfileName);

        final LinearLayout optimization_page = new LinearLayout(this);
        optimization_page.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout connectivity_page = new LinearLayout(this);
        connectivity_page.setOrientation(LinearLayout.VERTICAL);
        // Only the optimization page starts visible. Each tab listener receives all three tabs and
        // all three pages so it can switch between them.
        connectivity_page.setVisibility(View.GONE);
        final LinearLayout smart_page = new LinearLayout(this);
        smart_page.setOrientation(LinearLayout.VERTICAL);
        smart_page.setVisibility(View.GONE);
        LinearLayout tab = new LinearLayout(this);
        tab.setOrientation(LinearLayout.HORIZONTAL);
        final Button tab1 = new Button(this);
        final Button tab2 = new Button(this);
        final Button tab3 = new Button(this);
        tab1.setBackgroundResource(R.drawable.selector_smart_page_on);
        tab1.setText(R.string.mode_detail_page_tab_opt);
        tab1.setTextSize(10);
        // Blue text marks the initially selected tab and grey the other two, matching the on and
        // off backgrounds.
        tab1.setTextColor(Color.rgb(85, 163, 225));
        tab1.setOnClickListener(new ModeDetailFirstTabListener(this, tab1, tab2, tab3, optimization_page, connectivity_page,
                smart_page));
        tab2.setBackgroundResource(R.drawable.selector_smart_page_off);
        tab2.setText(R.string.mode_detail_page_tab_conn);
        tab2.setTextSize(10);
        tab2.setTextColor(Color.rgb(100, 101, 106));
        tab2.setOnClickListener(new ModeDetailSecondTabListener(this, tab1, tab2, tab3, optimization_page, connectivity_page,
                smart_page));
        tab3.setBackgroundResource(R.drawable.selector_smart_page_off);
        tab3.setText(R.string.mode_detail_page_tab_pro);
        tab3.setTextSize(10);
        tab3.setTextColor(Color.rgb(100, 101, 106));
        tab3.setOnClickListener(new SmartTabClickListener(this, tab1, tab2, tab3, optimization_page, connectivity_page,
                smart_page));

        LinearLayout.LayoutParams p5 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The single p5 object, with weight 1, is shared by the three tab buttons, so they get
        // equal widths around the two separators.
        p5.weight = 1;
        ImageView v1 = new ImageView(this);
        v1.setBackgroundResource(R.drawable.page_title_separator);
        ImageView v2 = new ImageView(this);
        v2.setBackgroundResource(R.drawable.page_title_separator);
        LinearLayout.LayoutParams p6 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p6.gravity = Gravity.CENTER_VERTICAL;

        tab.addView(tab1, p5);
        tab.addView(v1, p6);
        tab.addView(tab2, p5);
        tab.addView(v2, p6);
        tab.addView(tab3, p5);

        int optMarginLR = 15;

        LinearLayout.LayoutParams t1p1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, BatteryUtils.scaleHeight(80));
        t1p1.setMargins(BatteryUtils.scaleWidth(optMarginLR), 0, BatteryUtils.scaleWidth(optMarginLR), 0);

        // read value
        boolean auto = Boolean.parseBoolean(profile.get("Optimization_Brightness_Auto"));
        // Each numeric key read in this method must be present and parse as an integer; otherwise
        // parseInt throws NumberFormatException and the page fails to open.
        int brightness = Integer.parseInt(profile.get("Optimization_Brightness_Value"));
        String subtitle = "";
        // The auto flag overrides the stored level. Otherwise the level is multiplied by ten, e.g.
        // a stored 7 shows as "70%".
        if(auto){
            subtitle = getString(R.string.brightness_mode_auto);
        }else{ //Map the level to real value.
            subtitle = Integer.toString(brightness * 10) + "%";
        }

        OptionItemView it1 = new OptionItemView(this);
        it1.setTitle3(R.string.brightness_mode_title);
        it1.setSubtitle(subtitle);
        it1.setIcon(R.drawable.icon_optimization_brightness);
        it1.setOnClickListener(new BrightnessClickListener(this, this, it1));

        // read value
        int timeoutIndex = Integer.parseInt(profile.get("Optimization_ScreenSleepTimer"));
        OptionItemView it2 = new OptionItemView(this);
        it2.setTitle3(R.string.screen_sleep_item_text);
        // The stored value is an index into timeoutLabels and must lie within that array's length;
        // e.g. 0 shows the first label.
        it2.setSubtitle(SettingOptions.timeoutLabels[timeoutIndex]);
        it2.setIcon(R.drawable.icon_optimization_sst);
        it2.setOnClickListener(new ScreenSleepClickListener(this, this, it2));

        int ringerVolume = Integer.parseInt(profile.get("Optimization_RingerVolume"));
        OptionItemView it3 = new OptionItemView(this);
        it3.setTitle3(R.string.ringer_volume_text);
        // The ringer volume is shown as stored with no scaling, e.g. 50 shows as "50%".
        it3.setSubtitle(ringerVolume + "%");
        it3.setIcon(R.drawable.icon_optimization_ringer);
        it3.setOnClickListener(new RingerVolumeListener(this, this, it3));

        final String optionItems[] = getResources().getStringArray(R.array.OPT_OPTIONS_OFF_ON);
        int hapticChoice = Integer.parseInt(profile.get("Optimization_Haptic"));
        OptionItemView it4 = new OptionItemView(this);
        it4.setTitle3(R.string.haptic_text);
        // Haptic and vibration both index the same off/on array, so a stored 0 shows its first
        // entry and 1 its second.
        it4.setSubtitle(optionItems[hapticChoice]);
        it4.setIcon(R.drawable.icon_optimization_hfb);
        it4.setOnClickListener(new HapticChoiceListener(this, this, optionItems, it4));

        int vibrationChoice = Integer.parseInt(profile.get("Optimization_Vibration"));
        OptionItemView it5 = new OptionItemView(this);
        it5.setTitle3(R.string.vibration_text);
        it5.setSubtitle(optionItems[vibrationChoice]);
        it5.setIcon(R.drawable.icon_optimization_vibration);
        it5.setOnClickListener(new VibrationChoiceListener(this, this, optionItems, it5));


        optimization_page.addView(it1, t1p1);
        optimization_page.addView(it2, t1p1);
        optimization_page.addView(it3, t1p1);
        optimization_page.addView(it4, t1p1);
        optimization_page.addView(it5, t1p1);

        final String optionItems2[] = getResources().getStringArray(R.array.OPT_OPTIONS_WIFI);
        // Each connectivity setting is stored as an index into its own option array. A value
        // outside that array throws ArrayIndexOutOfBoundsException while the page is being built.
        int DEFAULT_WIFI = Integer.parseInt(profile.get("Connectivity_Wifi"));
        OptionItemView it6 = new OptionItemView(this);
        it6.setTitle3(R.string.wifi_text);
        it6.setSubtitle(optionItems2[DEFAULT_WIFI]);
        it6.setIcon(R.drawable.icon_connectivity_wifi);
        connectivity_page.addView(it6, t1p1);
        it6.setOnClickListener(new WifiChoiceListener(this, this, optionItems2, it6));

        final String optionItems2X[] = getResources().getStringArray(R.array.OPT_OPTIONS_DATA);
        int DEFAULT_DATA = Integer.parseInt(profile.get("Connectivity_Data"));
        OptionItemView it7 = new OptionItemView(this);
        it7.setTitle3(R.string.data_text);
        it7.setSubtitle(optionItems2X[DEFAULT_DATA]);
        it7.setIcon(R.drawable.icon_connectivity_data);
        connectivity_page.addView(it7, t1p1);
        it7.setOnClickListener(new DataChoiceListener(this, this, optionItems2X, it7));

        final String optionItems2XX[] = getResources().getStringArray(R.array.OPT_OPTIONS_SYNC);
        int DEFAULT_SYNC = Integer.parseInt(profile.get("Connectivity_Sync"));
        OptionItemView it8 = new OptionItemView(this);
        it8.setTitle3(R.string.sync_text);
        it8.setSubtitle(optionItems2XX[DEFAULT_SYNC]);
        it8.setIcon(R.drawable.icon_connectivity_sync);
        connectivity_page.addView(it8, t1p1);
        it8.setOnClickListener(new SyncChoiceListener(this, this, optionItems2XX, it8));

        final String optionItems2XXX[] = getResources().getStringArray(R.array.OPT_OPTIONS_BT);
        int DEFAULT_BT = Integer.parseInt(profile.get("Connectivity_Bluetooth"));
        OptionItemView it9 = new OptionItemView(this);
        it9.setTitle3(R.string.bt_text);
        it9.setSubtitle(optionItems2XXX[DEFAULT_BT]);
        it9.setIcon(R.drawable.icon_connectivity_blue);
        connectivity_page.addView(it9, t1p1);
        it9.setOnClickListener(new BluetoothChoiceListener(this, this, optionItems2XXX, it9));

        final String[] optionItems2XXXX = getResources().getStringArray(R.array.OPT_OPTIONS_GPS);
        int DEFAULT_GPS = Integer.parseInt(profile.get("Connectivity_Gps"));
        OptionItemView it10 = new OptionItemView(this);
        it10.setTitle3(R.string.gps_text);
        it10.setSubtitle(optionItems2XXXX[DEFAULT_GPS]);
        it10.setIcon(R.drawable.icon_connectivity_gps);
        connectivity_page.addView(it10, t1p1);
        it10.setOnClickListener(new GpsChoiceListener(this, this, optionItems2XXXX, it10));

        final String[] optionItems2XXXXX = getResources().getStringArray(R.array.OPT_OPTIONS_AIRPLANE);
        int DEFAULT_AP = Integer.parseInt(profile.get("Connectivity_Airplane"));
        OptionItemView it11 = new OptionItemView(this);
        it11.setTitle3(R.string.airplane_text);
        it11.setSubtitle(optionItems2XXXXX[DEFAULT_AP]);
        it11.setIcon(R.drawable.wid_fly_no);
        connectivity_page.addView(it11, t1p1);
        it11.setOnClickListener(new AirplaneChoiceListener(this, this, optionItems2XXXXX, it11));

        // Rows on the smart page are ActionItemViews carrying only an icon and a title, since no
        // value is read from the map for them.
        ActionItemView sit1 = new ActionItemView(this);
        sit1.setTitle2(R.string.smart_wifi_text);
        sit1.setIcon(R.drawable.icon_pro_smart_wifi);
        sit1.setOnClickListener(new SmartWifiLaunchListener(this, this));

        ActionItemView sit2 = new ActionItemView(this);
        sit2.setTitle2(R.string.smart_data_text);
        sit2.setIcon(R.drawable.icon_pro_data);
        sit2.setOnClickListener(new SmartDataLaunchListener(this, this));

        ActionItemView sit3 = new ActionItemView(this);
        sit3.setTitle2(R.string.smart_sync_text);
        sit3.setIcon(R.drawable.icon_pro_sync);
        sit3.setOnClickListener(new SmartSyncLaunchListener(this, this));

        ActionItemView sit4 = new ActionItemView(this);
        sit4.setTitle2(R.string.smart_bt_text);
        sit4.setIcon(R.drawable.icon_pro_blue);
        sit4.setOnClickListener(new SmartBluetoothLaunchListener(this, this));

        
        smart_page.addView(sit1, t1p1);
        smart_page.addView(sit2, t1p1);
        smart_page.addView(sit3, t1p1);
        smart_page.addView(sit4, t1p1);

        // The root stacks the title bar, the tabs and the three pages. Each page asks for
        // FILL_PARENT, but GONE pages take no space, so the visible page fills the rest.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        root.addView(tab);

        LinearLayout.LayoutParams kl2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        root.addView(optimization_page, kl2);
        root.addView(connectivity_page, kl2);
        root.addView(smart_page, kl2);

        setContentView(root);
        // The tip is shown after the content is set, identified by the key string; the 4 is passed
        // through as given.
        BatteryUtils.showTipDialog(this, "tip_per_createmode_customing", 4);

    }

    /**
     * A setting row with the icon at the left, a title and a grey subtitle stacked at scaled top
     * offsets 15 and 45, and a gray line along its bottom.
     */
    class OptionItemView extends RelativeLayout {

        private TextView subtitle;
        private TextView title;
        private ImageView icon;
        private boolean selected;

        public OptionItemView(Context context) {
            super(context);

            setBackgroundResource(R.drawable.selector_button_item);
            icon = new ImageView(context);
            RelativeLayout.LayoutParams t1 = new RelativeLayout.LayoutParams(
                    BatteryUtils.scaleWidth(40), BatteryUtils.scaleHeight(40));
            t1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            t1.addRule(RelativeLayout.CENTER_VERTICAL);
            t1.leftMargin = 5;
            addView(icon, t1);

            title = new TextView(context);
            title.setTextSize(16);
            title.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams t2 = new RelativeLayout.LayoutParams (
                    BatteryUtils.scaleWidth(390), BatteryUtils.scaleHeight(30));
            t2.setMargins(BatteryUtils.scaleWidth(55), BatteryUtils.scaleHeight(15), 0, 0);
            addView(title, t2);

            subtitle = new TextView(context);
            subtitle.setTextSize(12);
            subtitle.setTextColor(Color.rgb(148, 148, 148));
            RelativeLayout.LayoutParams t3 = new RelativeLayout.LayoutParams (
                    BatteryUtils.scaleWidth(390), BatteryUtils.scaleHeight(30));
            t3.setMargins(BatteryUtils.scaleWidth(55), BatteryUtils.scaleHeight(45), 0, 0);
            addView(subtitle, t3);

            ImageView line = new ImageView(context);
            line.setBackgroundResource(R.drawable.gray_line);
            RelativeLayout.LayoutParams t4 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            t4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(line, t4);
        }

        public void setTitle3(int t) {
            title.setText(t);
        }

        public void setSubtitle(String s) {
            this.subtitle.setText(s);
        }

        public void setIcon(int icon) {
            this.icon.setBackgroundResource(icon);
        }

        @Override
        public boolean isSelected() {
            return selected;
        }
    }

    /**
     * An action row laid out like OptionItemView but with a single title centred vertically and no
     * subtitle.
     */
    class ActionItemView extends RelativeLayout {
        private ImageView icon;
        private TextView title;
        private boolean selected;

        public ActionItemView(Context context) {
            super(context);

            setBackgroundResource(R.drawable.selector_button_item);
            icon = new ImageView(context);
            RelativeLayout.LayoutParams t11 = new RelativeLayout.LayoutParams(
                    BatteryUtils.scaleWidth(40), BatteryUtils.scaleHeight(40));
            t11.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            t11.addRule(RelativeLayout.CENTER_VERTICAL);
            t11.leftMargin = BatteryUtils.scaleWidth(5);
            addView(icon, t11);

            title = new TextView(context);
            title.setTextSize(16);
            title.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams t12 = new RelativeLayout.LayoutParams(
                    BatteryUtils.scaleWidth(390), BatteryUtils.scaleHeight(30));
            t12.addRule(RelativeLayout.CENTER_VERTICAL);
            t12.leftMargin = BatteryUtils.scaleWidth(55);
            addView(title, t12);

            ImageView line = new ImageView(context);
            line.setBackgroundResource(R.drawable.gray_line);
            RelativeLayout.LayoutParams t13 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            t13.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(line, t13);
        }

        public void setTitle2(int t) {
            this.title.setText(t);
        }

        public void setIcon(int icon) {
            this.icon.setBackgroundResource(icon);
        }

        @Override
        public boolean isSelected() {
            return selected;
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // An analytics session opens each time the page starts; it is closed in onStop.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop()
    {
        // The session is ended before super.onStop, so the end call always follows the start made
        // in onStart.
        FlurryAgent.onEndSession(this);

        super.onStop();
    }
}
