/*
 * A title bar built entirely in the constructor. A 30-scaled icon sits at the left, a text label
 * to its right and above a full-width separator image at the bottom. The setters change the label
 * text, the icon image and whether the icon takes up space.
 */
package net.valriza.open.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.valriza.open.R;

import unnamed.BatteryUtils;

public class TitleBarNew extends RelativeLayout {
	private TextView titleView;
	private ImageView iconView;

	public TitleBarNew(Context context) {
		super(context);
		
		iconView = new ImageView(context);
		int ICON_ID = 1;
		iconView.setId(ICON_ID);
		
		RelativeLayout.LayoutParams iconParams = 
			new RelativeLayout.LayoutParams(
					BatteryUtils.scaleWidth(30), 
					BatteryUtils.scaleHeight(30));
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The margins are raw pixels and are not scaled like the icon size.
		iconParams.setMargins(0, 10, 0, 5);
		addView(iconView, iconParams);
		
		titleView = new TextView(context);
		titleView.setTextSize(14);
		// An ARGB colour with full alpha.
		titleView.setTextColor(0xff66bcff);
		// The rule that names id 2 is resolved at layout time, so it can refer to the separator
		// even though that view is created afterwards.
		RelativeLayout.LayoutParams titleParams =
			new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		// Placed above the separator (id 2)
		titleParams.addRule(RelativeLayout.ABOVE, 2);
		titleParams.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
		titleParams.leftMargin = 10;
		addView(titleView, titleParams);
		
		ImageView separatorImage = new ImageView(context);
		int SEPARATOR_ID = 2;
		separatorImage.setId(SEPARATOR_ID);
		separatorImage.setBackgroundResource(R.drawable.settting_page_separator);
		RelativeLayout.LayoutParams separatorParams = 
			new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		separatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(separatorImage, separatorParams);
	}
	
	public void setTitle(int resid) {
		titleView.setText(resid);
	}
	
	public void setIconVisible(boolean visible) {
		// GONE, rather than INVISIBLE, so the hidden icon takes up no space.
		iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setIconResource(int resid) {
		iconView.setBackgroundResource(resid);
	}
}
