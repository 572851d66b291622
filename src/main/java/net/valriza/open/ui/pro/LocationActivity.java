/*
 * Lists saved Wi-Fi location records in a screen built in code. onCreate builds the title bar and
 * the list and creates wifiList. onResume then reloads the records from the app's files through
 * loadWifiList and redraws through the adapter. Each row's status line compares the record with
 * the current connection's BSSID and with the cell position held in AppSettings. Row check
 * changes, row clicks, the rename dialog's buttons and the title bar's close area are handled by
 * separate listener classes, each given this activity.
 */
package net.valriza.open.ui.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;

import net.valriza.open.AppSettings;
import net.valriza.open.ValriZaApp;
import net.valriza.open.R;
import net.valriza.open.components.DoubleLineCheckBoxItem;

import unnamed.BatteryUtils;
import unnamed.PointGroup;

public class LocationActivity extends Activity {
	ArrayList<PointGroup> wifiList;
	
	LocationAdapter adapter;
	
	private ListView listView;
	
	Handler handler = new LocationHandler(this);
	
	private void loadWifiList() {
		// Clearing first makes each reload replace the list instead of appending duplicates.
		wifiList.clear();
		String[] filenames = ValriZaApp.getAppContext().fileList();
		for(String filename:filenames) {
			// Only private files whose names start with "_0_" are read as location records. A
			// record that throws or loads as null is skipped, so one bad file does not stop the
			// rest from loading.
			if(filename.startsWith("_0_")) {
				try {
					PointGroup pg = BatteryUtils.loadLocation(filename);
					if(pg!=null) {
						wifiList.add(pg);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		
		// Move the currently connected network to the top of the list
		if(wifiList.size()>1) {
			WifiManager wm = (WifiManager)getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			String bssid = info.getBSSID();
			if(bssid!=null) {
				// The loop starts at 1 because an entry already at index 0 needs no move. The step
				// is a swap, not a shift: with [A, B, C] and C connected, the list becomes [C, B,
				// A].
				for(int i=1; i<wifiList.size(); i++) {
					if(wifiList.get(i).name.equals(bssid)) {
						PointGroup pg = wifiList.get(0);
						wifiList.set(0, wifiList.get(i));
						wifiList.set(i, pg);
						break;
					}
				}
			}
		}
	}
	
	final void showRenameDialog(Context context, final PointGroup entry) {
		EditText field = new EditText(context);
		field.setInputType(InputType.TYPE_CLASS_TEXT);
		field.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		field.setFocusable(true);
		field.requestFocus();
		
		// The OK listener is handed the text field and the entry being renamed, along with this
		// activity and the context.
		new AlertDialog.Builder(context)
			.setTitle(R.string.ssid_input_dialog_title)
			.setView(field)
			.setPositiveButton(R.string.dialog_button_ok_text, new LocationEditDialogListener(this, field, entry, context))
			.setNegativeButton(R.string.dialog_button_cancel_text, new LocationCancelDialogListener(this))
			.create().show();
	}
	
	class LocationAdapter extends BaseAdapter {
		final LocationActivity activity = LocationActivity.this;
		private LocationAdapter() {}

		@Override
		public int getCount() {
			return wifiList.size();
		}

		@Override
		public Object getItem(int position) {
			// This returns the position rather than the PointGroup, so getItem callers receive an
			// Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is built on every call, and the Wi-Fi connection info is read again for
			// each row.
			PointGroup pg = wifiList.get(position);
			String stateText = null;
			Context context = LocationActivity.this;
			
			WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			String bssid = info.getBSSID();
			// Connected takes priority over nearby: a record whose name equals the current BSSID
			// is marked connected. equals on a null BSSID is false, so with no connection the
			// point check decides.
			if(pg.name.equals(bssid)) {
				stateText = getString(R.string.location_state_connected);
			} else{
				boolean nearby = false;
				for(int i=0;i<pg.points.size();i++) {
					// Nearby means some stored point matches the AppSettings cell coordinates
					// exactly. With no match, or with no points at all, the row reads out of
					// range.
					if(pg.points.get(i).x==AppSettings.cellX && pg.points.get(i).y==AppSettings.cellY) {
						nearby = true;
						stateText = getString(R.string.location_state_nearby);
						break;
					}
				}
				if(!nearby) {
					stateText = getString(R.string.location_state_outofrange);
				}
			}
			DoubleLineCheckBoxItem item = new DoubleLineCheckBoxItem(context);
			
			item.setTitleText(pg.url);
			item.setSubtitleText(stateText);
			item.setChecked(pg.visible);
			item.setOnCheckedChangeListener(new LocationToggleListener(this, pg, item, context));
			item.setOnClickListener(new LocationOptionsClickListener(this, context, pg));
			
			return item;
		}
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Android requires window features to be requested before setContentView is called.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		RelativeLayout rl = new RelativeLayout(this);
		
		int PADDING = BatteryUtils.scaleWidth(16);
		
		rl.setBackgroundResource(R.drawable.page_top_bar);
		
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		// Id 111 lets the title text be placed to the right of this close area.
		ll.setId(111);
		ll.setBackgroundResource(R.drawable.selector_title_right_btn);
		ll.setOnClickListener(new LocationCloseClickListener(this));
		
		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.icon_btn_right_arrow);
		ll.addView(iv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		iv = new ImageView(this);
		iv.setBackgroundResource(R.drawable.icon_title_smart_wifi);	
		ll.addView(iv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		LayoutParams llparams = new LayoutParams(BatteryUtils.scaleHeight(60), BatteryUtils.scaleHeight(60));
		llparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		llparams.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.addView(ll, llparams);
		
		TextView tv = new TextView(this);
		tv.setText(R.string.smart_wifi_location_title);
		tv.setTextSize(16);
		tv.setTextColor(Color.WHITE);
		LayoutParams tvparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvparams.addRule(RelativeLayout.RIGHT_OF, 111);
		tvparams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvparams.leftMargin = 10;
		rl.addView(tv,tvparams);
		
		// The list is created here so that loadWifiList, first called from onResume after
		// onCreate, has a list to clear.
		wifiList = new ArrayList<PointGroup>();
		LinearLayout background = new LinearLayout(this);
		background.setOrientation(LinearLayout.VERTICAL);
		background.setBackgroundColor(Color.BLACK);
		listView = new ListView(this);
		listView.setDividerHeight(0);	
		listView.setSelector(R.drawable.shape_comp_bg);
		adapter = new LocationAdapter();
		listView.setAdapter(adapter);
		
		LinearLayout.LayoutParams lieparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);		
		background.addView(rl, lieparams);
		
		lieparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lieparams.setMargins(PADDING, 0, PADDING, 0);
		background.addView(listView, lieparams);
		
		setContentView(background);
		
		BatteryUtils.recordWifiLocation(false);
	}

	@Override
	protected void onResume() {
		// Reloading on every resume picks up records that were added or changed while the activity
		// was in the background.
		loadWifiList();		
		adapter.notifyDataSetChanged();
		
		super.onResume();
	}
}
