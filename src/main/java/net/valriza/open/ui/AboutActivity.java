/*
 * Builds the about screen in code: a title bar, a logo and version label chosen by the stored
 * VersionState, and five stacked buttons for update, help, rate, follow and feedback, each handing
 * its clicks to its own listener class. refreshUpdateButton runs on every resume, so the update
 * button follows the UpdateAvailable preference. An analytics session runs from onStart to onStop,
 * and onStop also drops the handler's pending messages with what 6.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.Color;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;

import unnamed.BatteryUtils;
import unnamed.Prefs;

/**
 * This activity implements the about page.
 */
public class AboutActivity extends Activity {

    /**
     * Created in onCreate and given its text by refreshUpdateButton; that order holds because
     * onResume always follows onCreate.
     */
    private Button updateButton;
    private ImageView logoView;

    ProgressDialog progressDialog;
    
    int counter = 0;
    boolean loading = false;

    
    
    /**
     * Handler bound to this activity; onStop removes its queued messages with what 6.
     */
    Handler handler = new AboutHandler(this);

    final void refreshUpdateButton() {
        // Prefs.get must not return null here, since equals is called on its result.
        String buttonText = getString(R.string.about_page_item_title_update);
        // A non-empty value means a newer version is available
        if (!Prefs.get("UpdateAvailable").equals("")) {
            // In this branch the yellow comes from the font tag through Html.fromHtml, not from
            // setTextColor.
            buttonText = "<font color=\"#FFFF00\">" + getString(R.string.tip_update_available) + "</font>";
        } else {
            updateButton.setTextColor(Color.WHITE);
        }
        // The plain title also goes through Html.fromHtml, so both branches set styled text the
        // same way.
        updateButton.setText(Html.fromHtml(buttonText));
    }
    
    /**
     * Adds a full-width line image at the given top margin. Before scaling, the update button
     * spans 270 to 345, its divider sits at 346 and the help button starts at 345; each following
     * button repeats this 75-step pattern.
     */
    private void addDivider(RelativeLayout l, int top) {
        ImageView divider = new ImageView(this);
        divider.setImageResource(R.drawable.about_blue_line);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, top, 0, 0);
        l.addView(divider, param);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout l = new RelativeLayout(this);

        // Add green title bar background
        ImageView iv = new ImageView(this);
        iv.setBackgroundResource(R.drawable.loading_title_bg);
        // The title background is as wide as BatteryUtils reports the screen to be, at its natural
        // height.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(BatteryUtils.getScreenWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        l.addView(iv, param);

        // VersionState must hold an integer string, or parseInt throws NumberFormatException and
        // onCreate fails. 0 picks the free icon and label; any other value picks the pro ones.
        int schemeId = Integer.parseInt(Prefs.get("VersionState"));
        // Add application logo to the layout
        logoView = new ImageView(this);
        logoView.setImageResource((schemeId == 0) ? R.drawable.icon : R.drawable.icon_pro);
        param = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(128), BatteryUtils.scaleHeight(128));
        param.setMargins(BatteryUtils.scaleWidth(176), BatteryUtils.scaleHeight(100), 0, 0);
        l.addView(logoView, param);

        // Add version number text view to the layout
        TextView tv = new TextView(this);
        // The edition word is appended to the localized version string, so it is never translated.
        tv.setText(getString(R.string.version_number) + ((schemeId == 0) ? " Free" : " Pro"));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, BatteryUtils.scaleHeight(230), 0, 0);
        l.addView(tv, param);

        // Add update button to the layout
        updateButton = new Button(this);
        updateButton.setBackgroundResource(R.drawable.selector_button_about_item);
        param = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(364), BatteryUtils.scaleHeight(75));
        param.setMargins(0, BatteryUtils.scaleHeight(270), 0, 0);
        // Horizontal centering makes the button position independent of screen width; only the top
        // margin is fixed.
        param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        l.addView(updateButton, param);
        // No text is set here; refreshUpdateButton fills it in on the first onResume.
        updateButton.setOnClickListener(new UpdateClickListener(this));

        // Add update divider to the layout
        addDivider(l, BatteryUtils.scaleHeight(346));
        
        // Add help button to the layout
        Button helpButton = new Button(this);
        helpButton.setText(R.string.about_page_item_title_help);
        // The other buttons set white text directly, while the update button gets its colour in
        // refreshUpdateButton.
        helpButton.setTextColor(Color.WHITE);
        helpButton.setBackgroundResource(R.drawable.selector_button_about_item);
        param = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(364), BatteryUtils.scaleHeight(75));
        param.setMargins(0, BatteryUtils.scaleHeight(345), 0, 0);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        l.addView(helpButton, param);
        helpButton.setOnClickListener(new IntroductionClickListener(this, this));

        // Add help divider to the layout
        addDivider(l, BatteryUtils.scaleHeight(421));
        
        // Add rate button to the layout
        Button rateButton = new Button(this);
        rateButton.setText(R.string.about_page_item_title_rate);
        rateButton.setTextColor(Color.WHITE);
        rateButton.setBackgroundResource(R.drawable.selector_button_about_item);
        param = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(364), BatteryUtils.scaleHeight(75));
        param.setMargins(0, BatteryUtils.scaleHeight(420), 0, 0);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        l.addView(rateButton, param);
        rateButton.setOnClickListener(new RateAppClickListener(this, this));

        // Add rate button divider to the layout
        addDivider(l, BatteryUtils.scaleHeight(496));
        
        // Add follow button to the layout
        Button followButton = new Button(this);
        followButton.setText(R.string.about_page_item_title_follow);
        followButton.setTextColor(Color.WHITE);
        followButton.setBackgroundResource(R.drawable.selector_button_about_item);
        param = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(364), BatteryUtils.scaleHeight(75));
        param.setMargins(0, BatteryUtils.scaleHeight(495), 0, 0);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        l.addView(followButton, param);
        followButton.setOnClickListener(new FollowUsClickListener(this));

        // Add follow divider to the layout
        addDivider(l, BatteryUtils.scaleHeight(571));

        // Add Feedback button to the layout
        Button feedbackButton = new Button(this);
        feedbackButton.setText(R.string.about_page_item_title_feedback);
        feedbackButton.setTextColor(Color.WHITE);
        feedbackButton.setBackgroundResource(R.drawable.selector_button_about_item);
        param = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(364), BatteryUtils.scaleHeight(75));
        param.setMargins(0, BatteryUtils.scaleHeight(570), 0, 0);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        l.addView(feedbackButton, param);
        feedbackButton.setOnClickListener(new FeedbackClickListener(this, this));

        // The copyright view is set up but not added to the layout
        TextView copyrightTextView = new TextView(this);
        copyrightTextView.setText(R.string.about_page_text_copyright);
        copyrightTextView.setTextColor(Color.WHITE);
        copyrightTextView.setLineSpacing(10.0f, 1.0f);
        param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(BatteryUtils.scaleWidth(15), BatteryUtils.scaleHeight(650), 0, 0);
        copyrightTextView.setOnTouchListener(new VersionTouchListener(this, copyrightTextView));

        // Everything added to the RelativeLayout above becomes the content in one call, after all
        // the children are in place.
        setContentView(l);
    }
    
    @Override
    protected void onResume() {
        // Runs on every resume, so a preference change made while the screen was hidden shows when
        // the user returns.
        refreshUpdateButton();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so each visible period is one session.
        FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        if (null != handler) {
            // Removes only messages whose what is 6, so none of them is delivered after the
            // activity stops; messages with other codes stay queued.
            handler.removeMessages(6);
        }
        super.onStop();
    }
}
