package com.belrenor.cache;

import com.belrenor.campaign.Campaign;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK's store of downloaded campaign resources, which no registry serves: ads
 * are not served here, so nothing is downloaded; entries are kept by key and can be removed, and
 * the ready flags that the loaders set are kept by key or URL.
 */
public final class CacheStore {
    public static final CacheStore instance = new CacheStore();
    public static final CacheStore INSTANCE = instance;

    private final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Boolean> loaded = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Boolean> webViewReady = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Boolean> resourceReady = new ConcurrentHashMap<>();

    /** Readies the store for the campaigns' downloads; there are none to ready here. */
    public void prepare(List<Campaign> campaigns) {
    }

    /** Drops the entry of the key; deleteFiles would also delete its files, of which there are none. */
    public void remove(String key, boolean deleteFiles) {
        if (key != null) {
            entries.remove(key);
        }
    }

    /** Records whether the ad page of the key (placement_unit_request) has loaded. */
    public void setLoaded(String key, boolean value) {
        if (key != null) {
            loaded.put(key, value);
        }
    }

    /** Records whether the ad page of the key has loaded, as setLoaded. */
    public void instantiateAndPut(String key, boolean value) {
        setLoaded(key, value);
    }

    /** Records whether the ad page of the key has loaded in its web view. */
    public void setWebViewReady(String key, boolean ready) {
        if (key != null) {
            webViewReady.put(key, ready);
        }
    }

    /** Records whether the resource at the URL has been downloaded. */
    public void setResourceReady(String url, boolean ready) {
        if (url != null) {
            resourceReady.put(url, ready);
        }
    }

    /** Records whether the page at the URL has been preloaded, as setResourceReady. */
    public void putUrlResult(String url, boolean ready) {
        setResourceReady(url, ready);
    }

    /** Records whether the URL has been loaded, as setResourceReady. */
    public void populate(String url, boolean ready) {
        setResourceReady(url, ready);
    }
}
