// Stand-in for Tencent RAFT measure, which no registry serves: measurements go to logcat; nothing
// is uploaded and no crash monitor is installed.
package com.tencent.raft.measure;

import android.content.Context;
import android.util.Log;

import com.tencent.raft.measure.config.RAFTComConfig;

public final class RAFTMeasure {

    private static final String TAG = "RAFTMeasure";

    private RAFTMeasure() {
    }

    public static void enableCrashMonitor(Context context, RAFTComConfig config) {
        Log.i(TAG, "crash monitor not available for " + (config == null ? null : config.componentName));
    }

    public static void reportAvg(Context context, RAFTComConfig config, String key, long value) {
        Log.d(TAG, (config == null ? "" : config.componentName + " ") + key + "=" + value);
    }
}
