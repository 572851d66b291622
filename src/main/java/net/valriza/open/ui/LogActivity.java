/*
 * Builds a log viewer screen: a title bar with a back button, a log label image, and clear and
 * save buttons, with a scrollable text view below showing AppSettings.userLog newest first. The
 * text is read once in onCreate; onResume does not refresh it. Each title control gets a listener
 * constructed with this activity. A Flurry session is opened in onStart and closed in onStop.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import net.valriza.open.AppSettings;
import net.valriza.open.R;
import net.valriza.open.components.TitleRightButton;
import unnamed.BatteryUtils;

public class LogActivity extends Activity {
    /**
     * Kept as a field, unlike the other views, so it stays reachable after onCreate, for example
     * through the activity handed to the clear and backup listeners.
     */
    TextView logView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout root = new RelativeLayout(this);

        RelativeLayout title = new RelativeLayout(this);
        // Id 1 anchors the log area's BELOW rule, placing it under this bar.
        title.setId(1);
        title.setBackgroundResource(R.drawable.page_top_bar);

        LinearLayout back = new LinearLayout(this);
        back.setOrientation(LinearLayout.HORIZONTAL);
        back.setGravity(Gravity.CENTER_VERTICAL);
        // Id 111 anchors the label's RIGHT_OF rule. RelativeLayout resolves ids when it lays out,
        // so adding the back button later still works.
        back.setId(111);
        back.setBackgroundResource(R.drawable.selector_title_right_btn);
        back.setOnClickListener(new LogCloseClickListener(this));

        ImageView close = new ImageView(this);
        close.setImageResource(R.drawable.icon_btn_right_arrow);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        back.addView(close, closeParams);

        ImageView backArrow = new ImageView(this);
        backArrow.setBackgroundResource(R.drawable.icon_title_log);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        back.addView(backArrow, backParams);

        ImageView modeName = new ImageView(this);
        modeName.setImageResource(R.drawable.text_log);
        RelativeLayout.LayoutParams nameParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        BatteryUtils.scaleHeight(60));
        // Places the label just right of the back button and centres it vertically in the bar.
        nameParams.addRule(RelativeLayout.RIGHT_OF, 111);
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        title.addView(modeName, nameParams);

        // Container holding clear, a divider and save, pinned to the bar's right end.
        LinearLayout rightBtns = new LinearLayout(this);
        rightBtns.setOrientation(LinearLayout.HORIZONTAL);
        rightBtns.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        BatteryUtils.scaleHeight(60));
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        title.addView(rightBtns, rightParams);

        ImageView logH = new ImageView(this);
        logH.setBackgroundResource(R.drawable.v_line_title);
        LinearLayout.LayoutParams logHParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                BatteryUtils.scaleHeight(57));

        TitleRightButton clearLog = new TitleRightButton(this, 60);
        clearLog.setId(2);
        clearLog.setIconResource(R.drawable.icon_log_del);
        clearLog.setRootBackground(R.drawable.selector_title_right_btn);
        LinearLayout.LayoutParams clearLogParams = new LinearLayout.LayoutParams(BatteryUtils.scaleWidth(60), BatteryUtils.scaleHeight(60));
        // Clear is the first of the right-hand buttons; its size is scaled like the back button.
        rightBtns.addView(clearLog, clearLogParams);
        clearLog.setOnClickListener(new LogClearClickListener(this));

        ImageView line2 = new ImageView(this);
        line2.setId(3);
        line2.setBackgroundResource(R.drawable.v_line_title);
        LinearLayout.LayoutParams line2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                BatteryUtils.scaleHeight(57));
        rightBtns.addView(line2, line2Params);

        TitleRightButton backupLogFile = new TitleRightButton(this, 60);
        backupLogFile.setIconResource(R.drawable.icon_log_save);
        backupLogFile.setRootBackground(R.drawable.selector_title_right_btn);
        LinearLayout.LayoutParams backupLogFileParams = new LinearLayout.LayoutParams(BatteryUtils.scaleWidth(60), BatteryUtils.scaleHeight(60));
        rightBtns.addView(backupLogFile, backupLogFileParams);
        backupLogFile.setOnClickListener(new LogBackupClickListener(this));

        // The back button is 60 by 60 in scaled units, fixed at the bar's left and centred
        // vertically.
        RelativeLayout.LayoutParams backParams2 = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(60), BatteryUtils.scaleHeight(60));
        backParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams2.addRule(RelativeLayout.CENTER_VERTICAL);

        title.addView(back, backParams2);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root.addView(title, titleParams);

        logView = new TextView(this);
        logView.setSingleLine(false);
        logView.setVerticalScrollBarEnabled(true);
        logView.setTextSize(10);
        logView.setLineSpacing(5, 1);

        // Newest entries first
        StringBuffer sb = new StringBuffer();
        for (int i = AppSettings.userLog.size() - 1; i >= 0; i--) {
            sb.append(AppSettings.userLog.get(i));
        }
        logView.setText(sb.toString());

        ScrollView scroll = new ScrollView(this);
        // The ScrollView supplies the scrolling, since a plain TextView does not scroll its
        // content by itself.
        scroll.addView(logView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        RelativeLayout.LayoutParams logViewParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT);
        // The log area fills whatever space remains below the title bar.
        logViewParams.addRule(RelativeLayout.BELOW, 1);
        root.addView(scroll, logViewParams);

        RelativeLayout.LayoutParams bLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bLayoutParams.setMargins(0, 0, 0, BatteryUtils.scaleHeight(12));

        // Content is set once the whole tree is built; the no-title request earlier had to come
        // before this.
        setContentView(root);
    }

    @Override
    protected void onResume() {
        // The log text is not reloaded here, so new entries appear only when the activity is
        // created again.
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        // The session ends before the superclass stop runs, the reverse of onStart's order.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }
}
