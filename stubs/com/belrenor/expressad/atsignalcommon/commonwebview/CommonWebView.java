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

    /**
     * Where a link of the page goes: web links (http, https) load in the web view (false); any
     * other link is opened with the app that handles it (true), or dropped when none does.
     */
    public static boolean handleUrlLoading(CommonWebView view, WebView webView, String url) {
        if (url == null) {
            return false;
        }
        view.currentUrl = url;
        String scheme = android.net.Uri.parse(url).getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        com.belrenor.intent.IntentResolver.resolve(webView.getContext(), url, null);
        return true;
    }
}
