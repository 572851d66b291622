/*
 * Makes a tap on a mode row the dialog's single selection: it records the position, sets only that
 * entry of checked to true, and asks the adapter to redraw.
 */
package net.valriza.open.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;

class ModeItemClickListener implements AdapterView.OnItemClickListener {
	final ModePopupDialog dialog;

	ModeItemClickListener(ModePopupDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.selectedIndex = position;
		for(int i=0;i<dialog.checked.length;i++) {
			if(i==position) {
				dialog.checked[i] = true;
			} else {
				dialog.checked[i] = false;
			}
		}
		dialog.adapter.notifyDataSetChanged();
	}
}
