package com.tencent.bugly.proguard;

import android.util.Log;

/**
 * The crash and performance monitor's own logger: every level goes to the Android log under
 * the caller's tag; verbose lines are written only while {@link #verbose} is on.
 */
public final class BuglyLog {
    public static final BuglyLog logger = new BuglyLog();
    public static boolean verbose = false;

    private BuglyLog() {
    }

    public void v(String tag, String msg) {
        if (verbose) {
            Log.v(tag, msg);
        }
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public void exception(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
