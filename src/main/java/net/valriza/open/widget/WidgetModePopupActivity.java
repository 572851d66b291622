/*
 * Builds a centred screen with a header showing the current profile name, read from Prefs, above a
 * ModePopupDialog. The dialog's activate button goes to PopupConfirmListener and its edit button
 * to PopupCancelListener. All sizes pass through BatteryUtils.scaleWidth and scaleHeight, based on
 * a width of 420.
 */
package net.valriza.open.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.valriza.open.R;
import net.valriza.open.ui.dialogs.ModePopupDialog;

import unnamed.BatteryUtils;
import unnamed.Prefs;

public class WidgetModePopupActivity extends Activity {
	ModePopupDialog modePopup;
	private View.OnClickListener firstClickListener;
	private View.OnClickListener secondClickListener;
	public WidgetModePopupActivity() {
		firstClickListener = new PopupCancelListener(this);
		secondClickListener = new PopupConfirmListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView at the end of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout contentLayout = new RelativeLayout(this);
		// The header has no position rules, so it sits at the top left of contentLayout.
		RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(420), BatteryUtils.scaleHeight(80));
		LinearLayout titleBar = new LinearLayout(this);
		titleBar.setOrientation(LinearLayout.VERTICAL);
		titleBar.setGravity(Gravity.CENTER);
		titleBar.setBackgroundResource(R.drawable.curr_mode_border_on);
		contentLayout.addView(titleBar, params);
		
		TextView tv = new TextView(this);
		tv.setText(R.string.curr_mode_text);
		tv.setTextSize(12);
		tv.setTextColor(Color.parseColor("#60BDFF"));
		tv.setGravity(Gravity.CENTER);
		titleBar.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView tv1 = new TextView(this);
		tv1.setText(Prefs.get("current_profile_name"));
		tv1.setTextSize(20);
		tv1.setTextColor(Color.WHITE);
		tv1.setGravity(Gravity.CENTER);
		titleBar.addView(tv1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	
		modePopup = new ModePopupDialog(this);
		modePopup.setActivateClickListener(secondClickListener);
		modePopup.setEditClickListener(firstClickListener);
		RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(420), BatteryUtils.scaleHeight(380));
		// The dialog's top margin of 74 is smaller than the header's height of 80 (both before
		// scaling), so the dialog overlaps the header's bottom edge.
		dialogParams.setMargins(0, BatteryUtils.scaleHeight(74), 0, 0);
		contentLayout.addView(modePopup, dialogParams);
		LinearLayout rootLayout = new LinearLayout(this);
		// Centres the fixed-size block within the full-screen root.
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setContentView(rootLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));		
	}

}
