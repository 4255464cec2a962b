package com.jalronor.udbwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/*
 * Stand-in for the web view of the vendored account-login SDK (its web part is served by no
 * registry): a plain WebView with JavaScript on; the SDK's page bridge is not rebuilt.
 */
public class JalroNorBridgeWebView extends WebView {
    public JalroNorBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public JalroNorBridgeWebView(Context context) {
        this(context, null);
    }
}
