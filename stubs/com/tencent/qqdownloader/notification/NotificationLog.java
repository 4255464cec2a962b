// Stand-in for the Tencent qqdownloader notification SDK, which no registry serves: its log goes to
// logcat, and errors also to the logger the app sets.
package com.tencent.qqdownloader.notification;

import android.util.Log;

public final class NotificationLog {
    public interface Logger {
        void info(String category, String message);

        void error(String message);
    }

    public static volatile Logger logger;

    private NotificationLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message == null ? "" : message);
        Logger l = logger;
        if (l != null) {
            l.info(tag, message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message == null ? "" : message);
        Logger l = logger;
        if (l != null) {
            l.error(message);
        }
    }
}
