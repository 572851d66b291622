/*
 * Builds a focusable drop-down popup from the same menu layout with help, upgrade and backup rows,
 * all wired to one MorePopupClickListener that reaches back for context and dismiss. Setup runs
 * entirely in the constructor, so showAt can be called right after.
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

public class MorePopupMenu {
    Context context;
    private PopupWindow popupWindow;
    private LinearLayout menuLayout;
    private ImageView divider;
    /**
     * Initialised before the constructor body, so bindViews sees it.
     */
    private OnClickListener clickListener = new MorePopupClickListener(this);
    
    public MorePopupMenu(Context ctx) {
        context = ctx;
        initPopup();
    }
    
    private void initPopup() {
        menuLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.popu_menu_layout, null);
        popupWindow = new PopupWindow(menuLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // A non-null background lets the popup close on outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        bindViews();
    }
    
    private void bindViews() {
        TextView pop_help = (TextView) menuLayout.findViewById(R.id.pop_help);
        TextView pop_upgrade = (TextView) menuLayout.findViewById(R.id.pop_upgrade);
        TextView pop_backup = (TextView) menuLayout.findViewById(R.id.pop_backup);
        divider = (ImageView) menuLayout.findViewById(R.id.pop_line2);
        pop_help.setOnClickListener(clickListener);
        pop_upgrade.setOnClickListener(clickListener);
        pop_backup.setOnClickListener(clickListener);
        
        // VersionState 1 hides the upgrade row with its divider; any other integer keeps both, and
        // a non-integer value throws during construction.
        if (Integer.parseInt(Prefs.get("VersionState")) == 1) {
            pop_upgrade.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }
    
    public void dismiss() {
        popupWindow.dismiss();
    }
    
    public void showAt(View anchor, int x, int y) {
        popupWindow.showAsDropDown(anchor, x, y);
    }
}
