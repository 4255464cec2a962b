/*
 * Holds shared static state for foreground and background transitions: a background flag, a
 * keep-alive flag, and two callback lists that the registration methods fill without duplicates.
 * The lists are public, so other code can read or change them directly. CopyOnWriteArrayList lets
 * code walk a list while callbacks are added or removed on other threads.
 */
package com.brilatia.aegon.utils;

import java.util.concurrent.CopyOnWriteArrayList;

import logging.LogTags;
import logging.Logger2;
import app.crash.BackgroundCallback;

/**
 * Keeps the listeners interested in the app moving between foreground and background.
 */
public final class AppBackgroundMonitor {
    static {
        // touches LogTags so it is initialized before the logger
        String defaultTag = LogTags.defaultTag;
    }

    public static final Logger2 logger = new Logger2("AppInOutUtilLog");


    public static boolean isBackground = false;

    /** When set, the process is not killed on the way to the background (app.crash.ProcessKiller). */
    public static volatile boolean keepAlive;
    public static final CopyOnWriteArrayList<BackgroundCallback> listeners = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<BackgroundCallback> backgroundListeners = new CopyOnWriteArrayList<>();

    public static void addListener(BackgroundCallback runnable) {
        // Logging runs before the null check, so even a null registration is logged with the
        // current list size.
        logger.info("callback len: {}. addIsBackgroundListen {}",listeners.size(), runnable);
        if (runnable == null) {
            return;
        }
        // Duplicates are found by equals, so registering the same callback twice keeps a single
        // entry.
        if (listeners.contains(runnable)) {
            return;
        }
        listeners.add(runnable);
    }

    public static void addBackgroundListener(BackgroundCallback callback) {
        logger.info("callback len: {}. addIsBackgroundListen {}",backgroundListeners.size(), callback);
        if (callback == null) {
            return;
        }
        if (backgroundListeners.contains(callback)) {
            return;
        }
        backgroundListeners.add(callback);
    }

    public static void removeBackgroundListener(BackgroundCallback runnable) {
        logger.info("callback len: {}. removeIsBackgroundListen {}",backgroundListeners.size(), runnable);
        if (runnable == null) {
            return;
        }
        // Removing a null or absent callback only logs and changes nothing.
        if (!backgroundListeners.contains(runnable)) {
            return;
        }
        backgroundListeners.remove(runnable);
    }


}
