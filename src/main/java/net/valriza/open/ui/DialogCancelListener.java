/*
 * Button handler for the rule-deletion prompt that deliberately does nothing, so pressing it just
 * closes the dialog and leaves the rule file untouched.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final DeleteRuleLongClickListener owner;
	
	DialogCancelListener(DeleteRuleLongClickListener owner) {
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
