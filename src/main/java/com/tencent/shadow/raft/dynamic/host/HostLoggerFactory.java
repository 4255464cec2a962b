/*
 * Extends AndroidLoggerFactory but overrides getLogger to return a fresh anonymous Logger on every
 * call. That logger reports its name and otherwise does nothing: each isXxxEnabled method returns
 * false, and every logging overload has an empty body. No output reaches android.util.Log through
 * loggers made here.
 */
package com.tencent.shadow.raft.dynamic.host;

import com.tencent.assistant.dynamic.host.api.IHostLogger;
import com.tencent.shadow.core.common.Logger;

public class HostLoggerFactory extends AndroidLoggerFactory {

    private static final int LOG_LEVEL_ERROR = 1;
    private static final int LOG_LEVEL_WARN = 2;
    private static final int LOG_LEVEL_INFO = 3;
    private static final int LOG_LEVEL_DEBUG = 4;
    private static final int LOG_LEVEL_TRACE = 5;

    public static void setLoggerImpl(IHostLogger ilogger) {
    }

    @Override
    public Logger getLogger(String name) {
        // A new instance is built per call with no caching, so two calls with the same name return
        // distinct but equivalent loggers. The logger captures name from the parameter, which is
        // effectively final.
        return new Logger() {
            @Override
            public String getName() {
                return name;
            }

            // Returning false lets callers that check these flags skip building messages, which
            // matches the empty bodies below.
            public boolean isTraceEnabled() {
                return false;
            }

            public void trace(String msg) {

            }

            public boolean isDebugEnabled() {
                return false;
            }

            public void debug(String msg) {

            }

            public boolean isInfoEnabled() {
                return false;
            }

            public void info(String msg) {

            }

            public boolean isWarnEnabled() {
                return false;
            }

            public void warn(String msg) {

            }

            public boolean isErrorEnabled() {
                return false;
            }

            public void error(String msg) {

            }

            // The format overloads receive their arguments unformatted and drop them.
            // MessageFormatter never runs, and no argument's toString is called from here.
            @Override
            public void trace(String format, Object arg) {

            }

            @Override
            public void debug(String format, Object arg) {

            }

            @Override
            public void info(String format, Object arg) {

            }

            @Override
            public void warn(String format, Object arg) {

            }

            @Override
            public void error(String format, Object arg) {

            }

            @Override
            public void trace(String format, Object arg1, Object arg2) {

            }

            @Override
            public void debug(String format, Object arg1, Object arg2) {

            }

            @Override
            public void info(String format, Object arg1, Object arg2) {

            }

            @Override
            public void warn(String format, Object arg1, Object arg2) {

            }

            @Override
            public void error(String format, Object arg1, Object arg2) {

            }

            @Override
            public void trace(String format, Object... arguments) {

            }

            @Override
            public void debug(String format, Object... arguments) {

            }

            @Override
            public void info(String format, Object... arguments) {

            }

            @Override
            public void warn(String format, Object... arguments) {

            }

            @Override
            public void error(String format, Object... arguments) {

            }

            // Throwables passed here are discarded as well, so no stack trace is printed.
            @Override
            public void trace(String msg, Throwable t) {

            }

            @Override
            public void debug(String msg, Throwable t) {

            }

            @Override
            public void info(String msg, Throwable t) {

            }

            @Override
            public void warn(String msg, Throwable t) {

            }

            @Override
            public void error(String msg, Throwable t) {

            }

        };
    }
}
