/*
 * Handles any message by showing the active-mode tip dialog, but only while the page's mode dialog
 * reports it is shown; the message content is ignored.
 */
package net.valriza.open.ui;

import android.os.Handler;
import android.os.Message;

import unnamed.BatteryUtils;

class ActiveModeHandler extends Handler {
    final MiddlePage page;

    ActiveModeHandler(MiddlePage middlePage) {
        page = middlePage;
    }

    @Override
    public void handleMessage(Message msg) {
        if (page.modeDialog.isShown()) {
            BatteryUtils.showTipDialog(page.activity, "tip_activemode", 0);
        }
    }
}
