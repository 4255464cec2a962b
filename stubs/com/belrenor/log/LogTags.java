package com.belrenor.log;

/**
 * Stand-in for the ad SDK's log tag, which no registry serves.
 */
public final class LogTags {
    public static final String TAG = "AdSdk";

    private LogTags() {
    }
}
