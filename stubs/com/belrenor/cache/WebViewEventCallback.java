package com.belrenor.cache;

/**
 * Stand-in for the ad SDK's listener of a page preload in a web view, which no registry serves:
 * told of the URL that loaded, or of the URL and message of a failed load.
 */
public interface WebViewEventCallback {
    void onLoadSuccess(String url);

    void onLoadFailed(String url, String message);
}
