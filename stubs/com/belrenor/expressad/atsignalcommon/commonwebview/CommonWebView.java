package com.belrenor.expressad.atsignalcommon.commonwebview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.belrenor.expressad.foundation.webview.ToolBar;

/**
 * Stand-in for the ad SDK's common web view, which no registry serves: a web view above a menu
 * bar, with a page-load timer that its web view clients start and stop. When a page takes longer
 * than {@link #timeoutMillis}, {@link #timeoutTask} stops the load.
 */
public class CommonWebView extends LinearLayout {
    public final WebView webView;
    public final ToolBar menu;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean timerRunning;
    public long timeoutMillis = 10000L;
    public String currentUrl;
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timerRunning = false;
            webView.stopLoading();
        }
    };

    public CommonWebView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        webView = new WebView(context);
        menu = new ToolBar(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
