/* Stand-in for Tencent Bugly Pro's thread manager, which no registry serves: the monitor's own
 * background threads (one for monitoring, one for dumps) and the main thread, each reached
 * through a Handler, so tasks can be posted with a delay and taken back. */
package com.tencent.bugly.common.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class ThreadManager {
    private static volatile Handler monitorHandler;
    private static volatile Handler dumpHandler;
    private static volatile Handler mainHandler;

    private ThreadManager() {
    }

    private static synchronized Handler monitor() {
        if (monitorHandler == null) {
            HandlerThread thread = new HandlerThread("Bugly_Monitor");
            thread.start();
            monitorHandler = new Handler(thread.getLooper());
        }
        return monitorHandler;
    }

    private static synchronized Handler dump() {
        if (dumpHandler == null) {
            HandlerThread thread = new HandlerThread("Bugly_Dump");
            thread.start();
            dumpHandler = new Handler(thread.getLooper());
        }
        return dumpHandler;
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Looper getMonitorThreadLooper() {
        return monitor().getLooper();
    }

    public static void runInMonitorThread(Runnable task) {
        runInMonitorThread(task, 0L);
    }

    public static void runInMonitorThread(Runnable task, long delayMillis) {
        monitor().postDelayed(task, delayMillis);
    }

    public static void cancelFromMonitorThread(Runnable task) {
        monitor().removeCallbacks(task);
    }

    public static void runInDumpThread(Runnable task) {
        runInDumpThread(task, 0L);
    }

    public static void runInDumpThread(Runnable task, long delayMillis) {
        dump().postDelayed(task, delayMillis);
    }

    public static void cancelFromDumpThread(Runnable task) {
        dump().removeCallbacks(task);
    }

    public static void runInMainThread(Runnable task, long delayMillis) {
        main().postDelayed(task, delayMillis);
    }
}
