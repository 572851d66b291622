/*
 * A row of five indicator dots with one lit. setup fixes the bar's size, adds the five dots in the
 * off state and then lights the requested one. selectPoint turns the previously lit dot off and
 * the new one on, and records the index in selected. setup must run before any selectPoint call,
 * since the dots exist only after it.
 */
package net.valriza.open.components;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.valriza.open.R;

import unnamed.BatteryUtils;

public class PointBar extends LinearLayout {
	public PointBar(Context context, float density) {
		super(context);
		this.context = context;
		this.density = density;
	}

	private Context context;
	private ImageView oval1, oval2, oval3, oval4, oval5;
	/**
	 * A value of -1 means no dot is lit; indices 0 to 4 map to oval1 through oval5.
	 */
	private int selected = -1;
	private float density;
	
	private ImageView createRadioButton(int id) {
		ImageView iv = new ImageView(context);
		// Only the id is set here, and every caller in this class passes 0.
		iv.setId(id);
		return iv;
	}
	
	public void setup(int point) {
		setLayoutParams(new LinearLayout.LayoutParams(
				BatteryUtils.scaleWidth(180), 
				BatteryUtils.scaleHeight(30)));
		
		oval1 = createRadioButton(0);
		oval1.setBackgroundResource(R.drawable.radio_off_);
		// A zero width with weight 1 splits the scaled width of 180 evenly among the five dots.
		// The margins are 6 dp converted with density, so density 1.5 gives 9 px on each side.
		LinearLayout.LayoutParams params = 
			new LinearLayout.LayoutParams(0, 
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.leftMargin = params.rightMargin = (int) (6 * density);
		addView(oval1, params);

		oval2 = createRadioButton(0);
		oval2.setBackgroundResource(R.drawable.radio_off_);
		LinearLayout.LayoutParams params2 = 
			new LinearLayout.LayoutParams(0, 
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		params2.gravity = Gravity.CENTER_VERTICAL;
		params2.leftMargin = params2.rightMargin = (int) (6 * density);
		addView(oval2, params2);
		
		oval3 = createRadioButton(0);
		oval3.setBackgroundResource(R.drawable.radio_off_);
		LinearLayout.LayoutParams params3 = 
			new LinearLayout.LayoutParams(0, 
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		params3.gravity = Gravity.CENTER_VERTICAL;
		params3.leftMargin = params3.rightMargin = (int) (6 * density);
		addView(oval3, params3);

		oval4 = createRadioButton(0);
		oval4.setBackgroundResource(R.drawable.radio_off_);
		LinearLayout.LayoutParams params4 = 
			new LinearLayout.LayoutParams(0, 
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		params4.gravity = Gravity.CENTER_VERTICAL;
		params4.leftMargin = params4.rightMargin = (int) (6 * density);
		addView(oval4, params4);

		oval5 = createRadioButton(0);
		oval5.setBackgroundResource(R.drawable.radio_off_);
		LinearLayout.LayoutParams params5 = 
			new LinearLayout.LayoutParams(0, 
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		params5.gravity = Gravity.CENTER_VERTICAL;
		params5.leftMargin = params5.rightMargin = (int) (6 * density);
		addView(oval5, params5);
		
		selectPoint(point);
	}
	
	public void selectPoint(int point) {
		// Selecting the dot that is already lit does nothing.
		if (selected == point) {
			return;
		}
		
		// Values outside 0 to 4 match no case here and in the next switch, so no drawable changes
		// for them.
		switch (selected) {
		case 0:
			oval1.setBackgroundResource(R.drawable.radio_off_);
			break;
		case 1:
			oval2.setBackgroundResource(R.drawable.radio_off_);
			break;
		case 2:
			oval3.setBackgroundResource(R.drawable.radio_off_);
			break;
		case 3:
			oval4.setBackgroundResource(R.drawable.radio_off_);
			break;
		case 4:
			oval5.setBackgroundResource(R.drawable.radio_off_);
			break;
		}
		
		switch (point) {
		case 0:
			oval1.setBackgroundResource(R.drawable.radio_on_);
			break;
		case 1:
			oval2.setBackgroundResource(R.drawable.radio_on_);
			break;
		case 2:
			oval3.setBackgroundResource(R.drawable.radio_on_);
			break;
		case 3:
			oval4.setBackgroundResource(R.drawable.radio_on_);
			break;
		case 4:
			oval5.setBackgroundResource(R.drawable.radio_on_);
			break;
		}
		
		// Passing -1 turns off the lit dot but leaves selected at its old index.
		if (point != -1) {
			selected = point;
		}
	}
}
