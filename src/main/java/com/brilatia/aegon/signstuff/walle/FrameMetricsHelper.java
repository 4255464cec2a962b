/*
 * Exposes one static lookup that reads the intended vsync timestamp from a FrameMetrics sample.
 */
package com.brilatia.aegon.signstuff.walle;

import android.view.FrameMetrics;

public final class FrameMetricsHelper {

    public static long getFrameMetric(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(FrameMetrics.INTENDED_VSYNC_TIMESTAMP);
    }
}
