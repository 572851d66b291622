/*
 * A horizontal bar with one relative slot container, together with ImageIconState, the tile used
 * for one slot. Each tile is an 85 by 120 dp frame that stacks a background area, a small label
 * and a line image near the bottom; the background area shows either a checkbox or an icon. The
 * bar creates the container, removes slots by index and passes itself to BigBarClickListener and
 * BigBarHandler. The tile's setters switch between checkbox and icon, set the check state,
 * drawable and enabled flag, and choose the label and line image.
 */
package net.valriza.open.components;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.valriza.open.R;

import unnamed.BatteryUtils;

public class WidgetBigBar extends LinearLayout
{
	ImageIconState[] items;
	private RelativeLayout slotContainer;
	private Context context;
	
	public WidgetBigBar(Context context)
	{
		super(context);
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
		initContainer();
	}
	
	/**
	 * Field initialisers run after super() and before the rest of the constructor body, so the
	 * listener already holds this bar when initContainer runs.
	 */
	private View.OnClickListener clickListener = new BigBarClickListener(this);

	private void initContainer() {
		slotContainer = new RelativeLayout(context);
		LinearLayout.LayoutParams containerParams =
			new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(slotContainer, containerParams);
	}
	
	public void removeItem(int index)
	{
		// The index counts children of the slot container, not of the bar itself.
		slotContainer.removeViewAt(index);
		invalidate();
	}
	
	public static class ImageIconState extends LinearLayout
	{
		private Context context;
		private ImageView iconView;
		private TextView labelView;
		private ImageView lineImage;
		private CheckBox checkBox;
		private RelativeLayout backgroundLayout;
		
		public ImageIconState(Context context)
		{
			super(context);
			this.context = context;
			setGravity(Gravity.CENTER);
			buildContent();
		}

		private void buildContent() {
			FrameLayout contentFrame = new FrameLayout(context);
			// Inside the frame, the box fills all 120 dp. greyLine is 96 dp tall with its line box
			// aligned to the bottom, so the line spans 80 to 96 dp from the top. Because greyLine
			// is added after the box, the line is drawn over it.
			LinearLayout.LayoutParams contentParams = 
				new LinearLayout.LayoutParams(
						BatteryUtils.dpToPx(85), 
						BatteryUtils.dpToPx(120));
			addView(contentFrame, contentParams);
			FrameLayout.LayoutParams contLayParams = 
				new FrameLayout.LayoutParams(
						BatteryUtils.dpToPx(85), 
						BatteryUtils.dpToPx(120));
			
			LinearLayout box = new LinearLayout(context);
			box.setGravity(Gravity.CENTER);
			box.setOrientation(VERTICAL);
			
			backgroundLayout = new RelativeLayout(context);
			backgroundLayout.setBackgroundResource(R.drawable.selector_wid_setbg);
			
			checkBox = new CheckBox(context);
			checkBox.setFocusable(false);
			// The checkbox takes neither clicks nor focus, so touches reach the tile, and its
			// state changes only through setChecked.
			checkBox.setClickable(false);
			
			// The same params object is shared by the checkbox and the icon view, so both are 50
			// by 44 dp, centred, with a 15 dp top margin; changing the object affects both.
			RelativeLayout.LayoutParams checkBoxParams = 
				new RelativeLayout.LayoutParams(BatteryUtils.dpToPx(50), 
						BatteryUtils.dpToPx(44));
			checkBoxParams.setMargins(0, BatteryUtils.dpToPx(15), 0, 0);
			checkBoxParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			
			backgroundLayout.addView(checkBox, checkBoxParams);
					
			iconView = new ImageView(context);
			iconView.setFocusable(false);
			iconView.setClickable(false);
			
			backgroundLayout.addView(iconView, checkBoxParams);
			// Tiles start in checkbox mode with the icon hidden.
			setCheckBoxVisible(true);
			
			LinearLayout.LayoutParams bgPararms = 
				new LinearLayout.LayoutParams(BatteryUtils.dpToPx(85), 
						BatteryUtils.dpToPx(80));
			
			box.addView(backgroundLayout, bgPararms);
			
			labelView = new TextView(context);
			labelView.setTextSize(8.0f);
			labelView.setGravity(Gravity.CENTER_HORIZONTAL);
			// The top padding is 8 raw pixels, not dp.
			labelView.setPadding(0, 8, 0, 0);
			LinearLayout.LayoutParams labelParams =
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT);
			box.addView(labelView, labelParams);
			
			RelativeLayout greyLine = new RelativeLayout(context);
			
			LinearLayout lineBox = new LinearLayout(context);
			lineBox.setGravity(Gravity.CENTER);
			
			lineImage = new ImageView(context);
			lineImage.setScaleType(ImageView.ScaleType.FIT_XY);
			lineImage.setFocusable(false);
			lineImage.setClickable(false);
			LinearLayout.LayoutParams lineImageParams = 
				new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
			lineBox.addView(lineImage, lineImageParams);
			RelativeLayout.LayoutParams lineBoxParams = 
				new RelativeLayout.LayoutParams(
						BatteryUtils.dpToPx(85),
						BatteryUtils.dpToPx(16));
			lineBoxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lineBoxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			greyLine.addView(lineBox, lineBoxParams);

			FrameLayout.LayoutParams frameParams = 
				new FrameLayout.LayoutParams(
						BatteryUtils.dpToPx(85), 
						BatteryUtils.dpToPx(96));
			
			contentFrame.addView(box, contLayParams);
			contentFrame.addView(greyLine, frameParams);
		}
		
		public void setLinePressed() {
			lineImage.setImageResource(R.drawable.wid_setting_line_pressed);
		}
		
		public void setIconResource(int resid)
		{
			iconView.setImageResource(resid);
		}
		
		public void setLabel(String label)
		{
			labelView.setText(label);
		}

		public void setCheckBoxVisible(boolean visible) {
			// Exactly one of the checkbox and the icon is visible at a time, and the other is
			// GONE.
			if (visible) {
				checkBox.setVisibility(View.VISIBLE);
				iconView.setVisibility(View.GONE);
			} else {
				checkBox.setVisibility(View.GONE);
				iconView.setVisibility(View.VISIBLE);
			}
		}

		public RelativeLayout getBackgroundLayout() {
			return backgroundLayout;
		}
		
		public void setCheckButtonDrawable(int drawableid) {
			checkBox.setButtonDrawable(drawableid);
		}
		
		public void setChecked(boolean ischecked) {
			checkBox.setChecked(ischecked);
		}

		public void setLineImage(int resId) {
			lineImage.setImageResource(resId);
		}

		/**
		 * setLineOn, setLinePressed and setLineImage all overwrite the same image, so the last
		 * call wins.
		 */
		public void setLineOn(boolean on) {
			if (on) {
				lineImage.setImageResource(R.drawable.wid_setting_line_on);
			} else {
				lineImage.setImageResource(R.drawable.wid_setting_line_off);
			}
		}

		public void setCheckEnabled(boolean enabled) {
			checkBox.setEnabled(enabled);
		}
	}
	
	/**
	 * Created by a field initialiser like the click listener, so it receives this bar before the
	 * constructor body runs.
	 */
	Handler handler = new BigBarHandler(this);
}
