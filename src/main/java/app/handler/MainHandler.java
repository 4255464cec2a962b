package app.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Shared handlers: the main thread's, and one background thread per ThreadType.
 */
public final class MainHandler {
    public enum ThreadType {
        DefaultHandler,
        BeaconReportHandler
    }

    /** The main thread's handler. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private static final Handler[] workers = new Handler[ThreadType.values().length];

    private MainHandler() {
    }

    public static Handler get() {
        return handler;
    }

    public static Handler handler() {
        return handler;
    }

    public static Handler getMainHandler() {
        return handler;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Handler getInstance() {
        return handler;
    }

    public static Handler get(ThreadType type) {
        return getHandler(type);
    }

    /** A background handler; its thread starts on first use and lives as long as the process. */
    public static synchronized Handler getHandler(ThreadType type) {
        int index = type.ordinal();
        if (workers[index] == null) {
            HandlerThread thread = new HandlerThread(type.name());
            thread.start();
            workers[index] = new Handler(thread.getLooper());
        }
        return workers[index];
    }
}
