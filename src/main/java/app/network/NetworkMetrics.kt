package app.network

import android.os.SystemClock

/**
 * Default timestamp of zero keeps isFresh false until setTimestamp is called.
 */
data class NetworkMetrics(
    var rttMs: Long = -1,
    var packetLossRate: Float = 1.0f,
    var bandwidthKbps: Long = -1,
    private var timestamp: Long = 0
) {
    /**
     * Expects SystemClock.elapsedRealtime() milliseconds, since isFresh subtracts it from that
     * clock.
     */
    fun setTimestamp(d: Long) {
        timestamp = d
    }

    // Metrics count as fresh for two minutes after a positive timestamp.
    fun isFresh(): Boolean {
        return timestamp > 0 && SystemClock.elapsedRealtime() - timestamp < 120000L
    }
}
