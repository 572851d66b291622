package net.valriza.open.ui;

import android.content.DialogInterface;

class GpsChoiceListener2 implements DialogInterface.OnClickListener {
    final GpsChoiceListener holder;

    GpsChoiceListener2(GpsChoiceListener gpsChoiceListener) {
        holder = gpsChoiceListener;
    }

    /**
     * Saves the picked row as an index string and shows its label; which must be within
     * holder.options.
     */
    public void onClick(DialogInterface dialog, int which) {
        holder.page.profile.put("Connectivity_Gps", Integer.toString(which));
        holder.item.setSubtitle(holder.options[which]);
        dialog.dismiss();
    }
}
