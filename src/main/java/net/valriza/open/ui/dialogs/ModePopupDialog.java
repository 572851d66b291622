/*
 * Shows the saved profiles as a selectable list with Activate and Edit buttons. Each time the
 * window becomes visible, refreshList reloads the profiles and rebuilds the parallel checked
 * array, marking the entry whose Name matches the stored current profile name.
 * ModeItemClickListener later moves that mark and selectedIndex when a row is tapped. The adapter
 * reads profiles and checked to draw each row, and shows connectivity icons only on marked rows.
 * Callers wire the buttons through the setters and call activateSelected or openDetailPage, which
 * act on the marked entry.
 */
package net.valriza.open.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.valriza.open.R;
import net.valriza.open.SettingOptions;
import net.valriza.open.ui.ModeDetailPage;

import unnamed.BatteryUtils;
import unnamed.Prefs;

public class ModePopupDialog extends RelativeLayout {
	public ModePopupDialog(Context context) {
		super(context);
		
		this.context = context;
		
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		ll.setId(1);
		ll.setBackgroundResource(R.drawable.mode_select_top);
		LayoutParams llparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		tv.setText(R.string.main_curr_select_mode);
		LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvparams.setMargins(BatteryUtils.dpToPx(20), BatteryUtils.dpToPx(3), 0, 0);
		ll.addView(tv,tvparams);

		adapter = new ModeAdapter();
		ListView lv = new ListView(context);
		// A cache colour hint of 0 stops the list from painting a solid colour behind its rows
		// while scrolling, so the dialog background shows through.
		lv.setCacheColorHint(0);
		lv.setDividerHeight(0);
		lv.setSelector(R.drawable.shape_comp_bg);
		lv.setAdapter(adapter);
		
		LayoutParams listparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout rlayout = new RelativeLayout(context);
		rlayout.setBackgroundResource(R.drawable.dialog_bg_mid);
		rlayout.setId(2);
		rlayout.addView(lv, listparams);
		
		LayoutParams templayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		templayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The list area fills from the top down to the button row with id 3, which is added
		// further below. RelativeLayout resolves that id at layout time.
		templayout.addRule(RelativeLayout.ABOVE, 3);
		addView(rlayout,templayout);
		
		lv.setOnItemClickListener(new ModeItemClickListener(this));

		LinearLayout bottomButtonLayout = new LinearLayout(context);
		bottomButtonLayout.setId(3);
		bottomButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams bottombtnparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bottombtnparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(bottomButtonLayout, bottombtnparams);
		
		LinearLayout.LayoutParams btnparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, BatteryUtils.scaleHeight(65));
		btnparams.weight = 1;
				
		activateButton = new Button(context);
		activateButton.setText(R.string.dialog_btn_activite_moed_text);
		activateButton.setTextColor(Color.WHITE);
		activateButton.setTextSize(13);
		activateButton.setBackgroundResource(R.drawable.selector_button_dialog_left);
		
		editButton = new Button(context);
		editButton.setText(R.string.dialog_btn_edit_moed_text);
		editButton.setTextColor(Color.WHITE);
		editButton.setTextSize(13);
		editButton.setBackgroundResource(R.drawable.selector_button_dialog_right);

