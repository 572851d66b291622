/*
 * Handler callback that passes each message's ActionGroup payload to ConditionEngine.runRule and
 * returns its result.
 */
package net.valriza.open;

import android.os.Handler;
import android.os.Message;

import unnamed.ActionGroup;

final class DispatchCallback implements Handler.Callback
{
    @Override
    public boolean handleMessage(Message msg)
    {
        return ConditionEngine.runRule((ActionGroup) msg.obj);
    }
}
