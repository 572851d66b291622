/*
 * On a long press, opens a dialog with a single-line text field prefilled with initialValue. The
 * OK button gets a SaveDetailListener holding this listener and the field, which makes key and
 * profileMap reachable through this object. The Cancel button gets a DismissDialogListener.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import net.valriza.open.R;

class EditDetailLongClickListener implements View.OnLongClickListener {
	final SmartSettingActivity.ProfileAdapter owner;
	final String key;
	final String initialValue;
	final HashMap<String, String> profileMap;

	EditDetailLongClickListener(SmartSettingActivity.ProfileAdapter owner, String initialValue,
			HashMap<String, String> map, String key) {
		this.owner = owner;
		this.initialValue = initialValue;
		this.profileMap = map;
		this.key = key;
	}

	@Override
	public boolean onLongClick(View view) {
		final SmartSettingActivity context = this.owner.activity;
		final EditText detailInput = new EditText(context);
		detailInput.setInputType(InputType.TYPE_CLASS_TEXT);
		// The filter caps typing and also the setText below, so a longer initialValue is cut to
		// its first 40 characters.
		InputFilter.LengthFilter filter = new InputFilter.LengthFilter(40);
		detailInput.setFilters(new InputFilter[] { filter });
		detailInput.setFocusable(true);
		detailInput.requestFocus();
		detailInput.setText(initialValue);

		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.detail_edit_dialog_title)
				.setView(detailInput)
				.setPositiveButton(R.string.dialog_button_ok_text,
						new SaveDetailListener(this, detailInput))
				.setNegativeButton(R.string.dialog_button_cancel_text,
						new DismissDialogListener(this)).create();
		dialog.show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
