package com.belrenor.config;

/**
 * Stand-in for the ad SDK's ad settings, which no registry serves: how long a loaded ad may wait
 * to be shown, in seconds.
 */
public class AdConfig {
    public long timeoutSeconds = 3600L;
}
