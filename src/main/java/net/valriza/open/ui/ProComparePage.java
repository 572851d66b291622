/*
 * Builds a full-screen Free-versus-Pro comparison page entirely in code, with no XML layout, and
 * tracks the visit as an analytics session. onCreate stacks four blocks in one RelativeLayout: a
 * title bar with a close control, a column header, a feature list and a button row. The blocks are
 * tied together by the numeric view ids they set and refer to. The list gets its rows from
 * FeatureAdapter, which reads the featureRows table and draws one row per entry. The close, "go
 * Pro" and cancel controls each hand this Activity to their own listener object, and
 * onStart/onStop open and close the analytics session around the visible period.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;
import unnamed.BatteryUtils;

/**
 * Dialog window with custom layout for feature comparison between Free
 * and Pro version
 */
public class ProComparePage extends Activity {

	// contains feature name, is feature available in Free?, is feature
	// available
	// in Pro (all Pro features)
	private String[][] featureRows = {
			{ "Basic Mode", "true", "true" },
			{ "Max Savings Mode", "true", "true" },
			{ "Smart Mode", "true", "true" },

			{ "Full customization control", "false", "true" },
			{ "Display and volume controls", "true", "true" },
			{ "Automatic Mode Switching", "true", "true" },
			{ "Full automation control", "false", "true" },
			{ "Complete WiFi control", "false", "true" },
			{ "Complete Data control", "false", "true" },
			{ "Complete Autosync control", "false", "true" },
			{ "Complete Bluetooth control", "false", "true" },
			{ "Fully functional Widget", "false", "true" },

			{ "Moderate savings potential", "true", "true" },
			{ "Outstanding savings potential", "false", "true" }, };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why this comes ahead
		// of all layout work.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams p = null;

		// ##### Header background image #####
		RelativeLayout titleLayout = new RelativeLayout(this);
		titleLayout.setBackgroundResource(R.drawable.page_top_bar);
		// The ids 1, 2, 3, 4 and 111 are what the RelativeLayout rules below refer to, so changing
		// one means changing every BELOW, ABOVE or RIGHT_OF rule that uses it.
		titleLayout.setId(1);

		LinearLayout closeButton = new LinearLayout(this);
		closeButton.setOrientation(LinearLayout.HORIZONTAL);
		closeButton.setGravity(Gravity.CENTER);
		closeButton.setId(111);
		closeButton
				.setBackgroundResource(R.drawable.selector_title_right_btn);

		closeButton.setOnClickListener(new ProCompareCloseListener(this));

		ImageView arrowImg = new ImageView(this);
		arrowImg.setImageResource(R.drawable.icon_btn_right_arrow);
		closeButton.addView(arrowImg, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ImageView ImgTrue = new ImageView(this);
		ImgTrue.setImageResource(R.drawable.icon_title_pro);
		closeButton.addView(ImgTrue, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		p = new RelativeLayout.LayoutParams(
				BatteryUtils.scaleWidth(60),
				BatteryUtils.scaleHeight(60));
		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		// The close control is a fixed 60 by 60 box, scaled by BatteryUtils, pinned to the left
		// edge of the title bar.
		titleLayout.addView(closeButton, p);

		ImageView textImage = new ImageView(this);
		textImage.setImageResource(R.drawable.title_por_page);
		p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// This places the title image just right of the close control, which has id 111.
		p.addRule(RelativeLayout.RIGHT_OF, 111);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		p.leftMargin=  BatteryUtils.scaleWidth(10);
		titleLayout.addView(textImage, p);

		// add the title bar at the top of the screen
		p = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(titleLayout, p);

		// ##### Header text (feature, Free, pro) #####
		RelativeLayout headerLayout = new RelativeLayout(this);
		headerLayout.setId(2);

		TextView featureHeader = new TextView(this);
		featureHeader.setText(R.string.go_pro_dialog_column_feature);
		featureHeader.setTextColor(Color.WHITE);
		featureHeader.setTextSize(14f);
		RelativeLayout.LayoutParams featureParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This margin is in raw pixels, while the Free and Pro columns use scaled margins, so only
		// those two columns follow the scaling.
		featureParams.leftMargin = 30;
		featureParams.addRule(RelativeLayout.CENTER_VERTICAL);

		TextView freeHeader = new TextView(this);
		freeHeader.setText(R.string.go_pro_dialog_column_free);
		freeHeader.setTextColor(Color.WHITE);
		freeHeader.setTextSize(14f);
		RelativeLayout.LayoutParams freeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The header columns at 330 and 410 line up with the row checkboxes at 340 and 415 in
		// getView; a column moved here needs its matching checkbox moved there too.
		freeParams.leftMargin = BatteryUtils.scaleWidth(330);
		freeParams.addRule(RelativeLayout.CENTER_VERTICAL);

		TextView proHeader = new TextView(this);
		proHeader.setText(R.string.go_pro_dialog_column_pro);
		proHeader.setTextColor(Color.WHITE);
		proHeader.setTextSize(14f);
		RelativeLayout.LayoutParams proParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		proParams.leftMargin = BatteryUtils.scaleWidth(410);
		proParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// Image for seperator line below header
		ImageView divider = new ImageView(this);
		divider.setBackgroundResource(R.drawable.settting_page_separator);
		p = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The separator sits on the bottom edge of the fixed-height header, 50 scaled units tall,
		// so it draws a line under the column titles.
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		headerLayout.addView(featureHeader, featureParams);
		headerLayout.addView(freeHeader, freeParams);
		headerLayout.addView(proHeader, proParams);
		headerLayout.addView(divider, p);

		p = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				BatteryUtils.scaleHeight(50));
		p.addRule(RelativeLayout.BELOW, 1);
		layout.addView(headerLayout, p);

		// #### Feature list with checkboxes #####
		ListView featureList = new ListView(this);
		featureList.setId(3);
		// set a custom adapter to the list
		featureList.setAdapter(new FeatureAdapter());

		// place the feature list above the button area
		p = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.BELOW, 2);
		// The id 4 names the button row, which is only added further down; RelativeLayout resolves
		// its rules at layout time, so that order still works. The list is squeezed between the
		// header and the buttons and scrolls within that space.
		p.addRule(RelativeLayout.ABOVE, 4);

