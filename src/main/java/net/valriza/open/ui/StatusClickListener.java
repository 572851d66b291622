/*
 * Opens the detail page through the MiddlePage's mode dialog when this view is clicked.
 */
package net.valriza.open.ui;

import android.view.View;

class StatusClickListener implements View.OnClickListener {
    final MiddlePage page;

    StatusClickListener(MiddlePage middlePage) {
        page = middlePage;
    }

    public void onClick(View v) {
        page.modeDialog.openDetailPage();
    }
}
