package com.brilatia.aegon.utils;

import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the app that a video player has just started (the picture browser calls it when it plays
 * the video of the selected page): players that should stop while another one plays register a
 * listener, and the time of the last start is kept.
 */
public final class PlaybackUtils {
    public interface OnPlayStartedListener {
        void onPlayStarted();
    }

    public static final CopyOnWriteArrayList<OnPlayStartedListener> listeners = new CopyOnWriteArrayList<>();
    /** elapsedRealtime of the last start; 0 before any. */
    public static volatile long lastPlayStartedAt;

    private PlaybackUtils() {
    }

    public static void notifyPlayStarted() {
        lastPlayStartedAt = SystemClock.elapsedRealtime();
        for (OnPlayStartedListener listener : listeners) {
            listener.onPlayStarted();
        }
    }
}
