package com.belrenor.tracking;

/**
 * Stand-in for the ad SDK's event tracker, which no registry serves: ads are not served here, so
 * no event is sent.
 */
public final class TrackingManager {
    public static final TrackingManager instance = new TrackingManager();

    public void trackEvent(String event) {
    }
}
