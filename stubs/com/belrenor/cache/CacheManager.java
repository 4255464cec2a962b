package com.belrenor.cache;

import com.belrenor.storage.CacheConfig;

/**
 * Stand-in for the ad SDK's resource cache manager, which no registry serves: ads are not served
 * here, so there are no ad resources to prepare, and no app settings set a cache config.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final CacheConfig defaultConfig = new CacheConfig();
    public CacheConfig cacheConfig;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public static void prepare() {
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public CacheConfig getDefaultConfig() {
        return defaultConfig;
    }
}
