/*
 * Closes the charging rule screen when clicked; unlike the save handler, it writes nothing to disk
 * first.
 */
package net.valriza.open.ui.rule;

import android.view.View;

class CloseChargingClickListener implements View.OnClickListener {

    final ChargingRule rule;

    CloseChargingClickListener(ChargingRule rule) {
        this.rule = rule;
    }

    @Override
    public void onClick(View view) {
        rule.finish();
    }
}
