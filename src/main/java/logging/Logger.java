/*
 * Sends messages under one fixed tag to android.util.Log. The short names i, d, w and e route
 * through info, debug, warn and error. Plain messages go through String.valueOf, so a null message
 * prints as "null" and never throws.
 */
package logging;

import android.util.Log;

/**
 * A logger bound to one tag. Messages go to android.util.Log; the *Format variants format with
 * String.format first.
 */
public class Logger {

    private final String tag;

    public Logger(String tag) {
        // A null tag falls back to DEFAULT_TAG, so Log never gets a null tag.
        this.tag = tag == null ? LogTags.DEFAULT_TAG : tag;
    }

    public String getTag() {
        return tag;
    }

    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    /**
     * A null pattern logs "null". A pattern that does not match its args, such as "%d" given a
     * String, throws an IllegalFormatException, which is a RuntimeException, so the raw pattern is
     * logged instead and the caller is never interrupted.
     */
    private static String format(String fmt, Object... args) {
        if (fmt == null) {
            return "null";
        }
        try {
            return String.format(fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }

    public void info(Object msg) {
        Log.i(tag, text(msg));
    }

    public void debug(Object msg) {
        Log.d(tag, text(msg));
    }

    public void warn(Object msg) {
        Log.w(tag, text(msg));
    }

    public void error(Object msg) {
        Log.e(tag, text(msg));
    }

    public void error(Object msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }

    /**
     * The short aliases delegate to the long forms rather than calling Log directly, so both names
     * always log at the same level.
     */
    public void i(Object msg) {
        info(msg);
    }

    public void d(Object msg) {
        debug(msg);
    }

    public void w(Object msg) {
        warn(msg);
    }

    public void e(Object msg) {
        error(msg);
    }

    public void e(Object msg, Throwable t) {
        error(msg, t);
    }

    public void infoFormat(String fmt, Object... args) {
        Log.i(tag, format(fmt, args));
    }

    public void debugFormat(String fmt, Object... args) {
        Log.d(tag, format(fmt, args));
    }

    public void warnFormat(String fmt, Object... args) {
        Log.w(tag, format(fmt, args));
    }

    public void errorFormat(String fmt, Object... args) {
        Log.e(tag, format(fmt, args));
    }
}
