/*
 * Logs procomparison_cancel_tapped to Flurry, then closes ProComparePage, while
 * ProCompareCloseListener closes it without logging.
 */
package net.valriza.open.ui;

import android.view.View;

import com.flurry.android.FlurryAgent;

class ProCompareCancelListener implements View.OnClickListener{

	final ProComparePage page;
	
	ProCompareCancelListener(ProComparePage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("procomparison_cancel_tapped");
		page.finish();
	}

}
