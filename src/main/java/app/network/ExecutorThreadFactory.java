/*
 * Builds one named daemon thread per runnable, so these threads never keep the process alive on
 * their own.
 */
package app.network;

import java.util.concurrent.ThreadFactory;

public final class ExecutorThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(final Runnable r) {
        Thread t = new Thread(r, "huhu-booster-target-manager");
        t.setDaemon(true);
        return t;
    }
}