		layout.addView(featureList, p);

		// #### Button area ####
		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setId(4);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		p = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, BatteryUtils.scaleHeight(60));
		// Both buttons share these params with weight 1, so they split the row width equally.
		buttonParams.weight = 1;

		Button okButton = new Button(this);
		okButton.setText(R.string.go_pro_dialog_column_go_pro);
		okButton.setTextColor(Color.WHITE);
		okButton.setTextSize(13f);
		okButton
				.setBackgroundResource(R.drawable.selector_button_dialog);
		// The same Activity is passed twice, once in each argument the listener takes.
		okButton.setOnClickListener(new GoProClickListener(this, this));

		Button cancelButton = new Button(this);
		cancelButton.setText(R.string.dialog_button_cancel_text);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTextSize(13f);
		cancelButton
				.setBackgroundResource(R.drawable.selector_button_dialog);
		cancelButton.setOnClickListener(new ProCompareCancelListener(this));

		buttonLayout.addView(okButton, buttonParams);
		buttonLayout.addView(cancelButton, buttonParams);

		layout.addView(buttonLayout, p);

		setContentView(layout);

	}

	/**
	 * Feeds the ListView from featureRows. getCount follows the table length, and both getItem and
	 * getItemId simply return the position.
	 */
	private class FeatureAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return featureRows.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is built on every call and convertView is not reused, so every row that
			// scrolls into view makes new views.
			RelativeLayout row = new RelativeLayout(ProComparePage.this);

			TextView featureText = new TextView(ProComparePage.this);
			featureText.setText(featureRows[position][0]);
			featureText.setTextSize(13f);
			featureText.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			p.leftMargin = 10;

			row.addView(featureText, p);

			CheckBox free = new CheckBox(ProComparePage.this);
			free.setChecked(Boolean.parseBoolean(featureRows[position][1]));
			free.setButtonDrawable(R.drawable.selector_checkbox_pro_compare);
			// Disabling the checkbox makes it display-only, so a tap cannot change what the table
			// says.
			free.setEnabled(false);
			RelativeLayout.LayoutParams freeParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			freeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			freeParams.leftMargin = BatteryUtils.scaleWidth(340);

			row.addView(free, freeParams);

			CheckBox pro = new CheckBox(ProComparePage.this);
			pro.setChecked(Boolean.parseBoolean(featureRows[position][2]));
			pro.setButtonDrawable(R.drawable.selector_checkbox_pro_compare);
			pro.setEnabled(false);
			RelativeLayout.LayoutParams proParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			proParams.addRule(RelativeLayout.CENTER_VERTICAL);
			proParams.leftMargin = BatteryUtils.scaleWidth(415);

			row.addView(pro, proParams);

			return row;
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
		// The analytics session opens only after super.onStart, and onStop ends it before
		// super.onStop, so it covers just the time the page is visible.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {

		FlurryAgent.onEndSession(this);
		super.onStop();
	}

}
