/*
 * Logs an analytics event and opens an app-store search for this app's package through a market:
 * URI.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;

class RateAppClickListener implements View.OnClickListener {
	final AboutActivity aboutActivity;
	final Context context;

	RateAppClickListener(AboutActivity aboutActivity, Context context) {
		this.aboutActivity = aboutActivity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("about_rate");
		try {
			Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			// The query pname:net.valriza.open searches by exact package name.
			rateIntent.setData(Uri.parse("market://search?q=pname:"
					+ "net.valriza.open"));
			aboutActivity.startActivity(rateIntent);
		} catch (Exception e) {
			Toast.makeText(context,
					context.getString(R.string.no_market_toast),
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
}
