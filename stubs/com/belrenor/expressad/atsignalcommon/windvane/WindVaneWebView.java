package com.belrenor.expressad.atsignalcommon.windvane;

import android.content.Context;
import android.webkit.WebViewClient;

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

    public String localRequestId;
    public int tempTypeForMetrics;
    public Object object;
    public String rid;

    public void setLocalRequestId(String localRequestId) {
        this.localRequestId = localRequestId;
    }

    public void setTempTypeForMetrics(int tempTypeForMetrics) {
        this.tempTypeForMetrics = tempTypeForMetrics;
    }

    /** The listener of the page's loads, as the web view's client. */
    public void setWebViewListener(WebViewClient listener) {
        setWebViewClient(listener);
    }

    /** The data that the page reads through the bridge. */
    public void setObject(Object object) {
        this.object = object;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
