/*
 * Routes taps from a ContextPopupMenu's rows: help opens the tip page for the menu's mode, upgrade
 * opens the pro comparison screen, and backup opens the backup/restore dialog, each logging an
 * analytics event.
 */
package net.valriza.open.components;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;
import net.valriza.open.ui.ProComparePage;
import net.valriza.open.ui.actdialogs.BackupRestoreDialog;

import unnamed.BatteryUtils;

class ContextPopupClickListener implements OnClickListener {
	
	final ContextPopupMenu owner;

	ContextPopupClickListener(ContextPopupMenu contextPopupMenu) {
		this.owner = contextPopupMenu;	
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
		case R.id.pop_help:
			BatteryUtils.openTipPage(owner.context, owner.mode);
			FlurryAgent.logEvent("home_more_help_tapped");
			break;
		case R.id.pop_upgrade:
			intent = new Intent(owner.context, ProComparePage.class);
			// A failed start is printed and swallowed, so the event is still logged; the backup
			// launch has no such guard.
			try {
				owner.context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			FlurryAgent.logEvent("home_more_pro_tapped");
			break;
		case R.id.pop_backup:
			intent = new Intent(owner.context, BackupRestoreDialog.class);
			owner.context.startActivity(intent);
			FlurryAgent.logEvent("home_more_backup_tapped");
			break;
		}
		// Also runs for unmatched ids, so any tap closes the menu.
		owner.dismiss();
	}

}
