package com.belrenor.cacheutil;

/**
 * Stand-in for the ad SDK's cache rules of a URL, which no registry serves: no settings arrive,
 * so caching is never turned off for a URL.
 */
public final class TrackingUtils {
    private TrackingUtils() {
    }

    public static boolean isCacheDisabled(String url) {
        return false;
    }
}
