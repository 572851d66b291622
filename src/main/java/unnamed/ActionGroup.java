/*
 * Bundles ToggleAction instances under a name and label. applyAll applies them in insertion order
 * with the group's context. Subclasses fill actions in their constructors, and callers tag groups
 * with integer ids.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public abstract class ActionGroup {
	protected ArrayList<Integer> ids;
	protected ArrayList<ToggleAction> actions;
	protected Context context;
	public String name;
	public String label;

	protected ActionGroup(Context c) {
		this.context = c;
		// Five is only the initial capacity; both lists grow without limit.
		this.ids = new ArrayList<Integer>(5);
		this.actions = new ArrayList<ToggleAction>(5);
	}

	public void applyAll() {
		for (ToggleAction currAction : this.actions) {
			currAction.apply(this.context);
		}
	}

	public void addId(int id) {
		ids.add(Integer.valueOf(id));
	}

	public ArrayList<Integer> getIds() {
		return ids;
	}
}
