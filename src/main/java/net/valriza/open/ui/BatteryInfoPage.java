/*
 * Builds the battery information screen in code: a top bar with a close button and title image,
 * then three InfoRow entries for capacity, temperature and health status. The values are read once
 * in onCreate from AppSettings and BatteryUtils. The capacity and temperature rows are kept in
 * fields and hand their clicks to separate listener classes that receive this activity, as does
 * the close button.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.valriza.open.AppSettings;
import net.valriza.open.R;

import unnamed.BatteryUtils;

/** The battery information page. */
public class BatteryInfoPage extends Activity {
    /**
     * Kept as fields, unlike the status row, so code that holds the activity can reach them after
     * onCreate.
     */
    InfoRow capacityRow;
    InfoRow temperatureRow;

    /**
     * A row with an icon on the left, a title and a grey subtitle stacked to its right, and a
     * divider along the bottom edge.
     */
    class InfoRow extends RelativeLayout {
        private ImageView ii;
        private TextView titleView;
        private TextView subtitleView;
        private boolean selected;
        
        public InfoRow(Context context) {
            super(context);
            // The row's pressed look comes from this selector background.
            this.setBackgroundResource(R.drawable.selector_button_item);

            // Add potential icon to the layout
            ii = new ImageView(context);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(32), BatteryUtils.scaleHeight(32));
            param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // A raw pixel margin, unlike the scaled sizes around it.
            param.leftMargin = 5;
            this.addView(ii, param);

            // Add title view
            titleView = new TextView(context);
            titleView.setTextSize(16);
            param = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(390), BatteryUtils.scaleHeight(30));
            // Title and subtitle share the 55 left inset that clears the 32-wide icon; the title
            // spans 15 to 45 and the subtitle starts at 45, directly below it.
            param.setMargins(BatteryUtils.scaleWidth(55), BatteryUtils.scaleHeight(15), 0, 0);
            this.addView(titleView, param);
            
            // Add subtitle view
            subtitleView = new TextView(context);
            subtitleView.setTextSize(12);
            // Medium grey sets the subtitle apart from the title colour that callers choose.
            subtitleView.setTextColor(Color.rgb(148, 148, 148));
            param = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(390), BatteryUtils.scaleHeight(30));
            param.setMargins(BatteryUtils.scaleWidth(55), BatteryUtils.scaleHeight(45), 0, 0);
            this.addView(subtitleView, param);

            // Add divider to the layout
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(R.drawable.gray_line);
            param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            // Pinned to the bottom, so the line separates rows whatever the row height is.
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            this.addView(iv, param);
        }

        public void setTitle(int id) {
            titleView.setText(id);
        }
        
        public void setSubtitle(String text) {
            subtitleView.setText(text);
        }
        
        public void setTitleColor(int color) {
            titleView.setTextColor(color);
        }
        
        public void setIconResource(int resourceId) {
            // Set as a background rather than an image source, so the icon is stretched to the 32
            // by 32 box.
            ii.setBackgroundResource(resourceId);
        }

        @Override
        public boolean isSelected() {
            return selected;
        }
    }
    
    /**
     * Main handler
     */
    final Handler handler = new BatteryInfoHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Add top page bar to layout
        RelativeLayout topBar = new RelativeLayout(this);
        topBar.setBackgroundResource(R.drawable.page_top_bar);
        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        linear.setGravity(Gravity.CENTER_VERTICAL);
        // The title image below refers to this same id 111 through RIGHT_OF, so the two must
        // change together.
        linear.setId(111);
        linear.setBackgroundResource(R.drawable.selector_title_right_btn);
        linear.setOnClickListener(new BatteryInfoCloseListener(this));

        // Add title's left button to the layout
        ImageView btnIcon = new ImageView(this);
        btnIcon.setImageResource(R.drawable.icon_btn_right_arrow);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linear.addView(btnIcon, p2);

        // Add page icon to the layout
        ImageView titleIcon = new ImageView(this);
        titleIcon.setBackgroundResource(R.drawable.icon_title_battery_info);
        p2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linear.addView(titleIcon, p2);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        topBar.addView(linear, param);

        // Add page text to the layout
        ImageView titleText = new ImageView(this);
        titleText.setImageResource(R.drawable.text_battery_info);
        param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Puts the title image just right of the button group with id 111.
        param.addRule(RelativeLayout.RIGHT_OF, 111);
        param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        param.leftMargin = BatteryUtils.scaleWidth(5);
        topBar.addView(titleText, param);

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // This one LayoutParams object is shared by all three rows, so they all get a height of 80
        // and side margins of 15, and a later change to it would affect every row.
        p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, BatteryUtils.scaleHeight(80));
        p2.setMargins(BatteryUtils.scaleWidth(15), 0, BatteryUtils.scaleWidth(15), 0);

        capacityRow = new InfoRow(this);
        capacityRow.setTitle(R.string.battery_info_page_capacity);
        // The raw AppSettings value is shown with a mA suffix and no formatting.
        capacityRow.setSubtitle(AppSettings.deviceInfo.capacity + "mA");
        capacityRow.setIconResource(R.drawable.icon_battery_capscity);
        capacityRow.setTitleColor(Color.WHITE);
        
        capacityRow.setOnClickListener(new BatteryInfoCapacityListener(this));

        // Add temperature layout
        temperatureRow = new InfoRow(this);
        temperatureRow.setTitle(R.string.battery_info_page_temperature);
        // The text comes from BatteryUtils as it is, read once when the page is built.
        temperatureRow.setSubtitle(BatteryUtils.getTemperatureText());
        temperatureRow.setIconResource(R.drawable.icon_bhattery_temperature);
        // 0xffffffff is opaque white, the same colour as Color.WHITE on the capacity row.
        temperatureRow.setTitleColor(0xffffffff);
        temperatureRow.setOnClickListener(new BatteryInfoDenominationListener(this));
        
        InfoRow statusRow = new InfoRow(this);
        statusRow.setTitle(R.string.battery_info_page_status);
        // batteryHealth indexes the array directly, so it must lie within the array's bounds or
        // onCreate throws ArrayIndexOutOfBoundsException.
        statusRow.setSubtitle(getResources().getStringArray(R.array.battery_state_health)[AppSettings.batteryHealth]);
        // The status row has no title colour and no click listener, unlike the other two.
        statusRow.setIconResource(R.drawable.icon_battery_healthstatus);

        mainLayout.addView(capacityRow, p2);
        mainLayout.addView(temperatureRow, p2);
        mainLayout.addView(statusRow, p2);

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        // The top bar keeps its default size, and mainLayout fills the rest of the height below
        // it.
        rootLayout.addView(topBar);
        rootLayout.addView(mainLayout, param2);

        this.setContentView(rootLayout);
    }
}
