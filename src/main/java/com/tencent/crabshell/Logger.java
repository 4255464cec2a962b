/*
 * Wraps android.util.Log so that every level goes through one needLog gate, and adds helpers for
 * printing stack traces and for splitting long text. Because needLog always returns true, each
 * call currently reaches Log or printStackTrace.
 */
package com.tencent.crabshell;

import android.util.Log;

public class Logger {
    /**
     * Single switch for all output; returning false would silence every method here at once.
     */
    private static boolean needLog() {
        return true;
    }

    public static void d(String s, String s1) {
        if(!needLog()) {
            return;
        }
        Log.d(s, s1);
    }

    public static void e(String s, String s1) {
        if (!needLog()) {
            return;
        }
        Log.e(s, s1);
    }


    public static void i(String s, String s1) {
        if (!needLog()) {
            return;
        }
        Log.i(s, s1);
    }

    public static void printException(Throwable throwable) {
        if(!needLog()) {
            return;
        }
        if(throwable != null) {
            throwable.printStackTrace();
        }
    }

    public static void printWrapper(String tag, String content) {
        if (!needLog()) {
            return;
        }
        // Returns without logging when the tag or the content is null or empty.
        if(tag == null || tag.length() == 0 || content == null || content.length() == 0) {
            return;
        }
        // Logcat cuts off long entries, so text longer than 3072 characters is written as several
        // entries under the same tag.
        int MAX_LEN = 3 * 1024;
        if(content.length() <= MAX_LEN) {
            Log.e(tag, content);
        } else {
            // For 7000 characters the loop writes 3072 and then 3072, which leaves 856 characters
            // for the final call below.
            while (content.length() > MAX_LEN) {
                String oneLog = content.substring(0, MAX_LEN);
                content = content.substring(MAX_LEN);
                Log.e(tag, oneLog);
            }
            Log.e(tag, content);
        }

    }

    public static void v(String LogTag, String logContent) {
        if (!needLog()) {
            return;
        }
        Log.v(LogTag, logContent);
    }

    public static void w(String LogTag, String logContent) {
        if (!needLog()) {
            return;
        }
        Log.w(LogTag, logContent);
    }

    public static void e(String LogTag, String logContent, Throwable e) {
        if (!needLog()) {
            return;
        }
        Log.e(LogTag, logContent, e);
    }
}
