package com.belrenor.config;

/**
 * Stand-in for the ad SDK's settings of one app key, which no registry serves: ads are not served
 * here, so the settings are empty.
 */
public class SdkConfig {
    public final String configKey;

    public SdkConfig(String configKey) {
        this.configKey = configKey;
    }

    public static SdkConfig create(String configKey) {
        return new SdkConfig(configKey);
    }
}
