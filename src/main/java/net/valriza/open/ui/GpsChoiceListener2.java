package net.valriza.open.ui;

import android.content.DialogInterface;

class GpsChoiceListener2 implements DialogInterface.OnClickListener {
    final GpsChoiceHolder holder;

    GpsChoiceListener2(GpsChoiceHolder gpsChoiceHolder) {
        holder = gpsChoiceHolder;
    }

    /**
     * Saves the picked row as an index string and shows its label; which must be within
     * holder.options.
     */
    public void onClick(DialogInterface dialog, int which) {
        holder.page.profile.put("Connectivity_Gps", Integer.toString(which));
        holder.callback.setSubtitle(holder.options[which]);
        dialog.dismiss();
    }
}
