/*
 * Asks for confirmation before deleting the profile open in ModeDetailPage. It builds a centred
 * text box naming the profile and shows a dialog with a delete button handled by
 * DeleteProfileListener and a cancel button with no listener. The page's popup menu is dismissed
 * once the dialog has been shown.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import net.valriza.open.R;
import unnamed.BatteryUtils;

class DeleteModeClickListener implements View.OnClickListener {
	
	final ModeDetailPage page;
	
	DeleteModeClickListener(ModeDetailPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		// This name is both the dialog title and the value handed to DeleteProfileListener.
		String profileName = page.profile.get("Name");
		LinearLayout layout = new LinearLayout(page);
		layout.setGravity(Gravity.CENTER);
		TextView textView = new TextView(page);
		textView.setText(page.getString(R.string.dialog_text_del_modes,
				profileName));
		textView.setTextSize(16.0F);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(-1);
		// -1 is MATCH_PARENT for the width. The height and margins go through the BatteryUtils
		// scaling helpers rather than raw pixel values.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
				BatteryUtils.scaleHeight(150));
		params.setMargins(BatteryUtils.scaleWidth(15),
				BatteryUtils.scaleWidth(5), BatteryUtils.scaleWidth(15),
				BatteryUtils.scaleWidth(5));
		layout.addView(textView, params);
		new AlertDialog.Builder(page).setTitle(profileName)
				.setView(layout)
				.setPositiveButton(R.string.dialog_button_del_text,
						new DeleteProfileListener(this, profileName))
				.setNegativeButton(R.string.dialog_button_cancel_text, null)
				.create().show();
		page.popupMenu.dismiss();
	}
}
