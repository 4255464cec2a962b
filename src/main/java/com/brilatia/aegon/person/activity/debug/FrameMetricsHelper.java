/*
 * Returns the value of FrameMetrics metric id 11, unchanged.
 */
package com.brilatia.aegon.person.activity.debug;

import android.view.FrameMetrics;

public final class FrameMetricsHelper {
    public static long readMetric(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(11);
    }
}
