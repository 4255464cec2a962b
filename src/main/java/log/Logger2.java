package log;

import android.util.Log;

import logging.LogTags;
import logging.Logger;

/** The same tag logger as {@link Logger}, plus static one-line helpers. */
public class Logger2 extends Logger {

    /** The shared logger under the default tag. */
    public static final Logger2 instance = new Logger2(LogTags.DEFAULT_TAG);

    public Logger2(String tag) {
        super(tag);
    }

    /** Logs the throwable with its stack trace under the given tag. */
    public void exception(String tag, Throwable t) {
        Log.e(tag == null ? getTag() : tag, String.valueOf(t), t);
    }

    /** Whether this logger's tag logs at the given android.util.Log level. */
    public boolean isLoggable(int level) {
        return Log.isLoggable(getTag(), level);
    }

    public static void logInfo(String tag, Object msg) {
        new Logger(tag).info(msg);
    }

    public static void logDebug(String tag, Object msg) {
        new Logger(tag).debug(msg);
    }

    public static void logError(String tag, Object msg) {
        new Logger(tag).error(msg);
    }
}
