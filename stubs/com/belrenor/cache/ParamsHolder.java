package com.belrenor.cache;

/**
 * Stand-in for the ad SDK's downloaded-resource index, which no registry serves: ads are not
 * served here, so nothing is downloaded and no URL has a cached file.
 */
public final class ParamsHolder {
    private static final ParamsHolder INSTANCE = new ParamsHolder();
    /** The shared instance as the SDK hands it to its template loader. */
    public static final ParamsHolder params = INSTANCE;

    public static ParamsHolder getInstance() {
        return INSTANCE;
    }

    /** The local path of the file downloaded for the URL, or "" when there is none. */
    public String getCachedPath(String url) {
        return "";
    }

    /** Downloads the file at the URL: nothing is served here, so the listener hears it failed. */
    public void download(String url, DownloadResultListener listener) {
        if (listener != null) {
            listener.onFailure("no ad resource is served", url);
        }
    }

    /** Loads the page at the URL: nothing is served here, so the callback hears it failed. */
    public void download(String url, WebViewEventCallback callback) {
        if (callback != null) {
            callback.onLoadFailed(url, "no ad resource is served");
        }
    }

    /** Preloads the page at the URL: nothing is served here, so the listener hears it failed. */
    public void preload(String url, PreloadListener listener) {
        if (listener != null) {
            listener.onPreloadFailed(url, "no ad resource is served");
        }
    }
}
