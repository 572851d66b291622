/*
 * Handles a tap by building an explicit Intent for AboutActivity and starting it through the
 * context passed to the constructor.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final LeftPage page;
	final Context context;

	AboutClickListener(LeftPage page, Context context) {
		this.page = page;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}
}
