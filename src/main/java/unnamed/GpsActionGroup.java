/*
 * Action group named by key and labelled Gps, holding one GpsAction built from the key and
 * tentative flag.
 */
package unnamed;

import android.content.Context;

public class GpsActionGroup extends ActionGroup {
	public GpsActionGroup(Context c, String key, boolean tentative) {
		super(c);
		this.name = key;
		this.label = "Gps";
		this.actions.add(new GpsAction(key, tentative));
	}
}
