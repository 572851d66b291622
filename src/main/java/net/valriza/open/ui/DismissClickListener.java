/*
 * Closes the MiddlePage extension area on click by setting it to hidden, whatever its current
 * state.
 */
package net.valriza.open.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MiddlePage page;

    DismissClickListener(MiddlePage middlePage) {
        page = middlePage;
    }

    public void onClick(View v) {
        page.setExtendVisible(false);
    }
}
