/*
 * Shows the options dialog for one saved location when its row is tapped. The title is the entry's
 * url, and the items come from R.array.location_dialog_items. Picks go to
 * LocationOptionsChoiceListener, which acts on this listener's entry and context. The Cancel label
 * sits on the positive button.
 */
package net.valriza.open.ui.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import net.valriza.open.R;
import unnamed.PointGroup;

class LocationOptionsClickListener implements View.OnClickListener {
	final LocationActivity.LocationAdapter owner;
	final Context context;
	final PointGroup entry;

	LocationOptionsClickListener(LocationActivity.LocationAdapter owner, Context context, PointGroup entry) {
		this.owner = owner;
		this.context = context;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(context)
				.setTitle(entry.url)
				.setItems(context.getResources().getStringArray(R.array.location_dialog_items), new LocationOptionsChoiceListener(this))
				.setPositiveButton(R.string.dialog_button_cancel_text, new LocationDialogCancelListener(this)).create()
				.show();
	}
}
