/*
 * Turns varargs calls into one log line, prints it to logcat at the priority of the method used,
 * and keeps a timestamped copy in a shared queue until flush appends it to a file. Each level has
 * several alias methods that all go through write, so a change there affects every one of them.
 * Apart from logging, the class keeps two static states. One is an initialized flag that init,
 * prepare and ensureInitialized set and nothing clears. The other is the last background time that
 * record sets and logComeBackInterval reads.
 */
package com.brilatia.aegon.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.community.application.CommunityApplicationLike;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function0;
import log.Logger2;
import logging.LogTags;

/**
 * The app's log helper. Every call writes to logcat and keeps the line in {@link LogTags#logQueue};
 * flush() appends the queued lines to files/logs/app.log. Arguments: with two or more, a leading
 * String is the tag and the rest the message; a Throwable is logged with its stack trace; a lambda
 * (Function0) is called for its message.
 */
public final class AppLogger {

    public static final Logger2 logger = new Logger2(LogTags.DEFAULT_TAG);

    private static volatile boolean initialized;
    private static volatile long lastBackgroundTime;

    private AppLogger() {
    }

    // ---- writing ------------------------------------------------------------------------------

    private static void write(int priority, Object[] args) {
        String tag = LogTags.DEFAULT_TAG;
        int from = 0;
        // Tag rule, traced: d("Net", "code", 404) logs tag Net with message "code 404". d("hello")
        // has a single argument, so it keeps the default tag and logs "hello".
        if (args != null && args.length >= 2 && args[0] instanceof String) {
            tag = (String) args[0];
            from = 1;
        }
        StringBuilder sb = new StringBuilder();
        Throwable error = null;
        if (args != null) {
            for (int i = from; i < args.length; i++) {
                Object a = args[i];
                // Only the first Throwable is taken out for the stack trace; any further one is
                // printed inside the message through its toString.
                if (a instanceof Throwable && error == null) {
                    error = (Throwable) a;
                    continue;
                }
                if (a instanceof Function0) {
                    // A Function0 is called on every write, whatever the priority, and its result
                    // is printed in its place.
                    a = ((Function0<?>) a).invoke();
                }
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(a);
            }
        }
        String msg = sb.toString();
        if (error != null) {
            msg = msg + '\n' + Log.getStackTraceString(error);
        }
        Log.println(priority, tag, msg);
        String line = LogTags.threadDateFormat.get().format(new Date()) + ' ' + tag + ": " + msg;
        // When the queue refuses the line, its oldest line is removed and the offer is tried once
        // more. If that second offer also fails, the line is not kept.
        if (!LogTags.logQueue.offer(line)) {
            LogTags.logQueue.poll();
            LogTags.logQueue.offer(line);
        }
    }

    public static void d(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void debug(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void logDebug(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void t(Object... args) {
        write(Log.VERBOSE, args);
    }

    public static void trace(Object... args) {
        write(Log.VERBOSE, args);
    }

    public static void i(Object... args) {
        write(Log.INFO, args);
    }

    public static void info(Object... args) {
        write(Log.INFO, args);
    }

    public static void log(Object... args) {
        write(Log.INFO, args);
    }

    public static void logState(Object... args) {
        write(Log.INFO, args);
    }

    public static void tip(Object... args) {
        write(Log.INFO, args);
    }

    public static void warn(Object... args) {
        write(Log.WARN, args);
    }

    public static void e(Object... args) {
        write(Log.ERROR, args);
    }

    public static void error(Object... args) {
        write(Log.ERROR, args);
    }

    public static void logError(Object... args) {
        write(Log.ERROR, args);
    }

    public static void errorLog(Object... args) {
        write(Log.ERROR, args);
    }

    public static void logFailure(Object... args) {
        write(Log.ERROR, args);
    }

    // ---- state --------------------------------------------------------------------------------

    public static Logger2 getLogger() {
        return logger;
    }

    /** True when the installed app is debuggable. */
    public static boolean isDebug() {
        try {
            Context context = CommunityApplicationLike.getContext();
            // When getContext throws IllegalStateException, the method answers false instead of
            // passing the error on.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static void init() {
        initialized = true;
    }

    public static void prepare() {
        initialized = true;
    }

    public static void ensureInitialized() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Notes the moment the app went to the background. */
    public static void record() {
        // Stays 0 until the first call, and logComeBackInterval logs nothing while it is 0.
        lastBackgroundTime = System.currentTimeMillis();
    }

    /** Logs how long the app stayed in the background since record(). */
    public static void logComeBackInterval() {
        // Example: record() at 10000 ms and this call at 13500 ms logs 3500.
        if (lastBackgroundTime > 0) {
            write(Log.INFO, new Object[]{"AppLogger", "come back after ms:", System.currentTimeMillis() - lastBackgroundTime});
        }
    }

    public static void printDiagnoseLog() {
        write(Log.INFO, new Object[]{"AppLogger", "initialized=" + initialized, "queued=" + LogTags.logQueue.size(),
                "debug=" + isDebug()});
    }

    // ---- file ---------------------------------------------------------------------------------

    /** The log file under the app's files dir, or null before the application is attached. */
    public static File getLogFile() {
        try {
            File dir = new File(CommunityApplicationLike.getContext().getFilesDir(), "logs");
            return new File(dir, "app.log");
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /** Appends the queued lines to the log file; returns how many were written. */
    public static int flush() {
        List<String> lines = new ArrayList<>();
        // drainTo empties the queue before anything else. If the file is unknown, its folder
        // cannot be made or a write throws, the drained lines are not put back and the call
        // returns 0, even when some were already written.
        LogTags.logQueue.drainTo(lines);
        if (lines.isEmpty()) {
            return 0;
        }
        File file = getLogFile();
        if (file == null) {
            return 0;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return 0;
        }
        // The file is opened in append mode so earlier flushes stay in it; try-with-resources
        // closes it even when a write throws.
        try (Writer w = new FileWriter(file, true)) {
            for (String line : lines) {
                w.write(line);
                w.write('\n');
            }
        } catch (IOException e) {
            Log.w(LogTags.DEFAULT_TAG, "log flush failed", e);
            return 0;
        }
        return lines.size();
    }

    public static int dump() {
        return flush();
    }

    public static int report() {
        return flush();
    }
}
