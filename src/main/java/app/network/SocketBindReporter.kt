package app.network

import android.util.Log
import app.log2.LoggerHolder
import java.util.concurrent.ConcurrentHashMap

object SocketBindReporter {
    private const val TAG = "SocketBindReportManager"

    // Key: "protocol-selectedNetwork" or "protocol-selectedNetwork-socketIndex", one stats record per key
    internal val bindStats = ConcurrentHashMap<String, SocketBindStats>()

    @Volatile private var lastReportTime = 0L
    @Volatile private var lastBindTime = 0L
    @Volatile private var lastSummaryTime = 0L

    /**
     * Records a successful socket bind.
     */
    fun recordBind(
        protocol: String,
        selectedNetwork: String,
        socketIndex: Int?
    ) {
        // A null socketIndex gives "tcp-wifi" and index 2 gives "tcp-wifi-2", so each socket index
        // keeps its own record.
        val key = if (socketIndex != null) {
            "${protocol}-${selectedNetwork}-$socketIndex"
        } else {
            "${protocol}-${selectedNetwork}"
        }

        // firstBindTime comes from whichever record is stored first for the key.
        val stats = bindStats.getOrPut(key) {
            SocketBindStats(
                protocol = protocol,
                selectedNetwork = selectedNetwork,
                socketIndex = socketIndex,
                firstBindTime = System.currentTimeMillis()
            )
        }

        // Locking the record keeps the counters consistent with the copy taken in reportSummary.
        synchronized(stats) {
            stats.totalCount++
            stats.lastBindTime = System.currentTimeMillis()

            // socket bind success
            stats.successCount++
        }
    }

    /**
     * Reports the collected bind stats and clears them.
     */
    fun reportSummary() {
        if (bindStats.isEmpty()) {
            LoggerHolder.logger?.d(TAG, "reportSocketBindSummary: No stats to report")
                ?: Log.d(TAG, "reportSocketBindSummary: No stats to report")
            return
        }

        val summaryMsg = "reportSocketBindSummary: Reporting ${bindStats.size} bind stats entries"
        LoggerHolder.logger?.i(TAG, summaryMsg) ?: Log.i(TAG, summaryMsg)

        for ((key, stats) in bindStats) {
            // The copy is taken under the record's lock so the reported counts and times come from
            // one moment. The record is removed under the same lock, so later binds start a new one.
            val metrics = synchronized(stats) {
                bindStats.remove(key, stats)
                stats.copy()
            }

            // Cost time is lastBindTime - firstBindTime in ms. For example, 1000 and 4500 give
            // 3500 and "3s" in the message, since the division truncates.
            val properties = mutableMapOf<String, Any>(
                "booster_route_protocol" to metrics.protocol,
                "booster_route_selected" to metrics.selectedNetwork,
                "booster_bind_success_count" to metrics.successCount,
                "booster_bind_fail_count" to metrics.failCount,
                "booster_bind_total_count" to metrics.totalCount,
                "booster_cost_time" to (metrics.lastBindTime - metrics.firstBindTime),
                "booster_msg" to "Socket bind summary (${metrics.totalCount} binds in ${(metrics.lastBindTime - metrics.firstBindTime) / 1000}s)"
            )

            // Only records with a socket index get the index and dual-mode tags.
            metrics.socketIndex?.let {
                properties["booster_socket_idx"] = it
                properties["booster_dual_mode"] = "kcp"
            }

            // The error message is appended only when an error code is set and the message is
            // non-empty.
            metrics.lastErrorCode?.let {
                properties["booster_error_code"] = it
                metrics.lastErrorMsg?.takeIf { it.isNotEmpty() }?.let {
                    properties["booster_msg"] = properties["booster_msg"].toString() +
                        ", last error: ${metrics.lastErrorMsg}"
                }
            }

            // Merge the metrics of the selected network into the properties
            val metricsSnapshot = RouteProbeManager.getNetworkMetricsByType(metrics.selectedNetwork)
            // Added last, so snapshot keys override any of the same name set above.
            properties.putAll(metricsSnapshot)

            ReportDispatcher2.instance.reportNetworkRouteMonitor2("huhubooster.socket_bind", properties)
        }

        lastReportTime = System.currentTimeMillis()
    }

    data class SocketBindStats(
        val protocol: String,
        val selectedNetwork: String,
        val socketIndex: Int?,
        var successCount: Int = 0,
        var failCount: Int = 0,
        var totalCount: Int = 0,
        var lastErrorCode: Int? = null,
        var lastErrorMsg: String? = null,
        val firstBindTime: Long = System.currentTimeMillis(),
        var lastBindTime: Long = System.currentTimeMillis()
    )

    // Protocols whose route decision was reported, with the time of that report
    private val routeDecisionReportedAt = ConcurrentHashMap<String, Long>()

    /**
     * Records a failed socket bind under the same key as [recordBind].
     */
    fun recordFailure(
        protocol: String,
        selectedNetwork: String,
        errorMsg: String?,
        socketIndex: Int?,
        isDualSend: Boolean
    ) {
        val key = if (socketIndex != null) {
            "${protocol}-${selectedNetwork}-$socketIndex"
        } else {
            "${protocol}-${selectedNetwork}"
        }
        val stats = bindStats.getOrPut(key) {
            SocketBindStats(protocol = protocol, selectedNetwork = selectedNetwork, socketIndex = socketIndex)
        }
        synchronized(stats) {
            stats.totalCount++
            stats.failCount++
            stats.lastBindTime = System.currentTimeMillis()
            stats.lastErrorMsg = if (isDualSend) "kcp: $errorMsg" else errorMsg
        }
    }

    /**
     * Reports the summary once at least a minute has passed since the last report.
     */
    fun tryReport() {
        val now = System.currentTimeMillis()
        lastBindTime = now
        if (now - lastReportTime >= 60_000L) {
            reportSummary()
        }
    }

    /** A route decision is reported once per protocol every ten minutes. */
    fun shouldReportRouteDecision(protocol: String): Boolean {
        val last = routeDecisionReportedAt[protocol] ?: return true
        return System.currentTimeMillis() - last >= 600_000L
    }

    fun markRouteDecisionReported(protocol: String) {
        routeDecisionReportedAt[protocol] = System.currentTimeMillis()
    }
}
