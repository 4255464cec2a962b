package com.belrenor.sdk.basead.express.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the ad SDK's web view, which no registry serves: a WebView that knows whether it was
 * destroyed, so that no script is sent to it afterwards.
 */
public class BaseWebView extends WebView {
    private boolean destroyed;

    public BaseWebView(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
