/*
 * On tap, opens ModeDetailPage with two extras, started through the stored context: title, taken
 * from the constructor, and type, which is always 1.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class ModeDetailClickListener implements View.OnClickListener {
	final Context context;
	final String title;
	final SmartSettingActivity.ProfileAdapter owner;

	ModeDetailClickListener(SmartSettingActivity.ProfileAdapter owner, Context context, String title) {
		this.owner = owner;
		this.context = context;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, ModeDetailPage.class);
		intent.putExtra("title", title);
		intent.putExtra("type", 1);
		context.startActivity(intent);
	}
}
