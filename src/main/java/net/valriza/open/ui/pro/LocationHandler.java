package net.valriza.open.ui.pro;

import android.os.Handler;
import android.os.Message;

import unnamed.PointGroup;

class LocationHandler extends Handler {
    final LocationActivity activity;

    LocationHandler(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // message 1: rename the given location
        if (msg.what == 1) {
            // msg.obj must be a PointGroup. Messages with any other what value are ignored.
            activity.showRenameDialog(activity, (PointGroup) msg.obj);
        }
    }
}
