/*
 * Builds named threads for the accelerate watchdog; it does not call setDaemon, so each thread
 * inherits daemon status from its creating thread.
 */
package app.network;

import java.util.concurrent.ThreadFactory;

public final class WatchdogThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(final Runnable r) {
        return new Thread(r, "huhu-booster-acc-watchdog");
    }
}
