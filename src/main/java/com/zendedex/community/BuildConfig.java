package com.zendedex.community;

/** The build's constants, as the Android build tools write them for a release build. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zendedex.community";
    public static final String BUILD_TYPE = "release";

    private BuildConfig() {
    }
}
