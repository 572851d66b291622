/*
 * Builds a focusable drop-down popup from the shared menu layout with help, upgrade and backup
 * rows, then shows or hides rows by the mode given at construction and the stored VersionState
 * preference. The constructor inflates, binds and applies the mode in one pass, so showAt can be
 * called right after. Clicks go to a ContextPopupClickListener that reads context and mode back
 * from this object and calls dismiss.
 */
package net.valriza.open.components;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.valriza.open.R;

import unnamed.Prefs;

public class ContextPopupMenu {
	Context context;
	int mode;
	private PopupWindow popupWindow;
	private LinearLayout menuLayout;
	private TextView titleView, upgradeView, backupView;
	private ImageView line1, line2;
	/**
	 * Created before the constructor body runs, so bindViews can attach it.
	 */
	private OnClickListener clickListener = new ContextPopupClickListener(this);
	
	public ContextPopupMenu(Context ctx, int mode) {
		this.context = ctx;
		this.mode = mode; 
		initPopup();
	}
	
	private void initPopup() {
		menuLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popu_menu_layout, null);
		popupWindow = new PopupWindow(menuLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		// A non-null background lets the focusable popup close on outside touches and the back
		// key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		bindViews();
	}

	private void bindViews() {
		titleView = (TextView) menuLayout.findViewById(R.id.pop_help);
		upgradeView = (TextView) menuLayout.findViewById(R.id.pop_upgrade);
		backupView = (TextView) menuLayout.findViewById(R.id.pop_backup);
		line1 = (ImageView) menuLayout.findViewById(R.id.pop_line1);
		line2 = (ImageView) menuLayout.findViewById(R.id.pop_line2);
		
		// Upgrade, backup and the second divider start hidden, and applyMode re-shows only what
		// the mode needs.
		upgradeView.setVisibility(View.GONE);
		backupView.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
		
		titleView.setOnClickListener(clickListener);
		upgradeView.setOnClickListener(clickListener);
		backupView.setOnClickListener(clickListener);
		
		applyMode();
	}

	private void applyMode() {
		// Throws NumberFormatException if the stored value is not an integer, aborting
		// construction.
		int version = Integer.parseInt(Prefs.get("VersionState"));
		String titleText = null;
		// Modes 2 and 3 show backup and the first divider, plus the second divider unless version
		// is 1; upgrade stays hidden in both branches. Modes 4 to 6 show the upgrade row
		// relabelled with the delete text. Any other mode leaves titleText null.
		switch (mode) {
		case 2:
			titleText = context.getResources().getString(R.string.menu_help_text);
			backupView.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			if (version == 1) {
				upgradeView.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
			} else {
				backupView.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			titleText = context.getResources().getString(R.string.menu_help_text);
			backupView.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			if (version == 1) {
				upgradeView.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
			} else {
				backupView.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
			}
			break;
		case 4:
			titleText = context.getResources().getString(R.string.menu_help_text);
			upgradeView.setVisibility(View.VISIBLE);
			upgradeView.setText(R.string.dialog_button_del_text);
			break;
		case 5:
			titleText = context.getResources().getString(R.string.menu_help_text);
			upgradeView.setVisibility(View.VISIBLE);
			upgradeView.setText(R.string.dialog_button_del_text);
			break;
		case 6:
			titleText = context.getResources().getString(R.string.menu_help_text);
			upgradeView.setVisibility(View.VISIBLE);
			upgradeView.setText(R.string.dialog_button_del_text);
			break;
		}
		titleView.setText(titleText);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
	
	public void setUpgradeListener(OnClickListener listener) {
		upgradeView.setOnClickListener(listener);
	}
	
	public void showAt(View anchor, int x, int y) {
		popupWindow.showAsDropDown(anchor, x, y);
	}

	/**
	 * False detaches the handler so the row stays visible but inert; true restores the shared
	 * listener, replacing any set by setUpgradeListener.
	 */
	public void setUpgradeEnabled(boolean isEditing) {
		upgradeView.setOnClickListener(isEditing ? clickListener: null);
	}
}
