package com.belrenor.config;

/**
 * Stand-in for the ad SDK's holder of the ad settings that its server sends, which no registry
 * serves: ads are not served here, so none arrive and the defaults apply.
 */
public final class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private static final AdConfig DEFAULT_CONFIG = new AdConfig();

    public AdConfig adConfig;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public static AdConfig getDefaultConfig() {
        return DEFAULT_CONFIG;
    }
}
