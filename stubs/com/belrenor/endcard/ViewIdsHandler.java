package com.belrenor.endcard;

/**
 * Stand-in for the ad SDK's native-view binding callback, which no registry serves: told when the
 * views that an ad layout must carry are not found.
 */
public abstract class ViewIdsHandler {
    public abstract void onViewIdsMissing();
}
