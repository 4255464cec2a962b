package com.belrenor.display;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK's record of the placements whose ad is on screen, which no registry
 * serves: a placement is marked when its ad is shown and unmarked when it is released.
 */
public final class DisplayTracker {
    public static final DisplayTracker INSTANCE = new DisplayTracker();

    private final Set<String> shown = ConcurrentHashMap.newKeySet();

    public void markShown(String placementId) {
        if (placementId != null) {
            shown.add(placementId);
        }
    }

    public void markReleased(String placementId) {
        if (placementId != null) {
            shown.remove(placementId);
        }
    }
}
