package com.belrenor.report;

import com.belrenor.expressad.atsignalcommon.windvane.WindVaneWebView;

/**
 * Stand-in for the ad SDK's state of one ad page load, which no registry serves: the page's web
 * view, whether it finished loading and whether that load succeeded.
 */
public class LoadState {
    public WindVaneWebView webView;
    public boolean loaded;
    public boolean success;
}
