/*
 * Confirms a rule deletion started by DeleteRuleLongClickListener. It deletes the app-private file
 * named by that listener's key, then rebuilds the rule list so the removed entry no longer shows.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

class DeleteFileConfirmListener implements DialogInterface.OnClickListener {
	final DeleteRuleLongClickListener owner;
	
	DeleteFileConfirmListener(DeleteRuleLongClickListener owner) {
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.deleteFile(owner.key);
		owner.activity.rebuildRules();
	}
}
