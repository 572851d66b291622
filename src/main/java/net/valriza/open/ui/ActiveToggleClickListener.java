/*
 * Flips the MiddlePage extension area between shown and hidden by inverting its extendVisible flag
 * on each click.
 */
package net.valriza.open.ui;

import android.view.View;

class ActiveToggleClickListener implements View.OnClickListener {
    final MiddlePage page;

    ActiveToggleClickListener(MiddlePage middlePage) {
        page = middlePage;
    }

    public void onClick(View v) {
        page.setExtendVisible(!page.extendVisible);
    }
}
