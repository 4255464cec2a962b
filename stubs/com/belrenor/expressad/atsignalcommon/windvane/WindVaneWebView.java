package com.belrenor.expressad.atsignalcommon.windvane;

import android.content.Context;

import com.belrenor.sdk.basead.express.web.BaseWebView;
import com.belrenor.webclient2.SignalCommunication;

/**
 * Stand-in for the ad SDK's web view with the WindVane JS bridge, which no registry serves: a web
 * view that knows whether it was destroyed; the page's events reach it as javascript: URLs.
 */
public class WindVaneWebView extends BaseWebView {
    public SignalCommunication signalCommunication;

    public WindVaneWebView(Context context) {
        super(context);
    }

    public SignalCommunication getSignalCommunication() {
        return signalCommunication;
    }

    /** Frees the web view once its page is no longer needed. */
    public void release() {
        if (!isDestroyed()) {
            destroy();
        }
    }
}
