/*
 * Builds a list row in code: a white title over a smaller gray subtitle, a checkbox pinned
 * top-right, a divider along the bottom and a left icon that starts hidden. The layout rules point
 * at children through the fixed ids 1 to 4 set here. setEnabled passes the row's state on to the
 * title, subtitle and checkbox.
 */
package net.valriza.open.components;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.valriza.open.R;

import unnamed.BatteryUtils;

public class DoubleLineCheckBoxItem extends RelativeLayout{
    private ImageView iconView;
    private TextView subtitleView;
    private TextView titleView;  
    private ImageView dividerView;
    private ImageView leftIcon;
    private CheckBox checkBox;
    public DoubleLineCheckBoxItem(Context context) {
        super(context);
        this.setBackgroundResource(R.drawable.selector_button_item);

        leftIcon = new ImageView(context);
        leftIcon.setVisibility(View.GONE);

        iconView = new ImageView(context);
        // These ids are only looked up among this layout's children, so the same numbers in other
        // row classes do not clash.
        iconView.setId(4);
        iconView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams iconViewLayoutParams = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(20),BatteryUtils.scaleHeight(20));
        iconViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // This margin is 5 raw pixels, while the top margin is scaled.
        iconViewLayoutParams.leftMargin = 5 ;
        iconViewLayoutParams.topMargin = BatteryUtils.scaleHeight(20);
        this.addView(iconView,iconViewLayoutParams);

        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.WHITE);
        titleView.setId(1);
        RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)	;

        titleViewLayoutParams.leftMargin = 5;
        titleViewLayoutParams.addRule(RelativeLayout.RIGHT_OF,iconView.getId());
        titleViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Refers to the checkbox (id 3) before it is added. RelativeLayout resolves rules by id at
        // layout time, so the order of addView calls does not matter, and the title ends where the
        // checkbox begins.
        titleViewLayoutParams.addRule(RelativeLayout.LEFT_OF,3);
        this.addView(titleView,titleViewLayoutParams);

        subtitleView = new TextView(context);
        subtitleView.setTextSize(12);
        subtitleView.setTextColor(Color.rgb(148, 148, 148));
        subtitleView.setId(2);
        RelativeLayout.LayoutParams subtitleViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)	;

        subtitleViewLayoutParams.leftMargin = 5;
        subtitleViewLayoutParams.addRule(RelativeLayout.RIGHT_OF,iconView.getId());
        // Id 1 is the title, so the subtitle sits directly beneath it.
        subtitleViewLayoutParams.addRule(RelativeLayout.BELOW,1);
        subtitleViewLayoutParams.addRule(RelativeLayout.LEFT_OF,3);
        this.addView(subtitleView,subtitleViewLayoutParams);

        checkBox = new CheckBox(context);
        checkBox.setButtonDrawable(R.drawable.checkbox_selector);
        checkBox.setId(3);
        RelativeLayout.LayoutParams checkBoxLayoutParams = new RelativeLayout.LayoutParams
                (BatteryUtils.scaleWidth(60),BatteryUtils.scaleHeight(60));
        checkBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(checkBox,checkBoxLayoutParams);

        dividerView = new ImageView(context);
        dividerView.setBackgroundResource(R.drawable.gray_line);
        // The divider starts visible; setDividerVisible(false) uses GONE, so it also stops taking
        // space.
        dividerView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams dividerViewLayoutParams = new RelativeLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dividerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(dividerView,dividerViewLayoutParams);
    }

    /**
     * Takes a string resource id; setTitleText takes plain text.
     */
    public void setTitle(int titleId){
        this.titleView.setText(titleId);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener){
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setTitleText(String title){
        this.titleView.setText(title);
    }

    public void setDividerVisible(boolean visible){
        this.dividerView.setVisibility(visible? View.VISIBLE:View.GONE);
    }

    public void setSubtitle(int subTitleId){

        this.subtitleView.setText(subTitleId);
    }

    public void setSubtitleText(String subTitle){
        this.subtitleView.setText(subTitle);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden checkbox keeps no space of its own.
     */
    public void setCheckBoxVisible(boolean visible){
        this.checkBox.setVisibility(visible? View.VISIBLE: View.GONE);
    }
    public void setChecked(boolean ischecked){
        this.checkBox.setChecked(ischecked);
    }

    /**
     * The row, its texts and the checkbox change together, while the icon is not touched. A
     * disabled checkbox also stops toggling.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        subtitleView.setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }
}
