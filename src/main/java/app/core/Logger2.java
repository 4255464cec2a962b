/*
 * Serializes log calls by locking one shared AppDetailDescriptionViewModel, and creates the
 * FlagConfig and SingletonHolder singletons when this class initializes.
 */
package app.core;

public final class Logger2 {
    public static final AppDetailDescriptionViewModel logger = new AppDetailDescriptionViewModel();

    static {
        FlagConfig.getInstance();
        SingletonHolder.getInstance();
    }

    public static void log(final String message, final Object... args) {
        synchronized (logger) {
            logger.log(3, message, null, false, args);
        }
    }
}
