/*
 * Turns mobile data on for an incoming MMS push. It acts only when the IsValriZaEnable preference
 * is true, the action is WAP_PUSH_RECEIVED and setting_mms_support_onoff is true. It then sends
 * the rule engine a DataModeTask with true and id 6, logged with the new-MMS string.
 */
package net.valriza.open;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BatteryUtils;
import unnamed.DataModeTask;
import unnamed.Prefs;

class MmsReceiver extends BroadcastReceiver {

    final DaemonService service;

    MmsReceiver(final DaemonService service) {
        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {
        boolean isEnable = Boolean.parseBoolean(Prefs.get("IsValriZaEnable"));
        // && short-circuits, so the action is compared only while the preference is enabled.
        if (isEnable &&
                intent.getAction().equals(
                        "android.provider.Telephony.WAP_PUSH_RECEIVED") &&
                Boolean.parseBoolean(Prefs
                        .get("setting_mms_support_onoff"))) {
            DataModeTask action = new DataModeTask(service.context,
                    BatteryUtils
                            .getStringById(R.string.log_rec_new_mms),
                    true);
            action.addId(6);
            service.ruleEngine.sendRule(action);
        }
    }
}
