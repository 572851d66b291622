/*
 * Runs the client version check on its own thread and reports the result to the about activity's
 * handler as message codes.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.os.Message;

import net.valriza.open.net.core.ServiceClient;
import net.valriza.open.net.core.ClientVersionInfo;
import net.valriza.open.net.core.LocalConfigCache;
import unnamed.Holder;

class NetworkFetchThread extends Thread {
    final AboutHandler holder;
    final Context context;

    NetworkFetchThread(AboutHandler aboutHandler, Context context) {
        holder = aboutHandler;
        this.context = context;
    }

    public void run() {
        try {
            LocalConfigCache cache = LocalConfigCache.getInstance(context);
            // The code holder starts at 1 and is read only when no info comes back. Codes -1, -2
            // and 0 map to messages 3, 4 and 5; any other value sends none of them.
            Holder<Integer> code = new Holder<>(1);
            ClientVersionInfo info = ServiceClient.checkClientVersion(context, cache, code);
            if (info == null) {
                if ((code.getValue() == -1) && (holder.aboutActivity.handler != null)) {
                    holder.aboutActivity.handler.sendEmptyMessage(3);
                }
                if ((code.getValue() == -2) && (holder.aboutActivity.handler != null)) {
                    holder.aboutActivity.handler.sendEmptyMessage(4);
                }
                if ((code.getValue() == 0) && (holder.aboutActivity.handler != null)) {
                    holder.aboutActivity.handler.sendEmptyMessage(5);
                }
            } else if (!holder.aboutActivity.isFinishing() && (holder.aboutActivity.handler != null)) {
                Message msg = new Message();
                msg.what = 6;
                msg.obj = info;
                holder.aboutActivity.handler.sendMessage(msg);
            }

            // Message 2 follows any result message unless the activity is finishing or has no
            // handler.
            if (!holder.aboutActivity.isFinishing() && (holder.aboutActivity.handler != null)) {
                holder.aboutActivity.handler.sendEmptyMessage(2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
