/*
 * Reacts to each background-state change by reading the static keepAlive flag at that moment and,
 * when it is false, logging and terminating this app's process.
 */
package app.crash;

import com.brilatia.aegon.utils.AppBackgroundMonitor;

/**
 * Ends the current process unless AppBackgroundMonitor.keepAlive is set.
 */
public final class ProcessKiller implements BackgroundCallback {

    @Override
    public void onStateChanged() {
        if (!AppBackgroundMonitor.keepAlive) {
            AppBackgroundMonitor.logger.info("直接杀死杀死进程.");
            AppBackgroundMonitor.logger.info("killProcess");
            android.os.Process.killProcess(android.os.Process.myPid());
            // Reached only if killProcess returns, and then ends the JVM with status 1.
            System.exit(1);
        }
    }
}
