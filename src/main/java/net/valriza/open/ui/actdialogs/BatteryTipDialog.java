/*
 * Shows one tip page, chosen by the "pageid" extra, with a title, an HTML message, up to two
 * button labels and an optional "don't show again" checkbox bar. onCreate reads the page number
 * into tipPage and builds the content views, then updateTip fills in the texts for that page.
 * TipActionListener and TipCloseListener read tipPage, bottomBar and checkBox at click time to
 * decide whether to write a preference before finishing. All three therefore have to be set up
 * before any click.
 */
package net.valriza.open.ui.actdialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.valriza.open.R;
import net.valriza.open.components.CustomDialogView;

import unnamed.BatteryUtils;

public class BatteryTipDialog extends Activity {

    private RelativeLayout rootLayout;
    private CustomDialogView dialogView;
    private TextView messageView;
    private android.view.View.OnClickListener okListener;
    private android.view.View.OnClickListener closeListener;
    /**
     * Package-private so the two tip listeners can read the checkbox and bar state when a button
     * is clicked.
     */
    CheckBox checkBox;
    RelativeLayout bottomBar;
    /**
     * Tip page number from the "pageid" extra, expected to be 0–17, and 0 when the extra is
     * missing. Values outside 0–17 match no case in updateTip, which leaves the title null.
     */
    int tipPage;
    private Intent intent;

    /**
     * Both listeners keep this activity so they can read tipPage and the checkbox when clicked,
     * and then finish it.
     */
    public BatteryTipDialog() {
        okListener = new TipActionListener(this);
        closeListener = new TipCloseListener(this);
    }

    /**
     * Picks the title, message and button labels for tipPage. The left label defaults to OK and
     * the closing label to null, and individual cases override them. Only pages 0, 1 and 7–14 make
     * the checkbox bar visible, since createBottomBar creates it hidden.
     */
    private void updateTip() {
        String leftText = getString(R.string.dialog_button_ok_text);
        String middleText = null;
        String rightText = null;

        switch (tipPage) {
            case 0:
                middleText = getString(R.string.tip_activemode);
                showMessage(1, R.string.tip_activemode_text);
                // Pages 0 and 1 keep the default OK label and no closing label, but still offer
                // the checkbox.
                bottomBar.setVisibility(View.VISIBLE);
                break;

            case 1:
                middleText = getString(R.string.tip_rightpage);
                showMessage(1, R.string.tip_rightpage_text);

                bottomBar.setVisibility(View.VISIBLE);
                break;
            // Pages 2 to 6 show only the message with the OK label. Their bar stays hidden, so
            // TipActionListener always stores their key as false.
            case 2:
                middleText = getString(R.string.tip_mode_mode);
                showMessage(1, R.string.tip_mode_mode_text);
                break;
            case 3:
                middleText = getString(R.string.tip_mode_automation);
                showMessage(1, R.string.tip_mode_automation_text);
                break;
            case 4:
                middleText = getString(R.string.tip_createmode_customing);
                showMessage(1, R.string.tip_createmode_customing_text);
                break;
            case 5:
                middleText = getString(R.string.tip_createmode_connectivity);
                showMessage(1, R.string.tip_createmode_connectivity_text);
                break;
            case 6:
                middleText = getString(R.string.tip_createmode_smart);
                showMessage(1, R.string.tip_createmode_smart_text);
                break;
            // Pages 7–10 pair an action label with a cancel label. For these pages
            // TipActionListener also opens a follow-up screen from the left button.
            case 7:
                middleText = getString(R.string.tip_title_batterytip);
                showMessage(1, R.string.tip_mid_batterytip1);
                leftText = getString(R.string.tip_btn_left_create_custom_mode);
                rightText = getString(R.string.dialog_button_cancel_text);
                bottomBar.setVisibility(View.VISIBLE);
                break;

            case 8:
                middleText = getString(R.string.tip_title_batterytip);
                showMessage(1, R.string.tip_mid_batterytip2);
                leftText = getString(R.string.tip_btn_left_automation);
                rightText = getString(R.string.dialog_button_cancel_text);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case 9:
                middleText = getString(R.string.tip_title_batterytip);
                showMessage(1, R.string.tip_mid_batterytip3);
                leftText = getString(R.string.tip_btn_left_automation);
                rightText = getString(R.string.dialog_button_cancel_text);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case 10:
                middleText = getString(R.string.tip_title_batterytip);
                showMessage(1, R.string.tip_mid_batterytip4);
                leftText = getString(R.string.tip_btn_left_automation);
                rightText = getString(R.string.dialog_button_cancel_text);
                bottomBar.setVisibility(View.VISIBLE);
                break;

            // Pages 11–14 change only the left label and set no closing label.
            case 11:
                middleText = getString(R.string.tip_title_batterytip);
                showMessage(1, R.string.tip_mid_batterytip5);
                leftText = getString(R.string.tip_btn_left_ok);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case 12:
                middleText = getString(R.string.tip_title_batterytip);
                showMessage(1, R.string.tip_mid_batterytip6);
                leftText = getString(R.string.tip_btn_left_ok);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case 13:
                middleText = getString(R.string.tip_title_batterytip);
                showMessage(1, R.string.tip_mid_batterytip7);
                leftText = getString(R.string.tip_btn_left_ok);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case 14:
                middleText = getString(R.string.tip_title_batterytip);
                showMessage(1, R.string.tip_mid_batterytip8);
                leftText = getString(R.string.tip_btn_left_ok);
                bottomBar.setVisibility(View.VISIBLE);
                break;

            // Pages 15–17 have no checkbox, and neither listener maps them to a key, so their
            // buttons only close the dialog.
            case 15:
                middleText = getString(R.string.tip_title_rate_valriza);
                showMessage(1, R.string.tip_mid_rate_valriza);
                leftText = getString(R.string.tip_btn_left_rate);
                rightText = getString(R.string.tip_btn_right_later);
                break;

            case 16:
                middleText = getString(R.string.tip_title_upgrade_to_pro);
                showMessage(1, R.string.tip_mid_upgrade_to_pro);
                leftText = getString(R.string.tip_btn_left_upgrade);
                rightText = getString(R.string.tip_btn_right_later);
                break;

            case 17:
                middleText = getString(R.string.tip_title_battery_update);
                showMessage(1, R.string.tip_mid_battery_update);
                leftText = getString(R.string.tip_btn_left_download);
                rightText = getString(R.string.tip_btn_right_later);
                break;
        }

        // A tipPage outside 0–17 reaches this point with middleText still null.
        dialogView.setTitle(middleText);
        // The right-button slot gets null and the closing label goes to the third slot. Clicks on
        // the third button go to TipCloseListener.
        dialogView.setButtonTexts(leftText, null, rightText);
    }

