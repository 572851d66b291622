/*
 * Logs a Flurry event, then opens a market search for the pro package through an ACTION_VIEW
 * intent. If starting that activity throws, the stack trace is printed and swallowed. The
 * comparison page finishes in both cases.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.flurry.android.FlurryAgent;

class GoProClickListener implements View.OnClickListener {
	final ProComparePage page;
	final Context context;
	
	GoProClickListener(ProComparePage page, Context context) {
		this.page = page;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("procomparison_gopro_tapped");
		
		final Intent intent = new Intent(Intent.ACTION_VIEW)
			.setData(Uri.parse("market://search?q=pname:net.valriza.pro"));
		try {
			context.startActivity(intent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		page.finish();
	}
}
