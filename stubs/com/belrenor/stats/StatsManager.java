package com.belrenor.stats;

/**
 * Stand-in for the ad SDK's statistics of loaded campaigns, which no registry serves: ads are not
 * served here, so there is nothing to count.
 */
public final class StatsManager {
    private static final StatsManager INSTANCE = new StatsManager();

    public static StatsManager get() {
        return INSTANCE;
    }
}
