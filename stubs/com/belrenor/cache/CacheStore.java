package com.belrenor.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK's store of downloaded campaign resources, which no registry serves: ads
 * are not served here, so nothing is downloaded; entries are kept by key and can be removed.
 */
public final class CacheStore {
    public static final CacheStore instance = new CacheStore();

    private final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    /** Drops the entry of the key; deleteFiles would also delete its files, of which there are none. */
    public void remove(String key, boolean deleteFiles) {
        if (key != null) {
            entries.remove(key);
        }
    }
}
