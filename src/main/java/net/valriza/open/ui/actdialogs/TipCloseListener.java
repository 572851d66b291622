/*
 * Handles the third, closing button of BatteryTipDialog. For pages 7 to 14 it may write "false"
 * under the page's key, and it always finishes the dialog.
 */
package net.valriza.open.ui.actdialogs;

import android.view.View;

import unnamed.Prefs;

class TipCloseListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        String tip_id = null;
        
        // Only pages 7–14 have keys here. Pages 0–6 and 15–17 leave tip_id null, so closing them
        // stores nothing.
        switch (dialog.tipPage) {
            case 7:
            	tip_id = "tip_pre_battery_tip1";
            	break;

            case 8:
            	tip_id = "tip_pre_battery_tip2";
            	break;

            case 9:
            	tip_id = "tip_pre_battery_tip3";
            	break;
            
            case 10:
            	tip_id = "tip_pre_battery_tip4";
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
        // These are the same keys TipActionListener uses, so closing with the box ticked stores
        // the same value the left button would.
        dialog.finish();
    }

    final BatteryTipDialog dialog;

    TipCloseListener(BatteryTipDialog dialog)
    {
        this.dialog = dialog;
    }
}
