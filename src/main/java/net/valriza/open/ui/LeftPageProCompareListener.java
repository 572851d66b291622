/*
 * A click handler that starts ProComparePage through the context given at construction.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class LeftPageProCompareListener implements View.OnClickListener {
	final LeftPage page;
	final Context context;

	LeftPageProCompareListener(LeftPage page, Context context) {
		this.page = page;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// An explicit intent naming ProComparePage; if no such activity is declared, the
		// ActivityNotFoundException is swallowed by the catch below.
		final Intent intent = new Intent(context, ProComparePage.class);
		// A failed launch is only printed, so the tap then does nothing.
		try {
			this.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
