/*
 * Lays out widget toggle tiles in a five-column grid whose adapter fills each tile from a list of
 * WidgetItem. For every position, getView reuses or creates a WidgetBigBar.ImageIconState and
 * picks the green or normal line and background drawables from greenMode. For items that are not
 * selected, it also sets the label and icon from SettingOptions by the item's type and the check
 * from BatteryWidgetSettings. setGreenMode only flips the flag, so tiles already on screen change
 * only when the grid next asks for them.
 */
package net.valriza.open.components;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;

import net.valriza.open.R;
import net.valriza.open.SettingOptions;
import net.valriza.open.widget.BatteryWidgetSettings;
import net.valriza.open.widget.WidgetItem;

/**
 * Grid with five columns.
 */
public class WidgetBigBarGrid extends GridView {

	public WidgetBigBarGrid(Context context) {
		super(context);
		setNumColumns(5);
		// The column width is in raw pixels.
		setColumnWidth(58);
		setGravity(Gravity.CENTER);
		setPadding(10, 10, 10, 10);
		// A transparent cache colour hint keeps the background showing through while the grid
		// scrolls.
		setCacheColorHint(0x00000000);
		setSelector(R.drawable.shape_comp_bg);
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to it show once the grid
	 * rebinds, for example after notifyDataSetChanged.
	 */
	public static class ItemAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<WidgetItem> items;
		private WidgetBigBar.ImageIconState currentView;
		private boolean greenMode = false;

		public ItemAdapter(Context context, ArrayList<WidgetItem> items) {
			this.context = context;
			this.items = items;
		}
		
		public void setGreenMode(boolean greenMode) {
			this.greenMode = greenMode;
		}
		
		public boolean isGreenMode() {
			return greenMode;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so an item's id changes when items move in the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled tile keeps whatever the previous position set, so each property has to be
			// set on every path.
			if (convertView == null) {
				// currentView holds only the most recently returned tile.
				currentView = new WidgetBigBar.ImageIconState(context);
			} else {
				// A recycled view must be an ImageIconState made by this adapter, or this cast
				// throws ClassCastException.
				currentView = (WidgetBigBar.ImageIconState) convertView;
			}
			
			// Green mode swaps both the line image and the background selector.
			if (greenMode) {
				currentView.setLineImage(R.drawable.wid_setting_bot_green);
				currentView.getBackgroundLayout().
					setBackgroundResource(R.drawable.selector_wid_setbot_green);
			} else {
				currentView.setLineImage(R.drawable.selector_wid_bot_line);
				currentView.getBackgroundLayout().
					setBackgroundResource(R.drawable.selector_wid_setbg);
			}
			
			if (items.size() > 0) {
				// The type indexes widgetNames and widgetIcons, so it must be within both arrays.
				int iconPos = items.get(position).getType();
				// Items whose getSelected() is true get only the line and background set above;
				// their label, icon and check state are left as the tile already had them.
				if (!items.get(position).getSelected()) {
					currentView.setLabel(context.getResources().getString(SettingOptions.widgetNames[iconPos]).toString());
					currentView.setCheckButtonDrawable(SettingOptions.widgetIcons[iconPos]);
					// The checked state comes from the stored setting for this type in
					// BatteryWidgetSettings, not from the item.
					boolean enabled = BatteryWidgetSettings.isItemEnabled(context, iconPos);
					// Re-enables the checkbox on recycled tiles.
					currentView.setCheckEnabled(true);
					currentView.setChecked(enabled);
					// In green mode the line keeps the green image instead of an on/off state.
					if (!greenMode) {
						currentView.setLineOn(enabled);
					}
							
					// Type 7 shows an icon in place of the checkbox. The item's position value is
					// used as the icon resource.
					if (iconPos == 7) {
						currentView.setCheckBoxVisible(false);
						int stateFor = items.get(position).getPosition();
						currentView.setIconResource(stateFor);
						if (!greenMode) {
						}
					} else {
						currentView.setCheckBoxVisible(true);
					}
				}
			}
			return currentView;
		}
	}
}
