/*
 * Shows an update notice as its own activity, built entirely in code. onCreate reads the "url",
 * "page", "version" and "isAuto" extras, records the url in Prefs, and lays out a title, a WebView
 * rendering the page HTML and two buttons in a fixed scaled 370 by 500 box. The update button
 * passes the url to NewVersionDownloadListener, and the not-now button passes isAuto and the
 * version to NewVersionIgnoreListener.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.valriza.open.AppSettings;
import net.valriza.open.R;
import unnamed.BatteryUtils;
import unnamed.Prefs;

/**
 * A dialog for update notification
 */
public class NewVersionDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView at the end of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String fromUrl = getIntent().getStringExtra("url");
        String page = getIntent().getStringExtra("page");
        String version = getIntent().getStringExtra("version");
        boolean isAuto = getIntent().getBooleanExtra("isAuto",false);

        // The url is recorded as soon as the notice opens, before either button is pressed.
        Prefs.put("UpdateAvailable", fromUrl);


        RelativeLayout mainLayout = new RelativeLayout(this);
        mainLayout.setBackgroundResource(R.drawable.low_battery_dialog_bg);

        TextView titleText = new TextView(this);
        titleText.setText(R.string.tip_update_available);
        titleText.setTextSize(20);
        titleText.setTypeface(AppSettings.fontTypeface);
        titleText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(370), BatteryUtils.scaleHeight(70));
        params3.setMargins(0, BatteryUtils.scaleHeight(15), 0, 0);
        mainLayout.addView(titleText, params3);

        WebView webView = new WebView(this);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The page extra is rendered as HTML directly rather than fetched from a url.
        webView.loadData(page, "text/html", "UTF-8");

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(370), BatteryUtils.scaleHeight(320));
        // The web view starts at scaled 95, below the title (15 plus 70), and ends at 415, above
        // the buttons at 430.
        params4.setMargins(10, BatteryUtils.scaleHeight(95), 10, 0);
        mainLayout.addView(webView, params4);

        Button btnUpdate = new Button(this);
        btnUpdate.setBackgroundResource(R.drawable.selector_status_preview_btn);
        btnUpdate.setText(R.string.update_dialog_btn_text_update);
        btnUpdate.setTextSize(13);
        btnUpdate.setTypeface(AppSettings.fontTypeface);
        btnUpdate.setTextColor(0xffffffff);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(175), BatteryUtils.scaleHeight(70));
        // Both buttons are 175 wide and 430 down. Left offsets of 5 and 190 place them at 5 to 180
        // and 190 to 365, inside the 370-wide box.
        params5.setMargins(BatteryUtils.scaleWidth(5), BatteryUtils.scaleHeight(430), 0, 0);
        mainLayout.addView(btnUpdate, params5);
        btnUpdate.setOnClickListener(new NewVersionDownloadListener(this, fromUrl, this));

        Button btnNotNow = new Button(this);
        btnNotNow.setBackgroundResource(R.drawable.selector_status_preview_btn);
        btnNotNow.setText(R.string.update_dialog_btn_text_notnow);
        btnNotNow.setTextSize(13);
        btnNotNow.setTypeface(AppSettings.fontTypeface);
        btnNotNow.setTextColor(0xffffffff);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(175), BatteryUtils.scaleHeight(70));
        params6.setMargins(BatteryUtils.scaleWidth(190), BatteryUtils.scaleHeight(430), 0, 0);
        mainLayout.addView(btnNotNow, params6);
        btnNotNow.setOnClickListener(new NewVersionIgnoreListener(this, isAuto, version));

        setContentView(mainLayout, new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(370), BatteryUtils.scaleHeight(500)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Key handling only delegates, so Back closes the notice as in any activity without
        // pressing either button.
        return super.onKeyDown(keyCode, event);
    }
}
