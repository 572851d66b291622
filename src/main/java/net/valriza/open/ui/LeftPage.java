/*
 * A black panel with a right-aligned column of image buttons for mode, system settings, an
 * optional pro entry and about, at fixed scaled top offsets of 0, 140, 420 and 600, plus a
 * one-pixel vertical separator running the usable height along the right edge. Every button's
 * click listener receives this page and the context. The pro button appears only when the
 * VersionState preference reads 0, and the other buttons keep their offsets either way. onShow and
 * onHide are empty hooks.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.valriza.open.R;
import unnamed.BatteryUtils;
import unnamed.Prefs;

public class LeftPage extends RelativeLayout {
    /**
     * Created at field initialisation, before the constructor body builds the buttons.
     */
    Handler handler = new LeftPageHandler(this);

    public LeftPage(Context context) {
        super(context);
        this.setBackgroundColor(Color.BLACK);
        ImageView uiMode = new ImageView(context);
        uiMode.setBackgroundResource(R.drawable.selector_button_smart);
        // Each button is 138 by 141 in scaled units and is pushed down only by its top margin
        // while aligned to the right.
        RelativeLayout.LayoutParams uiModeParams = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(138), BatteryUtils.scaleHeight(141));
        uiModeParams.setMargins(0, BatteryUtils.scaleHeight(0), 0, 0);
        uiModeParams.addRule(ALIGN_PARENT_RIGHT);
        this.addView(uiMode, uiModeParams);
        uiMode.setOnClickListener(new ModeSettingsClickListener(this, context));
        ImageView systemSettings = new ImageView(context);
        systemSettings.setBackgroundResource(R.drawable.selector_button_setting);
        RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(138), BatteryUtils.scaleHeight(141));
        settingsParams.setMargins(0, BatteryUtils.scaleHeight(140), 0, 0);
        settingsParams.addRule(ALIGN_PARENT_RIGHT);
        this.addView(systemSettings, settingsParams);
        systemSettings.setOnClickListener(new SystemSettingsClickListener(this, context));
        // The stored value must parse as an integer, or the constructor throws.
        int version = Integer.parseInt(Prefs.get("VersionState"));
        // The pro button is only shown in the lite version
        if (version == 0) {
            ImageView pro = new ImageView(context);
            pro.setBackgroundResource(R.drawable.selector_button_pro);
            RelativeLayout.LayoutParams proParams = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(138), BatteryUtils.scaleHeight(141));
            proParams.setMargins(0, BatteryUtils.scaleHeight(420), 0, 0);
            proParams.addRule(ALIGN_PARENT_RIGHT);
            this.addView(pro, proParams);
            pro.setOnClickListener(new LeftPageProCompareListener(this, context));
        }
        ImageView about = new ImageView(context);
        about.setBackgroundResource(R.drawable.selector_button_about);
        RelativeLayout.LayoutParams aboutParams = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(138), BatteryUtils.scaleHeight(141));
        aboutParams.setMargins(0, BatteryUtils.scaleHeight(600), 0, 0);
        aboutParams.addRule(ALIGN_PARENT_RIGHT);
        this.addView(about, aboutParams);
        about.setOnClickListener(new AboutClickListener(this, context));
        ImageView vline = new ImageView(context);
        vline.setBackgroundResource(R.drawable.v_separator);
        // Added last and aligned right, so the one-pixel line is drawn over the buttons' right
        // edge.
        RelativeLayout.LayoutParams vlineParams = new RelativeLayout.LayoutParams(1,BatteryUtils.getUsableHeight());
        vlineParams.addRule(ALIGN_PARENT_RIGHT);
        this.addView(vline, vlineParams);
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
