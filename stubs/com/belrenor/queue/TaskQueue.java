package com.belrenor.queue;

import android.graphics.Rect;

/**
 * Stand-in for the ad SDK's throttle of the visibility check, which no registry serves: holds the
 * rectangle that the check measures into, so that no new one is made on each tick.
 */
public class TaskQueue {
    public final int size;
    public final Rect rect = new Rect();

    public TaskQueue(int size) {
        this.size = size;
    }
}
