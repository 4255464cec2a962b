package com.belrenor.show;

import com.belrenor.core.AdShowCallback;
import com.belrenor.thread.TaskScheduler;

/**
 * Stand-in for the ad SDK's session of one shown ad, which no registry serves: holds the show
 * callback, the pending countdown task and whether the session is closed.
 */
public class AdShowSession {
    public static class Config {
        public boolean notifyShow;
    }

    public final Config config = new Config();
    public AdShowCallback callback;
    public Runnable countdownTask;
    public boolean closed;

    public void close(int reason) {
        if (closed) {
            return;
        }
        closed = true;
        if (countdownTask != null) {
            TaskScheduler.getInstance().handler.removeCallbacks(countdownTask);
        }
    }
}
