/*
 * Lays out a horizontal bar of ImageIconState tiles, one per WidgetItem, inside a 120dp-high inner
 * row centred in a full-width bar. setItems rebuilds the tiles from each item's type and stored
 * enabled flag. Each tile's background gets its list position as view id, so the shared click
 * listener can tell tiles apart. setTopStyle must be called before setItems to affect building,
 * while refreshStyle restyles existing tiles; resetItem clears one tile by position.
 */
package net.valriza.open.components;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.SettingOptions;
import net.valriza.open.widget.BatteryWidgetSettings;
import net.valriza.open.widget.WidgetItem;

import unnamed.BatteryUtils;

public class WidgetSmallBar extends LinearLayout {
	
	private OnClickListener clickListener;
	/**
	 * Enabled flags keyed by list position, filled by setItems and read by refreshStyle.
	 */
	private HashMap<Integer,Boolean> checkedStates;
	private LinearLayout container;
	private WidgetBigBar.ImageIconState iconStates[];
	private Context context;
	private ArrayList<WidgetItem> items;
	private boolean topStyle = false;
	
	public WidgetSmallBar(Context context,OnClickListener listener) {
		super(context);
		this.context = context;
		this.clickListener = listener;
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		this.setGravity(Gravity.CENTER);
		initLayout();
	}
	
	/**
	 * The id is a list position and must be below the current tile count.
	 */
	public void resetItem (int id) {
		iconStates[id].setCheckEnabled(false);
		iconStates[id].setLinePressed();
	}
	
	private void initLayout () {
		container = new LinearLayout(context);
		container.setOrientation(HORIZONTAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, BatteryUtils.dpToPx(120)));
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		this.addView(container,params);
	}
	
	public void setItems(ArrayList<WidgetItem> newItems) {
		if (container != null) container.removeAllViews();
		boolean checked;
		// An empty or null list clears the tiles but keeps the previous items, iconStates and
		// checkedStates.
		if (newItems == null || newItems.size() <= 0) {
			this.invalidate();
			return;
		}
		this.items = newItems;
		iconStates = new WidgetBigBar.ImageIconState[newItems.size()];
		// Width 0 with weight 1 splits the row equally, so four tiles each take a quarter of the
		// width left after their 5dp left margins.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, BatteryUtils.dpToPx(120),1);
		params.setMargins(BatteryUtils.dpToPx(5), 0, 0, 0);
		params.gravity = Gravity.CENTER;
		if (newItems != null) {
			checkedStates = new HashMap<Integer, Boolean>();
			for (int i = 0; i < newItems.size(); i++) {
				int type = newItems.get(i).getType();
				checked = BatteryWidgetSettings.isItemEnabled(context, type);
				checkedStates.put(i, checked);
				iconStates[i] = new WidgetBigBar.ImageIconState(context);
				iconStates[i].setId(i);
				// Top style skips the check and line state; bottom style enables checking and
				// lights the line when the item is enabled.
				if (topStyle) {
					iconStates[i].setLineImage(R.drawable.wid_setting_top_red);
					iconStates[i].getBackgroundLayout().setBackgroundResource(R.drawable.selector_wid_settop_red);
				} else {
					iconStates[i].setLineImage(R.drawable.selector_wid_bot_line);
					iconStates[i].getBackgroundLayout().setBackgroundResource(R.drawable.selector_wid_setbg);
					iconStates[i].setCheckEnabled(true);
					iconStates[i].setLineOn(checked);
				}
				iconStates[i].getBackgroundLayout().setId(i);
				iconStates[i].getBackgroundLayout().setFocusable(true);
				iconStates[i].getBackgroundLayout().setOnClickListener(clickListener);
				// The type indexes the SettingOptions icon and name arrays, so it must lie within
				// both.
				iconStates[i].setCheckButtonDrawable(SettingOptions.widgetIcons[type]);
				iconStates[i].setLabel(context.getResources().getString(SettingOptions.widgetNames[type]).toString());
				iconStates[i].setChecked(checked);
				
				// Type 7 hides the checkbox and shows the icon stored as the item's position. It
				// lights the line unless that position equals the first lightIcons entry.
				if (type == 7) {
					iconStates[i].setCheckBoxVisible(false);
					iconStates[i].setIconResource(newItems.get(i).getPosition());
					if (!topStyle) {
						if (newItems.get(i).getPosition() == BatteryWidgetSettings.lightIcons[0])
							iconStates[i].setLineOn(false);
						else
							iconStates[i].setLineOn(true);
					}
				} else {
					iconStates[i].setCheckBoxVisible(true);
				}
				container.addView(iconStates[i], params);
			}
		}
		this.invalidate();
	}
	
	/**
	 * Does not change topStyle, so a later setItems builds with the flag from setTopStyle.
	 */
	public void refreshStyle(boolean top) {
		if (iconStates != null && iconStates.length > 0) {
			for (int i = 0;i < iconStates.length; i++) {
				if (top) {
					iconStates[i].setLineImage(R.drawable.wid_setting_top_red);
					iconStates[i].getBackgroundLayout().setBackgroundResource(R.drawable.selector_wid_settop_red);
				} else {
					iconStates[i].setLineImage(R.drawable.selector_wid_bot_line);
					iconStates[i].getBackgroundLayout().setBackgroundResource(R.drawable.selector_wid_setbg);
					if (items.get(i).getType() == 7) {
						if (items.get(i).getPosition() == BatteryWidgetSettings.lightIcons[0])
								iconStates[i].setLineOn(false);
						else
							iconStates[i].setLineOn(true);
					} else {
						// Reads the flag stored at build time, not a fresh setting value.
						iconStates[i].setLineOn(checkedStates.get(i));
					}
				}
			}
		}
	}
	
	public void setTopStyle(boolean top) {
		this.topStyle = top;
	}

}
