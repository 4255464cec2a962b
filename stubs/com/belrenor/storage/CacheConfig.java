package com.belrenor.storage;

/**
 * Stand-in for the ad SDK's cache settings, which no registry serves: how long a loaded campaign
 * stays valid, in seconds (0 until set; its users take 7200 then).
 */
public class CacheConfig {
    public long maxAgeSeconds;
}
