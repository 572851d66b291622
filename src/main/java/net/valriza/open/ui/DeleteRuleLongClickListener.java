/*
 * On a long press of a rule row, asks for confirmation before deleting the rule stored under key;
 * the yes and cancel handlers both receive this listener.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.view.View;

import net.valriza.open.R;

class DeleteRuleLongClickListener implements View.OnLongClickListener {
    final SmartSettingActivity activity;
    final String key;

    DeleteRuleLongClickListener(SmartSettingActivity smartSettingActivity, String key) {
        activity = smartSettingActivity;
        this.key = key;
    }

    public boolean onLongClick(View v) {
        new AlertDialog.Builder(activity).setTitle(R.string.reset_dialog_title)
                .setMessage(R.string.delete_time_rule_tip)
                .setPositiveButton(R.string.btn_text_yes, new DeleteFileConfirmListener(this))
                .setNegativeButton(R.string.btn_text_cancel, new DialogCancelListener(this)).create().show();

        // Returning false leaves the long press unconsumed.
        return false;
    }
}
