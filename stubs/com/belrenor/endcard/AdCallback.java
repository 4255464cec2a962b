package com.belrenor.endcard;

/**
 * Stand-in for the ad SDK's listener of a playing ad's events, which no registry serves: told of
 * each event by code, with the value that goes with it.
 */
public interface AdCallback {
    void onEvent(int eventType, Object data);
}
