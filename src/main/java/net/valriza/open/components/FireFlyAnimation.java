/*
 * Shows a large percentage number centered over a looping firefly animation. The animation view
 * starts hidden: startFlying shows it and starts the frames, and stopFlying hides it and stops
 * them. setPercent may be called at any time to change the number.
 */
package net.valriza.open.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.valriza.open.AppSettings;
import net.valriza.open.R;

import unnamed.BatteryUtils;

public class FireFlyAnimation extends RelativeLayout
{
    private ImageView fireflyView;
    private TextView percentText;

    private Context context;
    private AnimationDrawable frameAnimation;

    public FireFlyAnimation(Context context)
    {
        super(context);
        this.context = context;
        this.setGravity(Gravity.CENTER);
        this.setBackgroundResource(R.drawable.selector_title_right_btn);
        initViews();
    }

    private void initViews()
    {
        // The animation is 170 by 170 scaled units. The percent text is centered in the same
        // parent and added after it, so the text draws over the animation.
        LayoutParams layoutParams = new LayoutParams(BatteryUtils.scaleWidth(170),BatteryUtils.scaleHeight(170));
        fireflyView = new ImageView(context);
        fireflyView.setVisibility(View.GONE);
        layoutParams.addRule(CENTER_IN_PARENT);
        this.addView(fireflyView,layoutParams);

        frameAnimation = new AnimationDrawable();
        try
        {
            // Frames icon_firefly1 to icon_firefly10 are looked up by name in the
            // "net.valriza.open" package. At 700 ms each, one loop lasts 7 s.
            for (int i = 0; i < 10; i++)
            {
                String imageName = "icon_firefly" + (i + 1);
                int resourceId = getResources().getIdentifier(imageName, "drawable","net.valriza.open");
                frameAnimation.addFrame(getResources().getDrawable(resourceId), 700);
            }
            frameAnimation.setOneShot(false);
            fireflyView.setImageDrawable(frameAnimation);

        }catch(Exception e){
            e.printStackTrace();
        }

        percentText = new TextView(context);
        percentText.setTextSize(62);
        // The typeface is read once here, so it must be set in AppSettings before this view is
        // built to take effect.
        percentText.setTypeface(AppSettings.fontTypeface);
        percentText.setGravity(Gravity.CENTER);
        percentText.setTextColor(Color.parseColor("#60BDFF"));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.addView(percentText,layoutParams);
    }

    public void startFlying(){
        fireflyView.setVisibility(View.VISIBLE);
        frameAnimation.start();
        this.invalidate();
    }

    public void setPercent(int percent){
        // The % sign is nested in four <small> tags, each shrinking the text again, so it is far
        // smaller than the digits; for 42 the view shows 42 followed by a tiny %.
        percentText.setText(Html.fromHtml(Integer.toString(percent)
                + "<fount><small><small><small><small>%</small></small></small></small></fonut>"));
    }

    public void stopFlying(){
        fireflyView.setVisibility(View.GONE);
        frameAnimation.stop();
        this.invalidate();
    }
}
