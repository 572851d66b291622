/*
 * On click, refreshes the activity's mode popup list and then finishes the activity, in that
 * order.
 */
package net.valriza.open.widget;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {

    final WidgetModePopupActivity activity;

    PopupCancelListener(WidgetModePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.modePopup.refreshList();
        this.activity.finish();
    }
}
