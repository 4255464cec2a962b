package com.belrenor.report;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK's load reporter, which no registry serves: ads are not served here, so
 * nothing is sent; it keeps the maps of pending, retried, failed and loaded units and of the ad
 * page loads.
 */
public final class ReportSender {
    public static final ConcurrentHashMap<String, Object> pendingMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Object> retryMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Object> failMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Object> loadMap = new ConcurrentHashMap<>();
    /** The ad page loads by key (unit_placement_request), from the cache and from the network. */
    public static final ConcurrentHashMap cachedEntries = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap liveEntries = new ConcurrentHashMap<>();

    private ReportSender() {
    }

    /** Records the load of an ad page under its key, as loaded from the cache or not. */
    public static void record(String key, LoadState state, boolean success, boolean cached) {
        if (key == null || state == null) {
            return;
        }
        state.success = success;
        if (cached) {
            cachedEntries.put(key, state);
        } else {
            liveEntries.put(key, state);
        }
    }

    /** Reports an ad page event (94 shown, 287 preloaded) of a page loaded from the cache. */
    public static void reportCached(int event, String reportData, LoadState state) {
    }

    /** Reports an ad page event (94 shown, 287 preloaded) of a page loaded from the network. */
    public static void reportFresh(int event, String reportData, LoadState state) {
    }
}
