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
}
