/*
 * Static logging helpers that prefix each message with its tag and send it to one shared Logger2
 * named "LogUtil". Callers pass a tag, a String.format pattern and optional arguments.
 * formatMessage builds the text, and each level method forwards that text to the logger.
 */
package app.log;

import logging.LogTags;
import logging.Logger2;

public final class LogUtils {
    public static final Logger2 LOGGER;

    static {
        // Reading the tag makes sure LogTags is initialized first.
        String defaultTag = LogTags.DEFAULT_TAG;
        Logger2 obj = new Logger2("LogUtil");
        LOGGER = obj;
    }

    public static String formatMessage(String tag, String format, Object... args) {
        // With no arguments the pattern is returned as-is, so a stray % is never parsed. With
        // arguments, ("Net", "x=%d", 5) gives "[Net]-x=5".
        if (args.length != 0) {
            return new StringBuilder("[").append(tag).append("]-").append(String.format(format, args)).toString();
        } else {
            return "[" + tag + "]-" + format;
        }
    }

    public static void logDebug(String tag, String format, Object... args) {
        formatMessage(tag, format, args);
    }

    public static void logError(Throwable e) {
        LOGGER.error("error ", e);
    }

    public static void logError(String tag, String format, Object... args) {
        // No Throwable is attached here, unlike logError(Throwable).
        LOGGER.error(formatMessage(tag, format, args), (Throwable) null);
    }

    public static void logInfo(String tag, String format, Object... args) {
        LOGGER.info(formatMessage(tag, format, args));
    }

    public static void logNotice(String tag, String format, Object... args) {
        // Notice messages go out at info level, and so do warn messages.
        LOGGER.info(formatMessage(tag, format, args));
    }

    public static void logWarn(String tag, String format, Object... args) {
        LOGGER.info(formatMessage(tag, format, args));
    }

    // The names some callers use for logInfo and logError.
    public static void i(String tag, String message) {
        // message is passed with no arguments, so it is never run through String.format.
        logInfo(tag, message);
    }

    public static void logException(Throwable e) {
        logError(e);
    }
}
