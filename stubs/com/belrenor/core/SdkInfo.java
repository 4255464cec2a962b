package com.belrenor.core;

/**
 * Stand-in for the ad SDK's name and version record, which no registry serves: the name that the
 * SDK's user agent starts with.
 */
public final class SdkInfo {
    public static final String sdkName = "AdSdk";

    private SdkInfo() {
    }
}
