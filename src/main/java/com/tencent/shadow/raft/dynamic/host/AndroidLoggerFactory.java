/*
 * Adapts the Shadow Logger interface to android.util.Log. An IVLogger keeps a name that serves as
 * the log tag. Each of its trace, debug, info, warn and error overloads reduces its input to a
 * level code, a finished message string and an optional throwable, then hands all three to the
 * private log method. Overloads that take a format and arguments build the message with
 * MessageFormatter first, and overloads that take a Throwable pass it through unchanged. The
 * factory is a single instance, created eagerly and reached through getInstance.
 */
package com.tencent.shadow.raft.dynamic.host;

import android.util.Log;

import com.tencent.shadow.core.common.ILoggerFactory;
import com.tencent.shadow.core.common.Logger;
import com.tencent.shadow.core.common.MessageFormatter;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.ConcurrentMap;

class AndroidLoggerFactory implements ILoggerFactory {

    /**
     * Level codes run from 1 for error to 5 for trace. They are only compared in the switch inside
     * log, so their numeric order does no filtering here.
     */
    private static final int LOG_LEVEL_ERROR = 1;
    private static final int LOG_LEVEL_WARN = 2;
    private static final int LOG_LEVEL_INFO = 3;
    private static final int LOG_LEVEL_DEBUG = 4;
    private static final int LOG_LEVEL_TRACE = 5;

    /**
     * The static initializer assigns this when the class loads, so getInstance never returns null.
     */
    private static AndroidLoggerFactory sInstance;
    private final ConcurrentMap<String, Logger> loggerMap = new ConcurrentHashMap<>();

    static {
        sInstance = new AndroidLoggerFactory();
    }

    public AndroidLoggerFactory() {
    }

    public static ILoggerFactory getInstance() {
        return sInstance;
    }

    @Override
    public Logger getLogger(String name) {
        throw null;
    }

    /**
     * This is an inner (non-static) class, so every IVLogger holds a reference to the factory
     * instance that created it. Each isXxxEnabled method returns true unconditionally, so callers
     * that guard on these flags always build their messages.
     */
    public class IVLogger implements Logger {
        private String name;

