package com.belrenor.webclient;

import android.webkit.WebView;

/**
 * Stand-in for the ad SDK's listener of a page's load progress, which no registry serves.
 */
public interface WebChromeProgressListener {
    void onProgressChanged(WebView view, int progress);
}
