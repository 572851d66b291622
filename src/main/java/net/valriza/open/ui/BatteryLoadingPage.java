/*
 * Shows a splash screen with a background and a title image, then queues message 10000 on a
 * LoadingPageHandler 1.5 seconds after creation; what happens next is left to that handler.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.valriza.open.R;

public class BatteryLoadingPage extends Activity {

    private Handler handler;

    /**
     * The handler exists from construction, before onCreate runs and posts to it.
     */
    public BatteryLoadingPage() {
        handler = new LoadingPageHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setBackgroundResource(R.drawable.loading_bg);
        setContentView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        ImageView title = new ImageView(this);
        title.setBackgroundResource(R.drawable.loading_title_bg);
        root.addView(title);
        // Arguments are the message code and a delay in milliseconds, so the message arrives 1500
        // ms later.
        handler.sendEmptyMessageDelayed(10000, 1500);
    }
}
