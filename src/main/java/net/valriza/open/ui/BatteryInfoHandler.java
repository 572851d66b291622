/*
 * Builds the dialogs behind the battery info page's buttons, selected by the message code sent to
 * this handler. Code 3 shows a single-choice list of temperature denominations, with the stored
 * preference as the preselected index. Code 4 shows a numeric capacity entry dialog titled with
 * the device model. Any other code falls through the switch and does nothing.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.valriza.open.R;
import unnamed.Prefs;

class BatteryInfoHandler extends Handler {
	final BatteryInfoPage page;
	
	BatteryInfoHandler(BatteryInfoPage page) {
		this.page = page;
	}
	
	public void handleMessage(Message msg) {
		final BatteryInfoPage context = page;
		
		switch (msg.what) {
		case 3:
			// The TEMP_DENOMINATION preference is parsed with Integer.parseInt as the checked
			// index, so it must hold an integer string, or a NumberFormatException is thrown
			// before the dialog shows.
			new AlertDialog.Builder(page)
				.setTitle(R.string.battery_info_denomination)
				.setSingleChoiceItems(page.getResources().getStringArray(R.array.TEMP_DENOMINATION), Integer.parseInt(Prefs.get("TEMP_DENOMINATION")), new DenominationClickListener(this))
				.create()
				.show();
			break;
		case 4:
			final LinearLayout layout = new LinearLayout(page);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			TextView textView = new TextView(page);
			textView.setText(R.string.capacity_edit_dialog_tip);
			layout.addView(textView);
			
			final EditText editText = new EditText(page);
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			// With number-class input, a length limit of 4 caps the entry at four digits, so 9999
			// is the largest value that can be typed.
			final InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(4) };
			editText.setFilters(filters);
			editText.setFocusable(true);
			editText.requestFocus();
			layout.addView(editText);

			// The OK listener gets the EditText itself so it can read the entered digits when
			// pressed, and the cancel listener gets only this handler.
			new AlertDialog.Builder(context)
				.setTitle(Build.MODEL)
				.setView(layout)
				.setPositiveButton(R.string.dialog_button_ok_text, new CapacityEditClickListener(this, editText, context))
				.setNegativeButton(R.string.dialog_button_cancel_text, new DismissDialogClickListener(this))
				.create()
				.show();
			break;
		}
	}
}
