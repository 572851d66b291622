/*
 * Builds a popup view in code with a titled top bar, a description text, a compare button and a
 * bottom row holding OK and Cancel buttons. The constructor creates every child and keeps the
 * three buttons in fields. Callers then attach click behaviour through the three setters, which
 * work any time after construction and replace any earlier listener on that button.
 */
package net.valriza.open.ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.valriza.open.R;

import unnamed.BatteryUtils;

public class ExtendPopupDialog extends RelativeLayout {
	private Button okButton;
	private Button cancelButton;
	private Button compareButton;
	public ExtendPopupDialog(Context context) {
		super(context);
		
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		// Ids 1 and 3 let the description text be placed between the top bar and the button row
		// through RelativeLayout rules.
		ll.setId(1);
		ll.setBackgroundResource(R.drawable.extend_dialog_top);		
		LayoutParams llparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(ll,llparams);
		
		TextView tv = new TextView(context);
		tv.setText(R.string.extend_info);
		tv.setTextSize(14);
		tv.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvparams.setMargins(BatteryUtils.scaleWidth(10), BatteryUtils.scaleHeight(4), 0, 0);
		ll.addView(tv,tvparams);
		
		tv = new TextView(context);
		tv.setId(2);
		tv.setText(R.string.extend_desc_text);
		tv.setTextSize(16);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setBackgroundResource(R.drawable.dialog_bg);
		tv.setPadding(15, 15, 15, 0);
		
		LayoutParams templayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		templayout.addRule(RelativeLayout.BELOW, 1);
		// This refers to the button row by id 3 even though that row is added later.
		// RelativeLayout resolves these rules at layout time, so the forward reference works as
		// long as the id stays unique among siblings.
		templayout.addRule(RelativeLayout.ABOVE, 3);
		addView(tv,templayout);
		
		compareButton = new Button(context);
		compareButton.setText(R.string.btn_text_compare);
		compareButton.setTextColor(Color.WHITE);
		compareButton.setTextSize(15);
		compareButton.setBackgroundResource(R.drawable.selector_button_compare);
		
		templayout = new LayoutParams(BatteryUtils.scaleWidth(331), BatteryUtils.scaleHeight(60));
		// The compare button has no alignment rules, so only these top and left margins place it.
		// It is positioned independently of the other children and can overlap them.
		templayout.setMargins(BatteryUtils.scaleWidth(44), BatteryUtils.scaleHeight(288), 0, 0);
		addView(compareButton, templayout);

		LinearLayout bottomButtonLayout = new LinearLayout(context);
		bottomButtonLayout.setId(3);
		bottomButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams bottombtnparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bottombtnparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(bottomButtonLayout, bottombtnparams);
		
		LinearLayout.LayoutParams btnparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Width FILL_PARENT with equal weight 1 splits the row evenly between the two buttons.
		// Both buttons share this one params object, so changing it changes both.
		btnparams.weight = 1;
				
		okButton = new Button(context);
		okButton.setText(R.string.dialog_button_ok_text);
		okButton.setTextColor(Color.WHITE);
		okButton.setTextSize(13);
		okButton.setBackgroundResource(R.drawable.selector_button_dialog);
		cancelButton = new Button(context);
		cancelButton.setText(R.string.dialog_button_cancel_text);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTextSize(13);
		cancelButton.setBackgroundResource(R.drawable.selector_button_dialog);
		
		bottomButtonLayout.addView(okButton, btnparams);
		bottomButtonLayout.addView(cancelButton, btnparams);
	}
	
	public void setOkClickListener(OnClickListener listener) {
		okButton.setOnClickListener(listener);
	}
	
	public void setCancelClickListener(OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}
	
	public void setCompareClickListener(OnClickListener listener) {
		compareButton.setOnClickListener(listener);		
	}
}
