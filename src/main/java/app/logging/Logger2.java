/*
 * Static logging helpers that first ask the shared LogPrinter whether a priority passes, and only
 * then format and write. Tags come from a class's simple name or from an explicit string. Messages
 * are built with String.format using a null locale, and the throwable variants append a stack
 * trace. Because the printer admits only WARN and above, the debug variants never format or print
 * anything.
 */
package app.logging;

import android.util.Log;
import app.common.TagHolder;

public final class Logger2 {
    public final static LogPrinter logger = LogPrinter.INSTANCE;

    /**
     * Writes the message as is at ERROR, tagged with the class's simple name; a class named Foo
     * gives the tag unknown:Foo.
     */
    public static void error(Class<?> cls, String message) {
        if (logger.isLoggable(Log.ERROR)) {
            String simpleName = cls.getSimpleName();
            LogPrinter.println(Log.ERROR, simpleName, message);
        }
    }

    public static void logErrorFormatted(Class<?> cls, String format, Object... args) {
        LogPrinter logPrinter = logger;
        if (logPrinter.isLoggable(Log.ERROR)) {
            String simpleName = cls.getSimpleName();
            // A null locale makes String.format apply no localization. A format that does not
            // match args throws to the caller, but only when the level passes.
            String message = String.format(null, format, args);
            LogPrinter.println(Log.ERROR, simpleName, message);
        }
    }

    /**
     * The tag is used as given here, gaining only the unknown: prefix.
     */
    public static void errorThrowable(String tag, String message, Throwable th) {
        if (logger.isLoggable(Log.ERROR)) {
            LogPrinter.printlnThrowable(Log.ERROR, tag, message, th);
        }
    }

    /**
     * True only for priorities of 5 or more, matching the printer's threshold.
     */
    public static boolean isLoggable(int intPriority) {
        return logger.isLoggable(intPriority);
    }

    public static void debug(Class<?> cls, String format, Object arg) {
        LogPrinter logPrinter = logger;
        if (logPrinter.isLoggable(Log.VERBOSE)) {
            String simpleName = cls.getSimpleName();
            // Wrapping arg in an array makes it fill exactly one format slot, even when arg is
            // itself an Object array.
            String message = String.format(null, format, new Object[]{arg});
            LogPrinter.println(Log.VERBOSE, simpleName, message);
        }
    }

    public static void debugPair(Class<?> cls, String format, Object arg, Object arg2) {
        LogPrinter logPrinter = logger;
        if (logPrinter.isLoggable(Log.VERBOSE)) {
            String simpleName = cls.getSimpleName();
            String message = String.format(null, format, new Object[]{arg, arg2});
            LogPrinter.println(Log.VERBOSE, simpleName, message);
        }
    }

    public static void debugTriple(Class<?> cls, String format, Object arg, Object arg2, Object arg3) {
        LogPrinter logPrinter = logger;
        if (logPrinter.isLoggable(Log.VERBOSE)) {
            String message = String.format(null, format, new Object[]{arg, arg2, arg3});
            if (logPrinter.isLoggable(Log.VERBOSE)) {
                LogPrinter.println(Log.VERBOSE, cls.getSimpleName(), message);
            }
        }
    }

    /**
     * Sends the message plus the exception's stack trace at WARN, tagged by the class's simple
     * name.
     */
    public static void warn(Class cls, String message, Exception exc) {
        if (logger.isLoggable(Log.WARN)) {
            String simpleName = cls.getSimpleName();
            LogPrinter.printlnThrowable(Log.WARN, simpleName, message, exc);
        }
    }

    public static void logWarningFormatted(Class<?> cls, String format, Object... args) {
        LogPrinter logPrinter = logger;
        if (logPrinter.isLoggable(Log.WARN)) {
            String simpleName = cls.getSimpleName();
            String message = String.format(null, format, args);
            LogPrinter.println(Log.WARN, simpleName, message);
        }
    }

    /**
     * Formats first, then routes through warn with TagHolder's simple name as the tag, so the WARN
     * level is checked twice.
     */
    public static void logWarningException(Exception exc, String format, Object... args) {
        if (logger.isLoggable(Log.WARN)) {
            warn(TagHolder.class, String.format(null, format, args), exc);
        }
    }

    /**
     * Same as logWarningFormatted but with a caller-supplied tag instead of a class name.
     */
    public static void logWarningTag(String tag, String format, Object... args) {
        LogPrinter logPrinter = logger;
        if (logPrinter.isLoggable(Log.WARN)) {
            String message = String.format(null, format, args);
            LogPrinter.println(Log.WARN, tag, message);
        }
    }

    /**
     * ERROR counterpart of logWarningTag, also taking its tag as a plain string.
     */
    public static void logErrorTag(String tag, String format, Object... args) {
        LogPrinter logPrinter = logger;
        if (logPrinter.isLoggable(Log.ERROR)) {
            String message = String.format(null, format, args);
            LogPrinter.println(Log.ERROR, tag, message);
        }
    }
}
