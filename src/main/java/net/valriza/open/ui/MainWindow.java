/*
 * Hosts the app's main screen as three pages in a FlipView, with the middle page at index 1.
 * onActivityResult chains request 88 to a SmartSettingActivity launch under request 89. A result
 * of 1 from request 88, or from that follow-up, posts handler messages 4, 5 and 6 after set
 * delays. onCreate also posts a one-time message 1, counts launches and shows tip dialogs at
 * certain counts. onStart and onStop pair the right page's receiver registration with an analytics
 * session. onResume stores the status bar height and refreshes the middle page.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RelativeLayout.LayoutParams;

import com.flurry.android.FlurryAgent;

import unnamed.AppInitializer;
import unnamed.BatteryUtils;
import unnamed.Prefs;

public class MainWindow extends Activity {

    FlipView flipView;

    private LeftPage leftPage;
    private MiddlePage middlePage;
    private RightPage rightPage;

    /**
     * Gets this activity; every delayed message in this class is posted to it.
     */
    private Handler handler = new MainWindowHandler(this);

    /**
     * Posts message 4 after 500 ms, 5 after 2000 ms and 6 after 4000 ms, in that order.
     */
    final void scheduleMessages() {
        handler.sendEmptyMessageDelayed(4, 500L);
        handler.sendEmptyMessageDelayed(5, 2000L);
        handler.sendEmptyMessageDelayed(6, 4000L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 88, result 1 posts the messages, and results 2 and 3 open
        // SmartSettingActivity with "scroll" set to true or false; any other result does nothing.
        if (requestCode == 88) {
            if (resultCode == 1) {
                scheduleMessages();
            } else if (resultCode == 2) {
                Intent intent = new Intent(this, SmartSettingActivity.class);
                intent.putExtra("scroll", true);
                startActivityForResult(intent, 89);
            } else if (resultCode == 3) {
                Intent intent = new Intent(this, SmartSettingActivity.class);
                intent.putExtra("scroll", false);
                startActivityForResult(intent, 89);
            }
        } else if (requestCode == 89 && resultCode == 1) {
            scheduleMessages();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        leftPage = new LeftPage(this);
        // The side pages are 160 scaled pixels wide, the middle page spans the full screen width,
        // and all three use the usable height.
        LayoutParams leftParams = new LayoutParams(BatteryUtils.scaleWidth(160),
                BatteryUtils.getUsableHeight());
        middlePage = new MiddlePage(this);
        LayoutParams middleParams = new LayoutParams(BatteryUtils.getScreenWidth(),
                BatteryUtils.getUsableHeight());
        rightPage = new RightPage(this, this);
        LayoutParams rightParams = new LayoutParams(BatteryUtils.scaleWidth(160),
                BatteryUtils.getUsableHeight());

        flipView = new FlipView(this, 1);
        // The pages are added left, middle and right; onKeyDown treats index 0 as the left page
        // and 1 as the middle one.
        flipView.addView(leftPage, leftParams);
        flipView.addView(middlePage, middleParams);
        flipView.addView(rightPage, rightParams);

        setContentView(flipView);

        // Integer.parseInt throws NumberFormatException if the stored value is not an integer. The
        // flag is set to 1 before message 1 is posted, so later launches skip this block.
        if (Integer.parseInt(Prefs.get("HadShowQuizDialog")) == 0) {
            Prefs.put("HadShowQuizDialog", Integer.toString(1));
            handler.sendEmptyMessageDelayed(1, 1000L);
        }

        AppInitializer.start(this);
        
        // The count is read before it is incremented, so the checks use the value from before this
        // launch: a count of 25 or 45 shows tip 15.
        int openTimes = BatteryUtils.getOpenTimes();
        BatteryUtils.increaseOpenTimes();
        if (openTimes == 25 || openTimes == 45) {
            BatteryUtils.showTipDialog(this, "tip_pre_rate_valriza", 15);
        }
        
        int versionState = Integer.parseInt(Prefs.get("VersionState"));
        // Tip 16 shows on every tenth count, including 0, and only while VersionState is 0; for
        // example, a count of 30 shows it and a count of 25 does not.
        if (openTimes % 10 == 0 && versionState == 0) {
            BatteryUtils.showTipDialog(this, "tip_pre_upgrade_to_pro", 16);
        }
    }

    /**
     * Shows the main page's current battery, mode and log again.
     */
    final void refresh() {
        middlePage.refresh();
    }

    @Override
    protected void onDestroy() {
        leftPage.onShow();
        middlePage.stopListening();
        rightPage.onShow();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true, so the Menu branch always reports the key as consumed.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu toggles between the left page and the middle page
            if(flipView.getCurrentPage() != 0){
                flipView.setCurrentPage(0);
            } else {
                flipView.setCurrentPage(1);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // From either side page, Back returns to the middle page and consumes the key.
            if (flipView.getCurrentPage() != 1) {
                flipView.setCurrentPage(1);
                return true;
            } else {
                // If handleBackPress returns false, the key is consumed; only true passes Back to
                // the default Activity handling.
                if (!middlePage.handleBackPress())
                    return true;
                handled = super.onKeyDown(keyCode, event);
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        Rect frame = new Rect();
        // The top of the visible display frame equals the status bar height, and it is stored
        // before the pages are refreshed.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        BatteryUtils.statusBarHeight = frame.top;

        leftPage.onHide();
        middlePage.refresh();
        rightPage.onHide();

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        // Receivers are registered on every start and unregistered in onStop, so each registration
        // has a matching removal.
        rightPage.registerReceivers();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        rightPage.unregisterReceivers();
    }
}
