package net.valriza.open.ui;

import android.content.DialogInterface;

class HapticChoiceListener2 implements DialogInterface.OnClickListener {
    final HapticChoiceListener holder;

    HapticChoiceListener2(HapticChoiceListener hapticChoiceListener) {
        holder = hapticChoiceListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        holder.page.profile.put("Optimization_Haptic", Integer.toString(which));
        holder.item.setSubtitle(holder.options[which]);
        dialog.dismiss();
    }
}
