/*
 * On click, activates the mode popup's selected entry and then finishes the activity, so
 * activation runs first.
 */
package net.valriza.open.widget;

import android.view.View;

class PopupConfirmListener implements View.OnClickListener {

    final WidgetModePopupActivity activity;

    PopupConfirmListener(WidgetModePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.modePopup.activateSelected();
        this.activity.finish();
    }
}
