/* Stand-in for Tencent Shadow (com.tencent.shadow), which no registry serves: a plugin engine is not
 * rebuilt here; hands out loggers from the installed factory. */
package com.tencent.shadow.core.common;

public final class LoggerFactory {
    private static volatile ILoggerFactory factory;

    private LoggerFactory() {
    }

    public static void setILoggerFactory(ILoggerFactory loggerFactory) {
        factory = loggerFactory;
    }

    public static ILoggerFactory getILoggerFactory() {
        ILoggerFactory f = factory;
        if (f == null) {
            throw new IllegalStateException("LoggerFactory.setILoggerFactory has not been called");
        }
        return f;
    }

    public static Logger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }

    public static Logger getLogger(String name) {
        return getILoggerFactory().getLogger(name);
    }
}
