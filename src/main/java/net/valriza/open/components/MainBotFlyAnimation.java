/*
 * Builds a fixed black animation panel. A container with a scaled height holds a horizontally
 * sweeping blue image with a back image drawn over it, a title strip, a centred looping frame
 * animation and a charge text near the bottom. Everything is created and both animations are
 * started inside the constructor. Only the title layout is exposed to callers.
 */
package net.valriza.open.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.valriza.open.R;

import unnamed.BatteryUtils;

public class MainBotFlyAnimation extends LinearLayout {
	private Context context;
	private TextView chargeText;
	private ImageView fireflyImage;
	private LinearLayout titleLayout;
	private AnimationDrawable fireflyAnimation;
	private Animation flyAnimation;
	
	public MainBotFlyAnimation(Context context) {
		super(context);
		this.context = context;
		setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.BLACK);
		buildLayout();
	}
	
	/**
	 * Children are added in drawing order: the blue image goes first, so the back image, title,
	 * text and frame animation are all drawn on top of it.
	 */
	private void buildLayout() {
		RelativeLayout container = new RelativeLayout(context);
		LinearLayout.LayoutParams containerParams = 
			new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					BatteryUtils.scaleHeight(280));
		addView(container, containerParams);

		titleLayout = new LinearLayout(context);
		// Ids 1 to 3 identify these views within the container; the rules below only position them
		// against the parent.
		int TITLE_ID = 1;
		titleLayout.setId(TITLE_ID);
		titleLayout.setOrientation(VERTICAL);
		titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		titleLayout.setBackgroundResource(R.drawable.animation_title);
		TextView titleText = new TextView(context);
		titleText.setText(R.string.title_text_charge);
		titleText.setTextSize(14);
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);
		titleText.setTextColor(getResources().getColor(R.color.text_blue));
		LinearLayout.LayoutParams titleTextParams = 
			new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					BatteryUtils.scaleHeight(45));
		titleLayout.addView(titleText, titleTextParams);

		ImageView backImage = new ImageView(context);
		int BACK_ID = 2;
		backImage.setId(BACK_ID);
		backImage.setBackgroundResource(R.drawable.animation_back);
		
		ImageView blueImage = new ImageView(context);
		int BLUE_ID = 3;
		blueImage.setId(BLUE_ID);
		blueImage.setBackgroundResource(R.drawable.animation_blue);
		
		// The blue image slides from scaled x -180 to 520, measured from its own laid-out
		// position, with no vertical motion. Each pass takes 2650 ms.
		flyAnimation = new TranslateAnimation( 
                BatteryUtils.scaleWidth(-180), BatteryUtils.scaleWidth(520), 0.0f, 0.0f);
		flyAnimation.setDuration(2650);
		// The sweep loops for as long as the view exists.
		flyAnimation.setRepeatCount(Animation.INFINITE);
		// The animation is initialised by hand before it starts. Its deltas are absolute pixel
		// values, so these 10-pixel sizes do not change the motion.
		flyAnimation.initialize(10, 10, 10, 10);
		blueImage.setAnimation(flyAnimation);
		flyAnimation.start();

		chargeText = new TextView(context);
		chargeText.setText("Remaining Charge TIme 3.4 hours");
		chargeText.setTextSize(20);
		chargeText.setTextColor(getResources().getColor(R.color.text_blue));
		// This call creates fireflyImage, so it must run before the view is added at the end of
		// this method.
		loadFireflyFrames();
		
		RelativeLayout.LayoutParams blueParams = 
			new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		blueParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		container.addView(blueImage, blueParams);
		
		RelativeLayout.LayoutParams backParams = 
			new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		container.addView(backImage, backParams);

		RelativeLayout.LayoutParams titleLPParams = 
			new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLPParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		container.addView(titleLayout, titleLPParams);
		
		RelativeLayout.LayoutParams chargeParams = 
			new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		chargeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		chargeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// The bottom margin lifts the text 30 scaled pixels off the container's bottom edge.
		chargeParams.setMargins(0, 0, 0, BatteryUtils.scaleHeight(30));
		container.addView(chargeText, chargeParams);
		
		RelativeLayout.LayoutParams fireflyParams = 
			new RelativeLayout.LayoutParams(BatteryUtils.scaleWidth(150), 
											BatteryUtils.scaleHeight(150));
		fireflyParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		fireflyParams.setMargins(0, 0, 0, BatteryUtils.scaleHeight(50));
		container.addView(fireflyImage, fireflyParams);
	}
	
	private void loadFireflyFrames() {
		// Frames are looked up by name, icon_firefly1 through icon_firefly14, among the package's
		// drawables. Each frame shows for 175 ms, so one cycle lasts 2450 ms and then repeats
		// because one-shot is off.
		int imageCount = 14;
		fireflyImage = new ImageView(context);
		fireflyAnimation = new AnimationDrawable();
		// A failing lookup, such as getDrawable given an id of 0 for a missing name, is printed
		// and stops the loop. The image is then left without the drawable, because
		// setImageDrawable comes after the loop.
		try {
			for (int i = 0; i < imageCount; i++) {
				String iconName = "icon_firefly" + (i + 1);
				int drawableID = getResources().getIdentifier(iconName, "drawable", "net.valriza.open");
				fireflyAnimation.addFrame(getResources().getDrawable(drawableID), 175);
			}
			fireflyAnimation.setOneShot(false);
			
			fireflyImage.setImageDrawable(fireflyAnimation);
			fireflyAnimation.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public LinearLayout getTitleLayout() {
		return titleLayout;
	}
}
