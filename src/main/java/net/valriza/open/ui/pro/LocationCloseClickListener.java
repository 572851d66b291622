/*
 * Click handler that finishes the LocationActivity it was built with, closing that screen and
 * returning to the activity beneath it.
 */
package net.valriza.open.ui.pro;

import android.view.View;

class LocationCloseClickListener implements View.OnClickListener {
    final LocationActivity activity;

    LocationCloseClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
