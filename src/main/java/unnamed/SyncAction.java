/*
 * Reads and sets the master auto-sync flag through ContentResolver, then records key in the user
 * log and sends the widget update broadcast.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

/**
 * Master auto-sync toggle.
 */
public class SyncAction extends ToggleAction {

	public SyncAction(String key, Boolean tentative) {
		this.key = key;
		this.enabled = tentative;
	}

	public static boolean isSyncEnabled(Context c) {
		return ContentResolver.getMasterSyncAutomatically();
	}

	@Override
	public void apply(Context c) {
		ContentResolver.setMasterSyncAutomatically(enabled);
		Logger.recordAction(key);
		c.sendBroadcast(new Intent("action.net.valriza.open.widget.updata"));
	}
}
