/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * The SDK's performance tracer; it only measures time here. */
package com.vk.id.tracking.tracer;

public class TracerPerformanceTracker {
    public final long startedAt = android.os.SystemClock.elapsedRealtime();

    /** A new tracker, started now. */
    public static Object a() {
        return new TracerPerformanceTracker();
    }
}
