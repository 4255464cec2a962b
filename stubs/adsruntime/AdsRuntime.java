package adsruntime;

import android.util.Log;

/**
 * Stand-in for the ad SDK runtime's shared state (no ad service runs here): its error reporter
 * logs what the ad callbacks report.
 */
public final class AdsRuntime {

    public static final AdsRuntime instance = new AdsRuntime();

    public final ErrorReporter errorReporter = new ErrorReporter();

    private AdsRuntime() {
    }

    /** Logs an ad failure with the tag it was reported under. */
    public static final class ErrorReporter {
        public void report(String tag, Throwable error) {
            Log.w("AdsRuntime", String.valueOf(tag), error);
        }
    }
}
