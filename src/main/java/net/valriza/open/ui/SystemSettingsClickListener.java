/*
 * On tap, starts SystemSettingsPage with an explicit Intent through the context given at
 * construction, passing no extras.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class SystemSettingsClickListener implements View.OnClickListener {
	final LeftPage page;
	final Context context;

	SystemSettingsClickListener(LeftPage page, Context context) {
		this.page = page;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(context, SystemSettingsPage.class);
		this.context.startActivity(intent);
	}
}
