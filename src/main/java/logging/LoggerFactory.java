/*
 * Caches one Logger per tag in a ConcurrentHashMap, and a null tag maps to DEFAULT_TAG.
 */
package logging;

import java.util.concurrent.ConcurrentHashMap;

/** Hands out one {@link Logger} per tag. */
public final class LoggerFactory {

    private static final ConcurrentHashMap<String, Logger> LOGGERS = new ConcurrentHashMap<>();

    private LoggerFactory() {
    }

    public static Logger getLogger(String tag) {
        String key = tag == null ? LogTags.DEFAULT_TAG : tag;
        Logger logger = LOGGERS.get(key);
        if (logger == null) {
            logger = new Logger(key);
            // If two first calls race, putIfAbsent keeps one instance and both callers return it.
            Logger prev = LOGGERS.putIfAbsent(key, logger);
            if (prev != null) {
                logger = prev;
            }
        }
        return logger;
    }
}
