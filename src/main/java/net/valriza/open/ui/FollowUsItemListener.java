/*
 * Maps the tapped follow-us entry to a fixed web link, index 0 to the first and 1 to the second,
 * and opens it with ACTION_VIEW.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class FollowUsItemListener implements DialogInterface.OnClickListener {
	final FollowUsClickListener owner;

	FollowUsItemListener(FollowUsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String url = null;
		// Only indexes 0 and 1 assign url, so the order of the title array must match these cases.
		switch (which) {
		case 0:
			url = "http://www.facebook.com/sampleapp";
			break;
		case 1:
			url = "http://www.twitter.com/sampleapp";
			break;
		}
		Uri uri = Uri.parse(url);
		Intent explorer = new Intent(Intent.ACTION_VIEW, uri);
		this.owner.aboutActivity.startActivity(explorer);
	}
}
