/*
 * Logs an analytics event and shows a dialog listing the follow_us_title string array. Tapping an
 * entry passes its index to FollowUsItemListener. The OK button has no listener, so it only closes
 * the dialog.
 */
package net.valriza.open.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;

class FollowUsClickListener implements View.OnClickListener {
	final AboutActivity aboutActivity;

	FollowUsClickListener(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("about_follow");
		Context context = aboutActivity;
		final String[] followUsTitles = context.getResources().getStringArray(
				R.array.follow_us_title);

		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(
				context.getString(R.string.about_page_item_title_follow))
				.setItems(followUsTitles, new FollowUsItemListener(this))
				.setPositiveButton(R.string.dialog_button_ok_text, null)
				.create();

		dialog.show();
	}
}
