package log;

import logging.Logger;

/** The same tag logger as {@link Logger}, plus static one-line helpers. */
public class Logger2 extends Logger {

    public Logger2(String tag) {
        super(tag);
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
