/*
 * Builds an ActionGroup holding one WifiAction; the group name and the action's key are the same
 * string.
 */
package unnamed;

import android.content.Context;

/**
 * Wraps one WifiAction (Wi-Fi toggle). The group name equals the action key.
 */
public class WifiActionGroup extends ActionGroup {
	public WifiActionGroup(Context c, String key, boolean tentative) {
		super(c);
		this.name = key;
		this.label = "Wifi";
		this.actions.add(new WifiAction(key, tentative));
	}
}
