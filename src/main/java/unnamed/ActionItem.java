package unnamed;

import android.content.Context;

/**
 * Wraps one SyncActivityCheck (Wi-Fi toggle). The group name equals the action key.
 */
public class ActionItem extends ActionGroup {
	public ActionItem(Context c, String key, boolean tentative) {
		super(c);
		this.name = key;
		this.label = "Wifi";
		this.actions.add(new SyncActivityCheck(key, Boolean.valueOf(tentative)));
	}
}
