/*
 * Applies one broadcast received by MiddlePage's UpdateReceiver to the page, choosing what to do
 * by the intent action. A battery-change intent refreshes the level, the firefly animation, the
 * charging button and the estimates, and may show tips. The other actions refresh the history, the
 * estimates or the profile name. Each action is tested with its own if, so an intent runs only the
 * branch whose action string it matches.
 */
package net.valriza.open.ui;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import unnamed.BatteryUtils;
import unnamed.Prefs;

class BatteryUpdateTask implements Runnable {
    final MiddlePage.UpdateReceiver page;
    final Intent intent;

    BatteryUpdateTask(MiddlePage.UpdateReceiver updateReceiver, Intent intent) {
        page = updateReceiver;
        this.intent = intent;
    }

    public void run() {
        if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            // Update current battery level
            page.owner.previousLevel = page.owner.batteryLevel;

            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // A missing level extra defaults to 101, which the clamp below shows as 100 percent.
            // previousLevel is saved first so the drop check can compare the old and new levels.
            page.owner.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 101);
            page.owner.fireFly.setPercent(page.owner.batteryLevel > 100 ? 100 : page.owner.batteryLevel);

            // Any nonzero EXTRA_PLUGGED value counts as charging; when unplugged, the button is
            // hidden and the animation stops.
            page.owner.bottomRightButton.setVisibility(plugged == 0 ? View.GONE : View.VISIBLE);

            if (plugged == 0) {
                page.owner.fireFly.stopFlying();
            } else {
                page.owner.fireFly.startFlying();
            }

            page.owner.updateEstimates();

            // Tip 2 shows only when the level reaches exactly 15 while falling, for example from
            // 16 to 15 but not from 14 to 15, and only if the low-battery rule's IsEnable does not
            // parse as true; a missing value parses as false.
            if ((page.owner.batteryLevel == 15) && (page.owner.previousLevel > page.owner.batteryLevel)) {
                boolean smartEnabled = Boolean
                        .parseBoolean((String) BatteryUtils.loadProfile("low_battery_rule.bin")
                                .get("IsEnable"));
                if (!smartEnabled) {
                    BatteryUtils.showTipDialog(page.owner.activity, "tip_pre_battery_tip2", 8);
                }
            }

            // Any plugged state asks for tip 3 on every battery broadcast, with 9 passed alongside
            // the key.
            if (plugged != 0) {
                BatteryUtils.showTipDialog(page.owner.activity, "tip_pre_battery_tip3", 9);
            }
        }

        if (intent.getAction().equals("SYSTEM_EVENT_UPDATE_LOG_AREA")) {
            page.owner.updateHistory();
        }

        // Both the main-page update action and the widget action only recompute the estimates.
        if (intent.getAction().equals("SYSTEM_EVENT_UPDATE_MAIN_PAGE_DATA")
                || intent.getAction().equals("action.net.valriza.open.widget.updata")) {
            page.owner.updateEstimates();
        }

        if (intent.getAction().equals("SYSTEM_EVENT_UPDATE_MODE_NAME_ACTION")) {
            page.owner.profileNameView.setText(Prefs.get("current_profile_name"));
        }
    }
}
