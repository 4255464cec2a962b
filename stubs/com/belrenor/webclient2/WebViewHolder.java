package com.belrenor.webclient2;

import com.belrenor.expressad.atsignalcommon.windvane.WindVaneWebView;

/**
 * Stand-in for the ad SDK's holder that an ad page's bridge call comes from, which no registry
 * serves: the page's web view.
 */
public class WebViewHolder {
    public WindVaneWebView webView;
}
