/*
 * Handles the left button of BatteryTipDialog. It maps tipPage to a preference key, opens a
 * follow-up screen for pages 7 to 10, writes "false" under the key when allowed, and finishes the
 * dialog.
 */
package net.valriza.open.ui.actdialogs;

import android.content.Intent;
import android.view.View;

import net.valriza.open.ui.ModeDetailPage;
import net.valriza.open.ui.SmartSettingActivity;

import unnamed.Prefs;

class TipActionListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        String tip_id = null;
        Intent intent;
        
        // Pages 15 to 17 match no case, so tip_id stays null. No preference is written and no
        // screen opens; the button just closes the dialog.
        switch (dialog.tipPage) {
            case 0:
            	tip_id = "tip_activemode";
            	break;
            case 1:
            	tip_id = "tip_per_rightpage";
            	break;
            case 2:
            	tip_id = "tip_per_rmode_mode";
            	break;
            case 3:
            	tip_id = "tip_per_mode_automation";
            	break;
            case 4:
            	tip_id = "tip_per_createmode_customing";
            	break;
            case 5:
            	tip_id = "tip_per_createmode_connectivity";
            	break;
            case 6:
            	tip_id = "tip_per_createmode_smart";
            	break;
            case 7:
            	tip_id = "tip_pre_battery_tip1";
                // Page 7 opens ModeDetailPage with the title "New Mode" and type 2. The intent
                // starts before finish, so the new screen takes the tip's place.
                intent = new Intent(dialog, ModeDetailPage.class);
                intent.putExtra("title", "New Mode");
                intent.putExtra("type", 2);
                dialog.startActivity(intent);
            	break;

            case 8:
            	tip_id = "tip_pre_battery_tip2";
                // Pages 8, 9 and 10 all open SmartSettingActivity on page 2 and differ only in the
                // key they store.
                intent = new Intent(dialog, SmartSettingActivity.class);
                intent.putExtra("page", 2);
                dialog.startActivity(intent);
            	break;

            case 9:
            	tip_id = "tip_pre_battery_tip3";
                intent = new Intent(dialog, SmartSettingActivity.class);               
                intent.putExtra("page", 2);
                dialog.startActivity(intent);
            	break;

            case 10:
            	tip_id = "tip_pre_battery_tip4";
                intent = new Intent(dialog, SmartSettingActivity.class);               
                intent.putExtra("page", 2);
                dialog.startActivity(intent);
            	break;

            case 11:
            	tip_id = "tip_pre_battery_tip5";
            	break;
            case 12:
            	tip_id = "tip_pre_battery_tip6";
            	break;

            case 13:
            	tip_id = "tip_pre_battery_tip7";
            	break;
            case 14: 
            	tip_id = "tip_pre_battery_tip8";
        }

        // Stop showing the tip unless the "don't show again" box was offered and left unticked
        if ((tip_id != null) && 
        		((dialog.bottomBar.isShown() && dialog.checkBox.isChecked())
        				|| !dialog.bottomBar.isShown()))
        	Prefs.put(tip_id, "false");
        // For example, page 2 has no checkbox bar, so its key is always written. Page 0 with the
        // box unticked writes nothing, and the dialog still finishes.
        dialog.finish();
    }

    final BatteryTipDialog dialog;

    TipActionListener(BatteryTipDialog dialog)
    {
        this.dialog = dialog;
    }
}
