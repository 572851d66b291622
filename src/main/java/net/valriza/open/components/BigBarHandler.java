/*
 * Handler tied to a WidgetBigBar whose dispatch looks only at message code 1000, where it walks
 * the bar's items; every other code is ignored.
 */
package net.valriza.open.components;

import android.os.Handler;
import android.os.Message;

class BigBarHandler extends Handler {

    final WidgetBigBar bigBar;

    BigBarHandler(WidgetBigBar bigBar) {
        super();
        this.bigBar = bigBar;
    }

	@Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                if (bigBar.items.length > 0) {
                    for (int i = 0; i < bigBar.items.length; i++) {
                    }
                }
                break;

            default:
                break;
        }
    }
    
    
}
