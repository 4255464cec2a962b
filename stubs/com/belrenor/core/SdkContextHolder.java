package com.belrenor.core;

import android.content.Context;

/**
 * Stand-in for the ad SDK's holder of its context and app key, which no registry serves: the SDK
 * is never initialised here, so both stay unset (null and "").
 */
public class SdkContextHolder {
    private static final SdkContextHolder INSTANCE = new SdkContextHolder();

    public Context context;
    public String configKey = "";

    public static SdkContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public String getConfigKey() {
        return configKey;
    }
}
