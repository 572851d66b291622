/*
 * Hides the MiddlePage extension area on click by passing false to setExtendVisible, whatever its
 * current state.
 */
package net.valriza.open.ui;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final MiddlePage page;

    HideClickListener(MiddlePage middlePage) {
        page = middlePage;
    }

    public void onClick(View v) {
        page.setExtendVisible(false);
    }
}
