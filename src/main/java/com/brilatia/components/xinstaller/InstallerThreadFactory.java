/*
 * ThreadFactory that names every thread it creates XInstallerExecutorService and marks it
 * non-daemon, so a running thread keeps the JVM alive.
 */
package com.brilatia.components.xinstaller;

import java.util.concurrent.ThreadFactory;

public final class InstallerThreadFactory implements ThreadFactory {

    public final String threadName = "XInstallerExecutorService";
    public final boolean daemon = false;

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, this.threadName);
        // All threads get the same name, because the factory keeps no counter to tell them apart.
        thread.setDaemon(this.daemon);
        return thread;
    }
}