    /**
     * A showType of 0 sets the string as plain text, and any other value parses it with
     * Html.fromHtml. Every call in updateTip passes 1, so each tip string is read as HTML markup.
     */
    private void showMessage(int showType, int messageResId) {
        if (showType == 0)
            messageView.setText(getString(messageResId));
        else
            messageView.setText(Html.fromHtml(getString(messageResId)));
    }

    /**
     * Adds a centred, white, 16sp message view at the top of rootLayout, so rootLayout must
     * already exist when this runs.
     */
    private void createMessageView() {
        messageView = new TextView(this);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(16F);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(BatteryUtils.scaleWidth(20), BatteryUtils.scaleWidth(25), BatteryUtils.scaleWidth(20), BatteryUtils.scaleWidth(5));

        rootLayout.addView(messageView, layoutParams);
    }

    /**
     * Builds the checkbox bar pinned to the bottom of rootLayout, with the label on the left and
     * the checkbox on the right, both vertically centred.
     */
    private void createBottomBar() {
        bottomBar = new RelativeLayout(this);
        // Hidden at first. updateTip shows it for pages that offer the checkbox, and the listeners
        // test isShown() to learn whether it was offered.
        bottomBar.setVisibility(View.GONE);
        TextView tv = new TextView(this);
        tv.setText(getString(R.string.dialog_low_bot_text));
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(BatteryUtils.scaleWidth(20), 0, 0, 0);
        bottomBar.addView(tv, layoutParams);
        
        checkBox = new CheckBox(this);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setButtonDrawable(R.drawable.checkbox_selector);
        android.widget.RelativeLayout.LayoutParams layoutParams2 = new android.widget.RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams2.setMargins(0, 0, BatteryUtils.scaleWidth(10), 0);
        bottomBar.addView(checkBox, layoutParams2);
        
        android.widget.RelativeLayout.LayoutParams layoutParams3 = new android.widget.RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(bottomBar, layoutParams3);
    }
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before the setContentView
        // call below, otherwise the framework throws.
        requestWindowFeature(1);
        intent = getIntent();
        // A missing "pageid" extra means page 0.
        tipPage = intent.getIntExtra("pageid", 0);

        dialogView = new CustomDialogView(this);
        dialogView.setLeftButtonListener(okListener);
        dialogView.setThirdButtonListener(closeListener);
        setContentView(dialogView);
        rootLayout = new RelativeLayout(this);
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
        android.widget.LinearLayout.LayoutParams.MATCH_PARENT, BatteryUtils.scaleHeight(300));
        rootLayout.setLayoutParams(layoutParams);
        
        // Order matters here. Both builders add to rootLayout, and updateTip below uses
        // messageView and bottomBar, so calling updateTip earlier would throw a
        // NullPointerException.
        createMessageView();
        createBottomBar();
        
        dialogView.addContentView(rootLayout);
        updateTip();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key never reaches Activity.onKeyDown and is reported as not handled. Every
        // other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
