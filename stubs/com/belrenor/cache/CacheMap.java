package com.belrenor.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK's shared map of cached ad entries by key, which no registry serves: ads
 * are not served here, so it stays empty.
 */
public final class CacheMap {
    public static final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    private CacheMap() {
    }
}
