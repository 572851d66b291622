/*
 * Lists installed packages that are not already in the white list, sorted by name, as rows with a
 * checkbox, an icon and a label, plus a button to add the checked apps. appList is created in
 * onCreate, filled and marked by loadInstalledApps and applyDefaultWhiteList, and read by
 * AppAdapter on every row. Every onResume sends message 1 to InstalledAppListHandler. A Flurry
 * session spans onStart to onStop.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.valriza.open.R;
import unnamed.AppItem;
import unnamed.BatteryUtils;
import unnamed.Prefs;

public class InstalledAppListActivity extends Activity {
    /**
     * Shared by the loader and the adapter; it must be created in onCreate before either touches
     * it.
     */
    ArrayList<AppItem> appList;
    ProgressDialog progressDialog;
    Handler handler;
    AppAdapter adapter;

    /**
     * Reads every installed package with no extra flags and builds an AppItem from its label,
     * icon, package name and process name. Items whose label equals a white-listed item's title
     * are skipped, so two apps with the same label are both hidden. Results are appended to
     * appList, which is then sorted.
     */
    final void loadInstalledApps() {
        PackageManager pm = this.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        ArrayList<AppItem> tempList = BatteryUtils.loadWhiteListApps(InstalledAppListActivity.this, pm);
        for (PackageInfo pkgInfo : packages) {
            AppItem appItem = new AppItem();
            try {
                // A label or icon that fails to load is logged and left unset; an item with no
                // title never equals a white-list entry, so it is still listed.
                appItem.setTitle(pkgInfo.applicationInfo.loadLabel(pm).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                appItem.setIcon(pkgInfo.applicationInfo.loadIcon(pm));
            } catch (Exception e) {
                e.printStackTrace();
            }
            appItem.setSummary(pkgInfo.applicationInfo.packageName);
            appItem.setSubtitle(pkgInfo.applicationInfo.processName);
            // Skip apps that are already in the white list
            boolean isExisted = false;
            for (AppItem tempItem : tempList) {
                if (tempItem.getTitle().equals(appItem.getTitle())) {
                    isExisted = true;
                    break;
                }
            }
            if (!isExisted) {
                appList.add(appItem);
            }
        }
        Collections.sort(appList, new AppNameComparator(this));
    }

    /**
     * Runs its marking only while the preference reads 0, and sets it to 1 before marking, so the
     * defaults apply at most once. The stored value must parse as an integer or parseInt throws.
     * Call it after the list is loaded, or the flag is spent with nothing checked.
     */
    final void applyDefaultWhiteList() {
        String tipDefault = Prefs.get("HadShowWhiteListTip");
        if (Integer.parseInt(tipDefault) == 0) {
            Prefs.put("HadShowWhiteListTip", Integer.toString(1));
            String[] defaultItems = getResources().getStringArray(R.array.whilt_list_default_apps);
            for (int i = 0; i < appList.size(); i++) {
                for (int j = 0; j < defaultItems.length; j++) {
                    // Matches on the summary, which holds the package name, against each name in
                    // the default resource array.
                    if (appList.get(i).getSummary().equals(defaultItems[j])) {
                        appList.get(i).setChecked(true);
                    }
                }
            }
        }
    }

    class AppAdapter extends BaseAdapter {

        private AppAdapter() {}

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the AppItem.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // Builds a fresh row on every call, ignoring the recycled view; the checkbox is set
            // from the item, and its listener is given that same item.
            AppItem item = appList.get(i);
            LinearLayout layout = new LinearLayout(InstalledAppListActivity.this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            CheckBox checkBox = new CheckBox(InstalledAppListActivity.this);
            checkBox.setChecked(item.isChecked());
            checkBox.setOnCheckedChangeListener(new InstalledAppCheckListener(this, item));
            ImageView appIcon = new ImageView(InstalledAppListActivity.this);
            appIcon.setImageDrawable(item.getIcon());
            TextView appName = new TextView(InstalledAppListActivity.this);
            appName.setText(item.getTitle());
            LinearLayout.LayoutParams iconParams =
                    new LinearLayout.LayoutParams(48, 48);
            iconParams.gravity = Gravity.CENTER_VERTICAL;
            LinearLayout.LayoutParams nameParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nameParams.gravity = Gravity.CENTER_VERTICAL;
            layout.addView(checkBox, nameParams);
            layout.addView(appIcon, iconParams);
            layout.addView(appName, nameParams);

            return layout;
        }
    }

    public InstalledAppListActivity() {
        handler = new InstalledAppListHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appList = new ArrayList<AppItem>();
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundResource(R.drawable.repeated_background);
        setContentView(layout);

        TextView title = new TextView(this);
        // Ids 1 and 3 anchor the list's BELOW and ABOVE rules, so the list fills the space between
        // the title and the button.
        title.setId(1);
        title.setText(getString(R.string.white_list_page_title));
        title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        title.setPadding(10, 0, 0, 0);

        ListView list = new ListView(this);
        list.setId(2);
        adapter = new AppAdapter();
        list.setAdapter(adapter);

        Button addToWhilt = new Button(this);
        addToWhilt.setText(getString(R.string.btn_text_add_to_white_list));
        addToWhilt.setId(3);
        addToWhilt.setOnClickListener(new WhiteListAddListener(this));

        RelativeLayout.LayoutParams lps =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        BatteryUtils.scaleHeight(50));
        lps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams listLps =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT);
        listLps.addRule(RelativeLayout.BELOW, 1);
        listLps.addRule(RelativeLayout.ABOVE, 3);

        RelativeLayout.LayoutParams btnLps =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        layout.addView(title, lps);
        layout.addView(addToWhilt, btnLps);
        layout.addView(list, listLps);
    }

    @Override
    protected void onResume() {
        // Sent on every resume, including the first, before the superclass call.
        handler.sendEmptyMessage(1);
        // The true argument logs this as a timed event.
        FlurryAgent.logEvent("Page_InstalledApp", true);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop so each visible period is one session.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
