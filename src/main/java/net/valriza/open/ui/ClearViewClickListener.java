/*
 * On tap, empties the holder's layout, redraws it, and clears the page's botFlyAnimation
 * reference.
 */
package net.valriza.open.ui;

import android.view.View;

class ClearViewClickListener implements View.OnClickListener {
	final FlyAnimationClickListener holder;

	ClearViewClickListener(FlyAnimationClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		this.holder.layout.removeAllViews();
		this.holder.layout.invalidate();
		this.holder.page.botFlyAnimation = null;

	}
}