		bottomButtonLayout.addView(activateButton, btnparams);
		bottomButtonLayout.addView(editButton, btnparams);		
	}

	class ModeAdapter extends BaseAdapter {

		private ModeAdapter() {}

		@Override
		public int getCount() {
			return profiles.size();
		}

		@Override
		public Object getItem(int position) {
			return profiles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is built on every call instead of reusing convertView, and the size
			// guard leaves a blank row when there are no profiles. The position indexes both
			// profiles and checked, which refreshList keeps at the same length.
			Context ctx = getContext();
			ModeItemView iview = new ModeItemView(ctx);
			if(profiles.size()>0) {
				iview.setName(profiles.get(position).get("Name"));
				iview.setIcons(profiles.get(position));
				// Only marked rows show their icons and use the highlight colour; every other row
				// hides its icons and keeps white text.
				if(checked[position]) {
					iview.setSelectedVisible(true);
					iview.setNameColor(Color.rgb(100, 194, 255));
				} else {
					iview.setSelectedVisible(false);
					iview.setNameColor(Color.WHITE);
				}
			}
			return iview;
		}		
	}

	/**
	 * A single list row: the name on the left and a hidden icon strip on the right, both inside a
	 * container with id 1, with a divider line pinned below it.
	 */
	private class ModeItemView extends RelativeLayout {
		private TextView nameView;
		@SuppressWarnings("unused")
		private RelativeLayout container;
		private LinearLayout iconsLayout;
		private Context context;
		public ModeItemView(Context context) {
			super(context);
			this.context = context;
			container = new RelativeLayout(context);
			container.setId(1);
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			nameView = new TextView(context);
			nameView.setTextSize(16);
			nameView.setTextColor(Color.WHITE);
			ll.addView(nameView,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			LayoutParams llparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			llparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			llparams.addRule(RelativeLayout.CENTER_VERTICAL);
			llparams.setMargins(BatteryUtils.scaleWidth(20), BatteryUtils.scaleHeight(30), 0, BatteryUtils.scaleHeight(30));
			container.addView(ll, llparams);
			iconsLayout = new LinearLayout(context);
			iconsLayout.setOrientation(LinearLayout.HORIZONTAL);
			iconsLayout.setVisibility(View.GONE);
			LayoutParams llparams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			llparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			llparams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			llparams2.setMargins(0, 0, BatteryUtils.scaleWidth(15), 0);
			container.addView(iconsLayout, llparams2);
			LayoutParams llparams3 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			llparams3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			addView(container, llparams3);
			
			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(R.drawable.dialog_blue_line);
			LayoutParams imageparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			imageparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			imageparams.addRule(RelativeLayout.BELOW, 1);
			addView(iv, imageparams);
		}

		public void setNameColor(int color) {
			nameView.setTextColor(color);
		}
		
		public void setName(String name) {
			nameView.setText(name);
		}
		
		public void setIcons(HashMap<String, String> profile) {
			iconsLayout.removeAllViews();

			// One equally weighted icon is added per connectivity key, in key order, so the strip
			// holds as many icons as SettingOptions.connectivityKeys has entries. Clearing the
			// strip first keeps repeated calls from piling up old icons.
			for( int i=0; i<SettingOptions.connectivityKeys.length; i++) {
				ImageView imageview = new ImageView(context);
				imageview.setBackgroundResource(resolveIcon(profile, i, SettingOptions.connectivityKeys[i]));				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
				params.setMargins(BatteryUtils.scaleWidth(5), 0, 0, 0);
				iconsLayout.addView(imageview,params);
			}
		}

		private int resolveIcon(HashMap<String, String> profile, int index, String key) {
			// The profile stores each setting as a numeric string, which selects a column in this
			// key's row of the icon table. For example, a value of "2" for key index 0 yields
			// modeIcons[0][2]. A missing or non-numeric value makes parseInt throw
			// NumberFormatException.
			int idx = Integer.parseInt(profile.get(key));
			
			return SettingOptions.modeIcons[index][idx];
		}
		
		public void setSelectedVisible(boolean displayed) {
			if(displayed) {
				iconsLayout.setVisibility(View.VISIBLE);
			} else {
				iconsLayout.setVisibility(View.GONE);
			}
		}
	}

	private ArrayList<HashMap<String, String>> profiles;
	ModeAdapter adapter;
	private Button activateButton;
	private Button editButton;
	private Context context;
	/**
	 * Holds one flag per entry of profiles. refreshList replaces this array, and it stays null
	 * until the first call.
	 */
	boolean[] checked;
	/**
	 * Index of the marked profile, set by refreshList and by row taps; openDetailPage reads it to
	 * pick the profile to open.
	 */
	int selectedIndex;

	{
		// An instance initializer runs before the constructor body, so profiles already exists
		// when the constructor creates the adapter that reads it.
		profiles = new ArrayList<HashMap<String,String>>();
	}
	
	public void activateSelected() {
		// Only the first marked profile is applied, and nothing is applied when no entry is
		// marked. Because of the cast, context must be an Activity, and refreshList must have run
		// so that checked exists.
		for(int i=0; i<checked.length; i++) {
			if(checked[i]) {
				BatteryUtils.applyProfile((Activity)context, profiles.get(i));
				break;
			}
		}
	}
	
	public void setActivateClickListener(OnClickListener listener) {
		activateButton.setOnClickListener(listener);
	}
	
	public void refreshList() {
		if(profiles!=null) {
			profiles.clear();
		}

		profiles.addAll(BatteryUtils.loadAllProfiles());
		checked = new boolean[profiles.size()];
		String curProfileName = Prefs.get("current_profile_name");
		for(int i=0;i<profiles.size();i++) {
			// An entry's flag is true when its Name equals the stored current name. If no entry
			// matches, every flag is false and selectedIndex keeps its previous value. If several
			// entries match, all of them are marked and selectedIndex ends on the last.
			checked[i] = curProfileName.equals(profiles.get(i).get("Name"));
			if(curProfileName.equals(profiles.get(i).get("Name"))) {
				selectedIndex = i;
			}
		}
		adapter.notifyDataSetChanged();		
	}
	
	public void setEditClickListener(OnClickListener listener) {
		editButton.setOnClickListener(listener);
	}
	
	public void openDetailPage() {
		Intent intent = new Intent(context, ModeDetailPage.class);
		intent.putExtra("title", profiles.get(selectedIndex).get("Name"));
		intent.putExtra("type", 1);
		context.startActivity(intent);
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if (visibility == View.VISIBLE) {
			// Reloading whenever the window becomes visible means the list and its marks match the
			// stored profiles and current name at the moment the dialog appears.
			refreshList();
		}
		super.onWindowVisibilityChanged(visibility);
	}
}
