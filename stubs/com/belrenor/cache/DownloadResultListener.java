package com.belrenor.cache;

/**
 * Stand-in for the ad SDK's listener of a resource download, which no registry serves: told of
 * the URL that was downloaded, or of the message and URL of a failed download.
 */
public interface DownloadResultListener {
    void onSuccess(String url);

    void onFailure(String message, String url);
}
