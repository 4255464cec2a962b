package com.belrenor.cache;

/**
 * Stand-in for the ad SDK's listener of a page preload, which no registry serves: told of the URL
 * that was preloaded, or of the URL and message of a failed preload.
 */
public interface PreloadListener {
    void onPreloaded(String url);

    void onPreloadFailed(String url, String message);
}
