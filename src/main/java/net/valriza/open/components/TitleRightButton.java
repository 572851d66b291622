/*
 * A title-bar button made of a vertical separator image followed by an icon centred in a box. The
 * box has a scaled width of separatorwidth and a scaled height of 60, and the separator shares
 * that height. setRootBackground sets the background of the whole button, and setIconResource sets
 * the icon's.
 */
package net.valriza.open.components;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.valriza.open.R;

import unnamed.BatteryUtils;

public class TitleRightButton extends LinearLayout {
	private LinearLayout container;
	private ImageView separator;
	private ImageView icon;
	
	public TitleRightButton(Context context, int separatorwidth) {
		super(context);
		setOrientation(HORIZONTAL);

		/* Separator */
		separator = new ImageView(context);
		separator.setBackgroundResource(R.drawable.v_separator);
		LinearLayout.LayoutParams sepParams = 
			new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, 
					BatteryUtils.scaleHeight(60));
		addView(separator, sepParams);
		
		/* Button part */
		container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER);
		icon = new ImageView(context);
		// The icon does not take focus, so focus stays with its containers.
		icon.setFocusable(false);
		LinearLayout.LayoutParams iconParams = 
			new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		container.addView(icon, iconParams);
		
		// separatorwidth is scaled and used as the width of the icon box; the separator itself
		// wraps its drawable.
		LayoutParams containerParams = 
			new LayoutParams(
					BatteryUtils.scaleWidth(separatorwidth), 
					BatteryUtils.scaleHeight(60));
		addView(container, containerParams);
	}

	public void setRootBackground(int resid) {
		setBackgroundResource(resid);
	}
	
	public void setIconResource(int resid) {
		icon.setBackgroundResource(resid);
	}
}
