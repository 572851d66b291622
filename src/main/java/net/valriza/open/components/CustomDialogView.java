/*
 * Builds a dialog body entirely in code as a vertical stack of three bands: a title strip, a
 * content area that callers fill with addContentView, and a row of up to three buttons. Every band
 * is scaleWidth(420) wide so their backgrounds line up. Buttons stay hidden until setButtonTexts
 * gives them text, and their click listeners are attached separately, in any order.
 */
package net.valriza.open.components;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.valriza.open.R;

import unnamed.BatteryUtils;

public class CustomDialogView extends LinearLayout{

    private TextView titleText;
    private Context context;
    private LinearLayout contentLayout;
    private Button leftButton,rightButton,thirdButton;
    private ImageView leftDivider,rightDivider;
    public CustomDialogView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        initViews();
    }

    /**
     * Children are added to this layout in band order, which fixes their top-to-bottom position:
     * title, content, buttons.
     */
    private void initViews(){
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setBackgroundResource(R.drawable.tip_dialog_title);
        titleText = new TextView(context);
        titleText.setTextSize(16);
        titleText.setTextColor(Color.WHITE);
        // Placeholder shown until setTitle receives a non-null title.
        titleText.setText("Basic");

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Only the left margin is set, scaled with the screen, so the title sits 15 scaled units
        // from the strip's left edge and is centered vertically.
        layoutParams.setMargins(BatteryUtils.scaleWidth(15),0,0,0);
        titleLayout.addView(titleText,layoutParams);
        this.addView(titleLayout,new LinearLayout.LayoutParams(BatteryUtils.scaleWidth(420), BatteryUtils.scaleHeight(58)));

        // Its height is WRAP_CONTENT, so this band grows with whatever views addContentView puts
        // in it.
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(VERTICAL);
        contentLayout.setBackgroundResource(R.drawable.tip_dialog_mid);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(BatteryUtils.scaleWidth(420),
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        this.addView(contentLayout,contentLayoutParams);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = new Button(context);
        leftButton.setTextSize(16);
        leftButton.setTextColor(Color.WHITE);
        leftButton.setBackgroundResource(R.drawable.selector_button_dialog_left);
        leftButton.setVisibility(GONE);
        // Width 0 with weight 1 makes the visible buttons split the row evenly. A GONE button
        // takes no space, so one shown button fills the row and two take half each.
        LinearLayout.LayoutParams leftButtonLayoutParams = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT,1
        );
        buttonLayout.addView(leftButton,leftButtonLayoutParams);

        leftDivider = new ImageView(context);
        leftDivider.setBackgroundResource(R.drawable.line_mode_setting);
        leftDivider.setVisibility(View.GONE);
        LinearLayout.LayoutParams leftDividerLayoutParams = new LayoutParams(BatteryUtils.scaleWidth(2), BatteryUtils.scaleWidth(15));
        leftDividerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        buttonLayout.addView(leftDivider,leftDividerLayoutParams);

        rightButton = new Button(context);
        rightButton.setTextSize(16);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setBackgroundResource(R.drawable.selector_button_dialog_right);
        rightButton.setVisibility(GONE);
        LinearLayout.LayoutParams rightButtonLayoutParams = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT,1
        );
        buttonLayout.addView(rightButton,rightButtonLayoutParams);

        rightDivider = new ImageView(context);
        rightDivider.setBackgroundResource(R.drawable.line_mode_setting);
        rightDivider.setVisibility(View.GONE);
        LinearLayout.LayoutParams rightDividerLayoutParams = new LayoutParams(BatteryUtils.scaleWidth(2), BatteryUtils.scaleWidth(15));
        rightDividerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        buttonLayout.addView(rightDivider,rightDividerLayoutParams);

        thirdButton = new Button(context);
        thirdButton.setTextSize(16);
        thirdButton.setTextColor(Color.WHITE);
        // Reuses the right button's background.
        thirdButton.setBackgroundResource(R.drawable.selector_button_dialog_right);
        thirdButton.setVisibility(GONE);
        LinearLayout.LayoutParams thirdButtonLayoutParams = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT,1
        );
        buttonLayout.addView(thirdButton,thirdButtonLayoutParams);

        // The row's height is fixed at scaleHeight(65), unlike the content band.
        this.addView(buttonLayout, new LinearLayout.LayoutParams(BatteryUtils.scaleWidth(420),  BatteryUtils.scaleHeight(65)));
    }

    public void setLeftButtonListener(OnClickListener onClickListener){
        // Listeners may be set before or after setButtonTexts; a hidden button simply cannot be
        // clicked.
        leftButton.setOnClickListener(onClickListener);
    }

    public void addContentView(View contentView){
        // contentLayout is vertical, so each view is appended below any added earlier.
        contentLayout.addView(contentView);
    }

    public void setTitle(String title){
        // The title is parsed as HTML, so tags such as <b> take effect and a literal < or & must
        // be escaped; null keeps the current title.
        if(title!=null)
            titleText.setText(Html.fromHtml(title));
    }

    /**
     * A null text leaves that button as it was, so this never hides a button shown by an earlier
     * call.
     */
    public void setButtonTexts(String leftButtonText,String rightButtonText,String thirdButtonText){
        if(leftButtonText!=null) {
            leftButton.setText(leftButtonText);
            leftButton.setVisibility(VISIBLE);
        }
        if(rightButtonText!=null) {
            rightButton.setText(rightButtonText);
            rightButton.setVisibility(VISIBLE);
        }
        if(thirdButtonText!=null){
            thirdButton.setText(thirdButtonText);
            thirdButton.setVisibility(VISIBLE);
        }
    }

    public void setRightButtonListener(OnClickListener onClickListener){
        rightButton.setOnClickListener(onClickListener);
    }

    public void setThirdButtonListener(OnClickListener onClickListener){
        thirdButton.setOnClickListener(onClickListener);
    }
}
