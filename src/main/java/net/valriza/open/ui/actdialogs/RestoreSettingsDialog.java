/*
 * Offers the restore choices in a no-title Activity built around CustomDialogView. The left button
 * copies the bundled default profiles, the right copies profile files back from /sdcard/ValriZa/,
 * and the third closes the screen. The constructor creates the listeners with this activity so
 * they can show toasts and finish it. A Flurry session runs from onStart to onStop, so the events
 * the listeners log fall inside it.
 */
package net.valriza.open.ui.actdialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;
import net.valriza.open.components.CustomDialogView;

import unnamed.BatteryUtils;

public class RestoreSettingsDialog extends Activity {

    private CustomDialogView dialogView;
    private android.view.View.OnClickListener restoreDefaultListener;
    private android.view.View.OnClickListener restoreSdListener;
    private android.view.View.OnClickListener cancelListener;

    public RestoreSettingsDialog() {
        restoreDefaultListener = new RestoreDefaultListener(this);
        restoreSdListener = new RestoreSdListener(this);
        cancelListener = new CancelRestoreListener(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, as the framework requires for window features.
        requestWindowFeature(1);

        dialogView = new CustomDialogView(this);
        dialogView.setTitle(getString(R.string.system_data_off_dialog_title));
        // The text order left, right, third must match the three listener setters below.
        dialogView.setButtonTexts(getString(R.string.dialog_btn_text_restore_default), getString(R.string.dialog_btn_text_restore_from_sd), getString(R.string.dialog_button_cancel_text));
        dialogView.setLeftButtonListener(restoreDefaultListener);
        dialogView.setRightButtonListener(restoreSdListener);
        dialogView.setThirdButtonListener(cancelListener);
        LinearLayout rootLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, 280);
        rootLayout.setLayoutParams(params);
        rootLayout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(BatteryUtils.scaleWidth(15), 0, BatteryUtils.scaleWidth(15), 0);
        textView.setText(R.string.dialog_text_restore_setting);
        rootLayout.addView(textView, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogView.addContentView(rootLayout);
        setContentView(dialogView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop. The session opens after super.onStart and closes
        // before super.onStop.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");                                    
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);                                    
        super.onStop();
    }
    
    
}
