package com.belrenor.z6;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's main-thread task runner, which no registry serves: runs tasks after a
 * delay on the main thread, and cancels a task not yet run.
 */
public class AppConfig2 extends Handler {
    public AppConfig2() {
        super(Looper.getMainLooper());
    }

    public void cancel(Runnable task) {
        removeCallbacks(task);
    }
}
