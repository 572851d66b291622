/*
 * Action group named by key and labelled Sync, holding one SyncAction built from the key and
 * tentative flag.
 */
package unnamed;

import android.content.Context;

public class SyncActionGroup extends ActionGroup {
	public SyncActionGroup(Context c, String key, boolean tentative) {
		super(c);
		this.name = key;
		this.label = "Sync";
		this.actions.add(new SyncAction(key, tentative));
	}
}
