/*
 * Base for one switchable setting: the target enabled state plus a key that the shown subclasses
 * record after applying.
 */
package unnamed;

import android.content.Context;

public abstract class ToggleAction {
	protected String key;
	protected boolean enabled;

	public abstract void apply(Context c);
}
