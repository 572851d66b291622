/*
 * Builds an ActionGroup holding one MobileDataAction; the group name and the action's key are the
 * same string.
 */
package unnamed;

import android.content.Context;

/**
 * Wraps one MobileDataAction (mobile data toggle). The group name equals the action key.
 */
public class DataModeTask extends ActionGroup {
	public DataModeTask(Context c, String key, boolean tentative) {
		super(c);
		this.name = key;
		this.label = "Data";
		this.actions.add(new MobileDataAction(key, tentative));
	}
}
