/*
 * Shows a low-battery warning as a custom dialog activity. onCreate builds a CustomDialogView with
 * a title, a left button and a third button, each with its own listener, and an empty middle slot.
 * It then makes a full-width RelativeLayout whose height is scaled from 230 and passes it to
 * buildContent. buildContent fills that layout with two text lines: one shows the battery level
 * from AppSettings, the other the "ToMode" value from a profile loaded from low_battery_rule.bin.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.HashMap;

import net.valriza.open.AppSettings;
import net.valriza.open.R;
import net.valriza.open.components.CustomDialogView;

import unnamed.BatteryUtils;

public class LowBatteryDialog extends Activity {
    private CustomDialogView dialogView;
    /**
     * Filled by buildContent with the profile loaded from low_battery_rule.bin, so it stays null
     * until onCreate has run.
     */
    HashMap<String, String> ruleMap;
    /**
     * Assigned in buildContent, so it is null before onCreate.
     */
    private CheckBox checkBox;

    /**
     * Both listeners get this activity and are created with the instance, before onCreate runs.
     */
    private View.OnClickListener leftListener = new LowBatteryConfirmListener(this);

    private View.OnClickListener rightListener = new LowBatteryCancelListener(this);

    /**
     * Adds views only to the given layout and returns nothing; the caller must still attach that
     * layout to the dialog.
     */
    private void buildContent(RelativeLayout relativeLayout) {
        TextView textView = new TextView(this);
        // Id 1 is the anchor that the second text line refers to through RelativeLayout.BELOW.
        textView.setId(1);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        // getString puts the level plus a percent sign into the resource, so a level of 15 becomes
        // "15%", and Html.fromHtml renders any markup the resource contains.
        textView.setText(Html.fromHtml(getString(R.string.dialog_lowshort_text,
                AppSettings.batteryLevel + "%")));
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(10);
        layoutParams1.setMargins(BatteryUtils.scaleWidth(10), BatteryUtils.scaleWidth(15), 0, 0);

        relativeLayout.addView(textView, layoutParams1);

        ruleMap = BatteryUtils.loadProfile("low_battery_rule.bin");
        // If the profile has no "ToMode" key, get returns null, and getString formats it as the
        // text "null".
        String mode = ruleMap.get("ToMode");

        TextView textView1 = new TextView(this);
        textView1.setTextSize(16);
        textView1.setTextColor(Color.WHITE);
        textView1.setId(2);
        textView1.setText(Html.fromHtml(getString(R.string.dialog_lowlong_text, mode)));
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Places this line under the view with id 1, with a scaled 20 top margin separating the
        // two lines.
        layoutParams2.addRule(RelativeLayout.BELOW, 1);
        layoutParams2.setMargins(BatteryUtils.scaleWidth(10), BatteryUtils.scaleWidth(20), 0, 0);

        relativeLayout.addView(textView1, layoutParams2);
        
        // Footer row with a checkbox; it is built but never attached to the content.
        RelativeLayout relativeLayout1 = new RelativeLayout(this);

        TextView textView2 = new TextView(this);
        textView2.setTextColor(Color.WHITE);
        textView2.setText(R.string.dialog_low_bot_text);

        LayoutParams layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams4.setMargins(BatteryUtils.scaleWidth(10), 0, 0, 0);

        relativeLayout1.addView(textView2, layoutParams4);

        // Kept in a field rather than a local, unlike the other views built here.
        checkBox = new CheckBox(this);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setButtonDrawable(R.drawable.checkbox_selector);

        LayoutParams layoutParams5 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The label is pinned left and the checkbox right, both centered vertically, with matching
        // scaled 10 side margins.
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams5.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams5.setMargins(0, 0, BatteryUtils.scaleWidth(10), 0);

        relativeLayout1.addView(checkBox, layoutParams5);

        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView = new CustomDialogView(this);
        dialogView.setTitle(getResources().getString(R.string.dialog_low_battery_alert_text));

        // The null middle text leaves the middle button without a label, so only the left and
        // third buttons get listeners.
        dialogView.setButtonTexts(getString(R.string.dialog_low_leftbt_text), null,
                getString(R.string.dialog_low_rightbt_text));
        dialogView.setLeftButtonListener(this.leftListener);
        dialogView.setThirdButtonListener(this.rightListener);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, BatteryUtils
                .scaleHeight(230));
        relativeLayout.setLayoutParams(layoutParams);

        // Runs before addContentView, so the layout is already filled when the dialog takes it.
        buildContent(relativeLayout);

        dialogView.addContentView(relativeLayout);
        setContentView(dialogView);
    }
}
