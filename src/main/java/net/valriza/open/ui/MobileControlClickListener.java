/*
 * Lets the user choose how mobile data is controlled from SystemSettingsPage. On SDK levels above
 * 13 it only shows a toast saying the change is not supported. On lower levels it opens a
 * single-choice dialog, and MobileDataChoiceListener reaches the page, the labels and the row
 * through this object.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import net.valriza.open.R;
import net.valriza.open.components.DoubleLineIconItem;
import unnamed.BatteryUtils;
import unnamed.Prefs;

class MobileControlClickListener implements View.OnClickListener{

	final SystemSettingsPage page;
	final Context context;
	final String[] options;
	final DoubleLineIconItem item;
	
	MobileControlClickListener(SystemSettingsPage page,
			Context context,
			String[] options,
			DoubleLineIconItem item) {
		this.page = page;
		this.context = context;
		this.options = options;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		int api_level = BatteryUtils.getSdkVersion(context);
		if(api_level > 13) {
			Toast.makeText(
					context, 
					context.getString(R.string.do_not_support_modify_apn_toast),
					Toast.LENGTH_LONG).show();
		}
		else {
			String method = Prefs.get("SETTING_MOBILE_DATA_METHOD");
			// "true" maps to option 0. Anything else maps to option 1, including a missing
			// preference, because parseBoolean returns false for null.
			int select = (Boolean.parseBoolean(method)==true?0:1);
			new AlertDialog.Builder(context)
		    .setTitle(R.string.dialog_mobile_control_method_title)
    	    .setSingleChoiceItems(options, select, new MobileDataChoiceListener(this))
    	    .create()
    	    .show();
		}
	}
}
