/*
 * Shows a full-screen WebView that loads a fixed page with JavaScript and zoom enabled, attaches a
 * custom WebViewClient and download listener, and starts a background thread running
 * HistoryWaitRunnable while the page loads. A message 10000 goes to SoftCommendHandler when
 * creation begins. The back key steps through the WebView history before it closes the activity.
 * webView, handler and progressDialog are package-private, so other classes in this package can
 * reach them.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class BatterySoftCommend extends Activity {
    WebView webView;
    private String url = "http://wap.recommend.example/?f=recomm&cv=ANDROIDZFT_4.0.0&1001004";
    Handler handler = new SoftCommendHandler(this);
    private WebViewClient webViewClient = new WebUrlClient(this);
    /**
     * Built with the instance but started only in onCreate; a Thread can be started just once.
     */
    private Thread loadThread = new Thread(new HistoryWaitRunnable(this));
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Sent before any view exists, so the handler runs it after onCreate returns, once the
        // main thread's queue is processed.
        handler.sendEmptyMessage(10000);
        LinearLayout layout = new LinearLayout(this);
        this.setContentView(layout);
        webView = new WebView(this);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.requestFocus();
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.loadUrl(url);
        // Started after loadUrl, so the runnable begins while the first page is already loading.
        loadThread.start();
        this.webView.setWebViewClient(webViewClient);
        this.webView.setDownloadListener(new CommendDownloadListener(this));
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layout.addView(webView, lps);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; returning true keeps the activity
        // open, and any other key, or Back with no history, goes to the default handling.
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
