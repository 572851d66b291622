/*
 * Records the choice made in a mobile-data mode dialog into the owner page's profile and item
 * subtitle, then for choice 3 also opens SmartDataPage with that profile.
 */
package net.valriza.open.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import net.valriza.open.ui.pro.SmartDataPage;

class DataModeClickListener implements DialogInterface.OnClickListener {

	final DataChoiceListener owner;

	DataModeClickListener(DataChoiceListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Stored as the index text, so picking the fourth option saves "3"; owner.options must
		// have an entry at that same index for the subtitle.
		owner.page.profile.put("Connectivity_Data", Integer.toString(which));
		owner.item.setSubtitle(owner.options[which]);

		dialog.dismiss();
		int proMode = 3;
		if(which==proMode){
			FlurryAgent.logEvent("Mode_Detail_CONN_Data_Pro_Selected");
			
			Intent intent = new Intent(owner.context,SmartDataPage.class);
		    Bundle bundle = new Bundle();  
		    bundle.putSerializable("profile", owner.page.profile);  
		    intent.putExtras(bundle);  
		    owner.page.startActivityForResult(intent,2);			
		}

	}

}