        public IVLogger(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean isTraceEnabled() {
            return true;
        }

        public void trace(String msg) {
            log(LOG_LEVEL_TRACE, msg, null);
        }


        public boolean isDebugEnabled() {
            return true;
        }


        public void debug(String msg) {
            log(LOG_LEVEL_DEBUG, msg, null);
        }

        public boolean isInfoEnabled() {
            return true;
        }

        public void info(String msg) {
            log(LOG_LEVEL_INFO, msg, null);
        }

        public boolean isWarnEnabled() {
            return true;
        }

        public void warn(String msg) {
            log(LOG_LEVEL_WARN, msg, null);
        }

        public boolean isErrorEnabled() {
            return true;
        }

        public void error(String msg) {
            log(LOG_LEVEL_ERROR, msg, null);
        }

        /**
         * The format overloads always pass a null throwable, so the formatted text is the only
         * output. For example, debug(fmt, a) ends in Log.d(tag, formatted) even when a is a
         * Throwable.
         */
        public void trace(String format, Object arg) {
            log(LOG_LEVEL_TRACE, MessageFormatter.format(format, arg).getMessage(), null);
        }

        public void debug(String format, Object arg) {
            log(LOG_LEVEL_DEBUG, MessageFormatter.format(format, arg).getMessage(), null);
        }


        public void info(String format, Object arg) {
            log(LOG_LEVEL_INFO, MessageFormatter.format(format, arg).getMessage(), null);
        }


        public void warn(String format, Object arg) {
            log(LOG_LEVEL_WARN, MessageFormatter.format(format, arg).getMessage(), null);
        }


        public void error(String format, Object arg) {
            log(LOG_LEVEL_ERROR, MessageFormatter.format(format, arg).getMessage(), null);
        }


        public void trace(String format, Object arg1, Object arg2) {
            log(LOG_LEVEL_TRACE, MessageFormatter.format(format, arg1, arg2).getMessage(), null);
        }


        public void debug(String format, Object arg1, Object arg2) {
            log(LOG_LEVEL_DEBUG, MessageFormatter.format(format, arg1, arg2).getMessage(), null);
        }


        public void info(String format, Object arg1, Object arg2) {
            log(LOG_LEVEL_INFO, MessageFormatter.format(format, arg1, arg2).getMessage(), null);
        }


        public void warn(String format, Object arg1, Object arg2) {
            log(LOG_LEVEL_WARN, MessageFormatter.format(format, arg1, arg2).getMessage(), null);
        }


        public void error(String format, Object arg1, Object arg2) {
            log(LOG_LEVEL_ERROR, MessageFormatter.format(format, arg1, arg2).getMessage(), null);
        }


        /**
         * The varargs overloads use arrayFormat instead of format. A call with exactly one or two
         * arguments resolves to the fixed-arity overloads above, not to this one.
         */
        public void trace(String format, Object... args) {
            log(LOG_LEVEL_TRACE, MessageFormatter.arrayFormat(format, args).getMessage(), null);
        }


        public void debug(String format, Object... args) {
            log(LOG_LEVEL_DEBUG, MessageFormatter.arrayFormat(format, args).getMessage(), null);
        }


        public void info(String format, Object... args) {
            log(LOG_LEVEL_INFO, MessageFormatter.arrayFormat(format, args).getMessage(), null);
        }


        public void warn(String format, Object... args) {
            log(LOG_LEVEL_WARN, MessageFormatter.arrayFormat(format, args).getMessage(), null);
        }


        public void error(String format, Object... args) {
            log(LOG_LEVEL_ERROR, MessageFormatter.arrayFormat(format, args).getMessage(), null);
        }


        /**
         * Only these Throwable overloads reach the Log variants that print a stack trace.
         */
        public void trace(String msg, Throwable t) {
            log(LOG_LEVEL_TRACE, msg, t);
        }


        public void debug(String msg, Throwable t) {
            log(LOG_LEVEL_DEBUG, msg, t);
        }


        public void info(String msg, Throwable t) {
            log(LOG_LEVEL_INFO, msg, t);
        }


        public void warn(String msg, Throwable t) {
            log(LOG_LEVEL_WARN, msg, t);
        }


        public void error(String msg, Throwable t) {
            log(LOG_LEVEL_ERROR, msg, t);
        }

        /**
         * Dispatches on level to the matching android.util.Log call. It uses the two-argument form
         * when t is null and the three-argument form otherwise. A level outside 1 to 5 matches no
         * case and is dropped silently.
         */
        private void log(int level, String message, Throwable t) {

            // String.valueOf turns a null name into the tag "null" rather than passing null as the
            // tag.
            String tag = String.valueOf(name);

            switch (level) {
                case LOG_LEVEL_ERROR:
                    if (t == null) {
                        Log.e(tag, message);
                    } else {
                        Log.e(tag, message, t);
                    }
                    break;
                case LOG_LEVEL_WARN:
                    if (t == null) {
                        Log.w(tag, message);
                    } else {
                        Log.w(tag, message, t);
                    }
                    break;
                case LOG_LEVEL_INFO:
                    if (t == null) {
                        Log.i(tag, message);
                    } else {
                        Log.i(tag, message, t);
                    }
                    break;
                // Trace shares the debug case by fall-through, so both levels appear as Log.d
                // entries at DEBUG priority rather than VERBOSE.
                case LOG_LEVEL_DEBUG:
                case LOG_LEVEL_TRACE:
                    if (t == null) {
                        Log.d(tag, message);
                    } else {
                        Log.d(tag, message, t);
                    }
                    break;
            }
        }

    }
}
