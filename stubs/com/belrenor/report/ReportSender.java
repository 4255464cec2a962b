package com.belrenor.report;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK's load reporter, which no registry serves: ads are not served here, so
 * nothing is sent; the maps of pending, retried, failed and loaded units it keeps are only cleared.
 */
public final class ReportSender {
    public static final ConcurrentHashMap<String, Object> pendingMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Object> retryMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Object> failMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Object> loadMap = new ConcurrentHashMap<>();

    private ReportSender() {
    }
}
