/*
 * Handles taps on a MorePopupMenu: help opens the battery introduction page, upgrade opens the pro
 * comparison screen, and backup logs an analytics event before opening the backup/restore dialog.
 * The owner popup is then dismissed.
 */
package net.valriza.open.components;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;
import net.valriza.open.ui.BatteryIntroductionPage;
import net.valriza.open.ui.ProComparePage;
import net.valriza.open.ui.actdialogs.BackupRestoreDialog;

class MorePopupClickListener implements OnClickListener {
    final MorePopupMenu owner;
    
    MorePopupClickListener(MorePopupMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch(v.getId()) {
            case R.id.pop_help:
                intent = new Intent(owner.context, BatteryIntroductionPage.class);
                owner.context.startActivity(intent);
                break;
            case R.id.pop_upgrade:
                intent = new Intent(owner.context, ProComparePage.class);
                // A failed launch is printed and swallowed so the popup still closes; the help and
                // backup launches are unguarded, so a failure there skips dismiss.
                try {
                    owner.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.pop_backup:
                FlurryAgent.logEvent("home_more_backup_tapped");
                intent = new Intent(owner.context, BackupRestoreDialog.class);
                owner.context.startActivity(intent);
                break;
        }
        owner.dismiss();
    }

}
