package net.valriza.open.ui;

import android.content.DialogInterface;

class HapticChoiceListener2 implements DialogInterface.OnClickListener {
    final HapticChoiceHolder holder;

    HapticChoiceListener2(HapticChoiceHolder hapticChoiceHolder) {
        holder = hapticChoiceHolder;
    }

    public void onClick(DialogInterface dialog, int which) {
        holder.page.profile.put("Optimization_Haptic", Integer.toString(which));
        holder.callback.setSubtitle(holder.options[which]);
        dialog.dismiss();
    }
}
