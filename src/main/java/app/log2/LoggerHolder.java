package app.log2;

import android.util.Log;

/**
 * Holds the app's pluggable log sinks. While no sink is installed, the static helpers write to
 * android.util.Log.
 */
public final class LoggerHolder {

    /** A log sink (e.g. one that also writes to the diagnostics file). */
    public interface Logger {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }

    /** The main sink; null until one is installed. */
    public static volatile Logger logger;
    /** A second sink for traffic statistics; null until one is installed. */
    public static volatile Logger logger2;

    private LoggerHolder() {
    }

    public static void d(String tag, String msg) {
        Logger l = logger;
        if (l != null) {
            l.d(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        Logger l = logger;
        if (l != null) {
            l.i(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Logger l = logger;
        if (l != null) {
            l.w(tag, msg);
        } else {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Logger l = logger;
        if (l != null) {
            l.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        e(tag, msg + '\n' + Log.getStackTraceString(tr));
    }
}
