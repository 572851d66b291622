/*
 * Builds a focusable drop-down popup from a second menu layout with five settings rows, all
 * sharing one SettingsPopupClickListener that reads context back and calls dismiss. Unlike the
 * other menus, it has no mode or preference logic, and no row visibility is changed here.
 */
package net.valriza.open.components;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.valriza.open.R;

public class SettingsPopupMenu {
    Context context;
    private PopupWindow popupWindow;
    private LinearLayout menuLayout;
    /**
     * Built before the constructor body so bindViews can attach it to every row.
     */
    private OnClickListener clickListener = new SettingsPopupClickListener(this);
    
    public SettingsPopupMenu(Context ctx) {
        context = ctx;
        initPopup();
    }
    
    private void initPopup() {
        menuLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.popu_menu1_layout, null);
        popupWindow = new PopupWindow(menuLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // A non-null background lets the popup close on outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        bindViews();
    }
    
    /**
     * Each findViewById must find its row in popu_menu1_layout, or the following listener call
     * throws NullPointerException.
     */
    private void bindViews() {
        TextView pop_mode_setting = (TextView) menuLayout.findViewById(R.id.pop_mode_setting);
        TextView pop_general_setting = (TextView) menuLayout.findViewById(R.id.pop_general_setting);
        TextView pop_battery_info = (TextView) menuLayout.findViewById(R.id.pop_battery_info);
        TextView pop_log = (TextView) menuLayout.findViewById(R.id.pop_log);
        TextView pop_about = (TextView) menuLayout.findViewById(R.id.pop_about);
        pop_mode_setting.setOnClickListener(clickListener);
        pop_general_setting.setOnClickListener(clickListener);
        pop_battery_info.setOnClickListener(clickListener);
        pop_log.setOnClickListener(clickListener);
        pop_about.setOnClickListener(clickListener);
    }
    
    public void dismiss() {
        popupWindow.dismiss();
    }
    
    public void showAt(View anchor, int x, int y) {
        popupWindow.showAsDropDown(anchor, x, y);
    }
}
