/*
 * Adds the bottom fly animation view to the given layout the first time it is clicked. The view is
 * sized to the screen width and pinned to the bottom.
 */
package net.valriza.open.ui;

import android.view.View;
import android.widget.RelativeLayout;

import net.valriza.open.components.MainBotFlyAnimation;
import unnamed.BatteryUtils;

class FlyAnimationClickListener implements View.OnClickListener {
    final MiddlePage page;
    final RelativeLayout layout;

    FlyAnimationClickListener(MiddlePage middlePage, RelativeLayout layout) {
        page = middlePage;
        this.layout = layout;
    }

    public void onClick(View v) {
        // A null field means no animation view is attached yet, so repeated clicks add only one.
        // ClearViewClickListener receives this listener, which lets it reach the page and the
        // layout.
        if (page.botFlyAnimation == null) {
            page.botFlyAnimation = new MainBotFlyAnimation(page.activity);
            RelativeLayout.LayoutParams flyLayoutParams = new RelativeLayout.LayoutParams(BatteryUtils.getScreenWidth(),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            flyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layout.addView(page.botFlyAnimation, flyLayoutParams);
            page.botFlyAnimation.getTitleLayout().setOnClickListener(new ClearViewClickListener(this));
        }
    }
}
