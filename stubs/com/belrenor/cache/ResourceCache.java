package com.belrenor.cache;

import com.belrenor.callback.AdCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK's resource cache of one ad unit, which no registry serves: ads are not
 * served here, so nothing is cached; it holds the listener told of every resource and the
 * listeners registered under a campaign's key.
 */
public class ResourceCache {
    public AdCallback listener;
    public final ConcurrentHashMap<String, AdCallback> listenersByKey = new ConcurrentHashMap<>();

    /** Starts the downloads queued for the unit; nothing is queued here. */
    public void processQueue() {
    }
}
