/*
 * Builds a list row in code: a text block of title and gray subtitle on the left, a clickable icon
 * at the right edge with a check mark just before it, and a divider at the bottom. The text block
 * and the icon take separate click listeners, and the long-click listener also goes to the text
 * block. setHighlighted restyles the title from the text stored by setTitle, so setTitle is
 * expected first. isSelected reports the field that setSelected keeps.
 */
package net.valriza.open.components;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.valriza.open.R;

import unnamed.BatteryUtils;

public class DoubleLineIconItem extends RelativeLayout {

    private RelativeLayout contentLayout;

    private LinearLayout iconContainer;
    private ImageView iconView;

    private TextView subtitleView;
    private TextView titleView;

    private ImageView dividerView;
    private ImageView checkMark;


    /**
     * Mirrors the last setSelected value; isSelected returns this field.
     */
    private boolean selected;
    private boolean highlighted;

    /**
     * Kept so setHighlighted can rebuild the title with or without bold.
     */
    private String titleText;

    public DoubleLineIconItem(Context context) {
        super(context);

        this.setBackgroundResource(R.drawable.selector_button_item);

        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundResource(R.drawable.selector_button_item);
        // Ids 1 to 6 let the rules below name sibling views; they are only looked up within the
        // layout that holds them.
        contentLayout.setId(1);

        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.WHITE);
        titleView.setId(2);

        RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.setMargins(BatteryUtils.scaleWidth(5),BatteryUtils.scaleHeight(0),0,0);
        titleViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.addView(titleView, titleViewLayoutParams);

        subtitleView = new TextView(context);
        subtitleView.setTextSize(12);
        subtitleView.setTextColor(Color.rgb(148, 148, 148));
        subtitleView.setId(3);
        RelativeLayout.LayoutParams subtituleViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        subtituleViewLayoutParams.leftMargin = 5;
        subtituleViewLayoutParams.addRule(RelativeLayout.BELOW, 2);
        contentLayout.addView(subtitleView, subtituleViewLayoutParams);

        iconContainer = new LinearLayout(context);
        iconContainer.setGravity(Gravity.CENTER);
        iconContainer.setBackgroundResource(R.drawable.selector_button_item);
        iconContainer.setId(4);
        iconView=new ImageView(context);
        LinearLayout.LayoutParams iconViewLayoutParams = new LinearLayout.LayoutParams(BatteryUtils.scaleWidth(32), BatteryUtils.scaleHeight(32));
        iconContainer.addView(iconView, iconViewLayoutParams);
        // Both sides use scaleWidth, so the icon's touch area stays square at 60 scaled units.
        RelativeLayout.LayoutParams iconContainerLayoutParams = new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(60), BatteryUtils.scaleWidth(60));
        iconContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconContainerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconContainerLayoutParams.rightMargin = BatteryUtils.scaleWidth(15);
        this.addView(iconContainer, iconContainerLayoutParams);

        checkMark = new ImageView(context);
        checkMark.setId(5);
        // INVISIBLE rather than GONE keeps the mark's width, so the text block placed to its left
        // does not shift when the mark is shown or hidden.
        checkMark.setVisibility(View.INVISIBLE);
        checkMark.setImageResource(R.drawable.line_mode_setting);
        RelativeLayout.LayoutParams checkMarkLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkMarkLayoutParams.addRule(RelativeLayout.LEFT_OF, 4);
        checkMarkLayoutParams.setMargins(BatteryUtils.scaleWidth(15), BatteryUtils.scaleWidth(3), BatteryUtils.scaleWidth(15), BatteryUtils.scaleWidth(3));
        checkMarkLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(checkMark, checkMarkLayoutParams);

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The text block is anchored left of the check mark (id 5), which is itself left of the
        // icon (id 4), so the text never runs under either.
        contentLayoutParams.addRule(RelativeLayout.LEFT_OF, 5);
        contentLayoutParams.setMargins(0,BatteryUtils.scaleHeight(5),0,0);
        this.addView(contentLayout, contentLayoutParams);

        dividerView = new ImageView(context);
        dividerView.setBackgroundResource(R.drawable.gray_line);
        dividerView.setId(6);
        RelativeLayout.LayoutParams dividerViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dividerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dividerViewLayoutParams.addRule(RelativeLayout.BELOW, 4);
        dividerViewLayoutParams.addRule(RelativeLayout.BELOW, 5);
        // A rule keeps one anchor, the last one set: the text block, whose height grows with a
        // second subtitle line. The taller check mark leaves the divider room in its bottom margin.
        dividerViewLayoutParams.addRule(RelativeLayout.BELOW, 1);
        this.addView(dividerView, dividerViewLayoutParams);
    }

    public void setIconResource(int imageResourceId){
        iconView.setImageResource(imageResourceId);
    }

    /**
     * Clicks on the icon container are kept separate from clicks on the text block, which
     * setContentClickListener handles.
     */
    public void setIconClickListener(View.OnClickListener onClickListener){
        iconContainer.setOnClickListener(onClickListener);
    }

    public void setTitle(String title){
        this.titleText = title;
        titleView.setText(this.titleText);
    }

    /**
     * Wraps the stored title in <b> and parses it as HTML, so any < or & in the title is read as
     * markup. If setTitle was never called, the text shown is "null". Turning the highlight off
     * restores 16 sp white text.
     */
    public void setHighlighted(boolean isHighlighted){
        this.highlighted = isHighlighted;
        if(this.highlighted){
            titleView.setText(Html.fromHtml("<b>"+titleText+"</b>"));
            titleView.setTextSize(18);
            titleView.setTextColor(Color.rgb(100,194,255));
        }else{
            titleView.setText(titleText);
            titleView.setTextSize(16);
            titleView.setTextColor(Color.WHITE);
        }
    }

    /**
     * Removing the row's own background leaves the content block's selector as the only press
     * highlight over the text.
     */
    public void setContentClickListener(View.OnClickListener onClickListener){
        contentLayout.setOnClickListener(onClickListener);
        this.setBackgroundDrawable(null);
    }

    public void setSubtitle(String subtitle){
        this.subtitleView.setText(subtitle);
    }

    public void setDividerVisible(boolean isVisible){
        dividerView.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    public void setCheckMarkVisible(boolean isVisible) {
        // Hiding uses INVISIBLE, which matches the initial state.
        checkMark.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * super is still called so that drawable state selectors see the change.
     */
    @Override
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
        super.setSelected(isSelected);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * The listener goes to contentLayout rather than this row, so a long press on the icon area
     * does not fire it.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener){
        contentLayout.setOnLongClickListener(onLongClickListener);
    }
}
