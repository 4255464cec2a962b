package com.belrenor.z6;

/**
 * Stand-in for the ad SDK's holder of its shared main-thread task runner, which no registry
 * serves.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public final AppConfig2 appConfig = new AppConfig2();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }
}
