/*
 * Writes to the Android log with each tag prefixed by unknown:, and sets the priority threshold
 * that all logging here goes through.
 */
package app.logging;

import android.util.Log;

public final class LogPrinter {
    public final static LogPrinter INSTANCE = new LogPrinter();

    public static void println(int priority, String str, String str2) {
        Log.println(priority, "unknown:" + str, str2);
    }

    public static void printlnThrowable(int intPriority, String str, String str2, Throwable th) {
        // The throwable's stack trace follows the message after a newline.
        Log.println(intPriority, "unknown:".concat(str), str2 + "\n" + Log.getStackTraceString(th));
    }

    public final boolean isLoggable(int i) {
        // Only WARN (5) and above pass. Log.VERBOSE is 2, so verbose requests are refused.
        return 5 <= i;
    }
}
