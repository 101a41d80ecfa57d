/*
 * Makes a WebView grow or shrink its height to fit its page content. A runnable reschedules itself
 * without end, each time injecting JavaScript that reports document.body.scrollHeight to a bridge
 * named native. The bridge converts that height to device pixels and, only when it differs from
 * the current one, sets the layout height on the UI thread.
 */
package edu.misania.tachl.mobileCMS.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WrapContentWebView extends WebView {

    private static final String TAG = WrapContentWebView.class.getName();
    private static final long INITIAL_UPDATE_COUNT = 1000;
    private static final long INITIAL_UPDATE_INTERVAL = 10;
    private static final long UPDATE_INTERVAL = 100;
    private long count;
    // Periodically asks the page for its content height; polls fast at first, then slower
    private Runnable scheduleRunnable = new Runnable() {
        @Override
        public void run() {
            loadUrl("javascript:window.native.resize(document.body.scrollHeight);");
            // Runs with count 0 through 1000 take the 10 ms path, so about 1001 fast polls happen
            // before it settles at 100 ms.
            if (count <= INITIAL_UPDATE_COUNT) {
                count++;
                postDelayed(scheduleRunnable, INITIAL_UPDATE_INTERVAL);
            } else {
                postDelayed(scheduleRunnable, UPDATE_INTERVAL);
            }
        }
    };

    public WrapContentWebView(Context context) {
        super(context);
        init();
    }

    public WrapContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WrapContentWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        count = 0;
        getSettings().setJavaScriptEnabled(true);
        // This name must match window.native in the injected script.
        addJavascriptInterface(new ResizeBridge(), "native");
        postDelayed(scheduleRunnable, INITIAL_UPDATE_INTERVAL);
    }

    private class ResizeBridge {
        @JavascriptInterface
        public void resize(String height) {
            if (height == null) {
                return;
            }
            // Converts CSS pixels to device pixels: a reported 500 at density 2.0 and scale 1
            // gives 1000.
            final int newHeight = (int) (Integer.parseInt(height) * getScaleY() * getResources().getDisplayMetrics().density);
            if (getLayoutParams().height != newHeight) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getLayoutParams().height = newHeight;
                        requestLayout();
                    }
                });
            }
        }
    }
}
