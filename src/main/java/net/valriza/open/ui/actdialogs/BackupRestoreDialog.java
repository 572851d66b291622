/*
 * Shows the backup and restore choice as an Activity whose whole content is a CustomDialogView
 * with a short explanatory text. The constructor builds the three click listeners, and each one
 * holds this activity. A click can therefore copy files, start RestoreSettingsDialog or simply
 * finish this screen.
 */
package net.valriza.open.ui.actdialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import net.valriza.open.R;
import net.valriza.open.components.CustomDialogView;

import unnamed.BatteryUtils;

/**
 * Three-button dialog. Left backs up profiles to /sdcard/ValriZa/, right hands over to
 * RestoreSettingsDialog, and the third closes it.
 */
public class BackupRestoreDialog extends Activity {

    private CustomDialogView dialogView;
    private android.view.View.OnClickListener backupListener;
    private android.view.View.OnClickListener restoreListener;
    private android.view.View.OnClickListener cancelListener;

    /**
     * The listeners are created here, before onCreate runs, so they already exist when onCreate
     * hands them to the dialog view's buttons.
     */
    public BackupRestoreDialog() {
        backupListener = new BackupListener(this);
        restoreListener = new RestoreNavListener(this);
        cancelListener = new CancelBackupListener(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        dialogView = new CustomDialogView(this);
        dialogView.setTitle(getString(R.string.dialog_text_backuprestore));
        // Button texts go in the order left, right, third, matching the listener setters below.
        // Reordering one without the other swaps what each button does.
        dialogView.setButtonTexts(getString(R.string.dialog_btn_text_backup), getString(R.string.dialog_btn_text_restore), getString(R.string.dialog_button_cancel_text));
        dialogView.setLeftButtonListener(backupListener);
        dialogView.setRightButtonListener(restoreListener);
        dialogView.setThirdButtonListener(cancelListener);
        LinearLayout linearLayout = new LinearLayout(this);
        // The message area is fixed at 300 pixels tall and centres its text both ways.
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 300);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(this);
        textView.setPadding(BatteryUtils.scaleWidth(15), 0, BatteryUtils.scaleWidth(15), 0);
        textView.setText(R.string.dialog_backuprestore_text);
        linearLayout.addView(textView, new android.widget.LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogView.addContentView(linearLayout);
        setContentView(dialogView);
    }
}
