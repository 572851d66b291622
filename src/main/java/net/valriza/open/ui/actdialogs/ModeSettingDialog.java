/*
 * Shows one mode profile, passed as a serialized HashMap under the "profile" extra, as a scrolling
 * list of setting rows with apply, delete and cancel buttons. Each row takes its label from
 * SettingOptions.modePowerLabels. Its coloured value comes from the profile's index into
 * modeDialogStrings and colorIds. The button listeners are built in the constructor and read the
 * profile field at click time, so onCreate must load it before any click.
 */
package net.valriza.open.ui.actdialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.SettingOptions;
import net.valriza.open.components.CustomDialogView;

import unnamed.BatteryUtils;

public class ModeSettingDialog extends Activity {

    /**
     * Package-private so SaveModeListener and DeleteModeListener can read it. Its keys include
     * "Name" and each SettingOptions.connectivityKeys entry, which holds an integer string.
     */
    HashMap<String, String> profile;
    private Intent intent;
    private boolean isDefault;
    /**
     * Resource ids in button order: apply, delete, cancel. onCreate picks them by position.
     */
    private int buttonLabels[] = {
        R.string.dialog_button_apply_text, R.string.dialog_button_del_text, R.string.dialog_button_cancel_text
    };
    private CustomDialogView dialogView;
    private android.view.View.OnClickListener applyListener;
    private android.view.View.OnClickListener deleteListener;
    private android.view.View.OnClickListener closeListener;


   public ModeSettingDialog() {
   
        applyListener = new SaveModeListener(this);
        deleteListener = new DeleteModeListener(this);
        closeListener = new CloseModeDialogListener(this);
   }

    /**
     * Builds one ProfileRow per connectivity key into a vertical LinearLayout, wraps it in a
     * ScrollView and adds that to rootLayout. connectivityKeys and modePowerLabels are indexed
     * together, so modePowerLabels needs at least as many entries.
     */
    private void addProfileRows(RelativeLayout rootLayout) {
        LinearLayout rowsContainer = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams;
        rowsContainer.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < SettingOptions.connectivityKeys.length; i++) {
            ProfileRow row = new ProfileRow(this, SettingOptions.modePowerLabels[i]);
            // The stored value is an index: "2" selects modeDialogStrings[2] shown in colour
            // colorIds[2]. A missing key or a non-number throws NumberFormatException, and an
            // index past either array throws.
            int modeValueIndex = Integer.parseInt(profile.get(SettingOptions.connectivityKeys[i]));
            row.setValue(SettingOptions.modeDialogStrings[modeValueIndex], SettingOptions.colorIds[modeValueIndex]);

            layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Every row gets a top margin of 10, and only the last row also gets a bottom margin
            // of 10. Rows are therefore evenly spaced, with the same gap after the final one.
            layoutParams.topMargin = BatteryUtils.scaleHeight(10);
            if (i == SettingOptions.connectivityKeys.length - 1) {
                layoutParams.bottomMargin = BatteryUtils.scaleHeight(10);
            }

            rowsContainer.addView(row, layoutParams);
        }

        ScrollView scrollView = new ScrollView(this);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.addView(rowsContainer, scrollParams);

        // The scroll area is a scaled 420 wide and fills rootLayout's height, which onCreate fixes
        // at a scaled 240. Rows that do not fit in that height scroll.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
        BatteryUtils.scaleWidth(420), RelativeLayout.LayoutParams.MATCH_PARENT);

        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.setMargins(0, 0, 0, 0);
        rootLayout.addView(scrollView, relativeParams);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, requested before setContentView as the framework
        // requires.
        requestWindowFeature(1);
        intent = getIntent();
        Bundle extras = intent.getExtras();

        // A missing "defult" extra counts as a default mode, so no delete button is offered.
        isDefault = intent.getBooleanExtra("defult", true);

        if (profile != null)
            profile.clear();

        // The cast assumes the "profile" extra holds a HashMap<String, String>. If the extra is
        // missing, profile is null and the next use of it throws.
        profile = (HashMap<String, String>)extras.getSerializable("profile");

        dialogView = new CustomDialogView(this);
        dialogView.setTitle(profile.get("Name"));

        // Default modes cannot be deleted, so they get no delete button
        if (isDefault) {
            dialogView.setButtonTexts(getString(buttonLabels[0]), null, getString(buttonLabels[2]));
        } else {
            dialogView.setButtonTexts(getString(buttonLabels[0]), getString(buttonLabels[1]), getString(buttonLabels[2]));
            dialogView.setRightButtonListener(deleteListener);
        }

        // Apply and cancel are wired in both cases, while the delete listener is attached only
        // when its button is shown.
        dialogView.setLeftButtonListener(applyListener);
        dialogView.setThirdButtonListener(closeListener);
        RelativeLayout rootLayout = new RelativeLayout(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, BatteryUtils.scaleHeight(240));

        rootLayout.setLayoutParams(layoutParams);
        addProfileRows(rootLayout);
        dialogView.addContentView(rootLayout);
        setContentView(dialogView);
    }


    /**
     * An inner class so it can call the activity's getString and getResources. It shows a white
     * label on the left and a coloured value on the right, each inset by a scaled 20.
     */
    class ProfileRow extends RelativeLayout {
        private TextView modeNameView;
        private TextView valueView;

        public ProfileRow(Context context, int modeLabelResId) {
            super(context);                      
            
            setLayoutParams(new android.widget.AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            modeNameView = new TextView(context);

            modeNameView.setTextSize(20F);
            modeNameView.setTextColor(Color.WHITE);
            modeNameView.setText(getString(modeLabelResId));
            android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.setMargins(BatteryUtils.scaleWidth(20), 0, 0, 0);
            addView(modeNameView, layoutParams);

            valueView = new TextView(context);

            valueView.setTextSize(20F);
            android.widget.RelativeLayout.LayoutParams layoutParams2 = new android.widget.RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
            layoutParams2.setMargins(0, 0, BatteryUtils.scaleWidth(20), 0);         
            addView(valueView, layoutParams2);                  
        }

        /**
         * tintResId is a colour resource id, resolved through getResources().getColor.
         */
        public void setValue(int valueResId, int tintResId) {
            valueView.setText(getString(valueResId));
            valueView.setTextColor(getResources().getColor(tintResId));
        }
    }
}
