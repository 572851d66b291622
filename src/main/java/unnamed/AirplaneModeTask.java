/*
 * Builds an ActionGroup holding one AirplaneMode action; the group name and the action's logged
 * key are the same string.
 */
package unnamed;

import android.content.Context;

/**
 * Wraps one AirplaneMode (airplane mode toggle). The group name equals the action key.
 */
public class AirplaneModeTask extends ActionGroup {
	public AirplaneModeTask(Context c, String key, boolean tentative) {
		super(c);
		this.name = key;
		this.label = "Airplane";
		this.actions.add(new AirplaneMode(key, tentative));
	}
}
