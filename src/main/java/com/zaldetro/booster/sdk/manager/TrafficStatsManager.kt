/*
 * Reports traffic gathered by the native XrayCore layer. Once started, a single-thread scheduler
 * pulls per-destination traffic every minute, keeps the destinations with traffic, splits them
 * into batches and sends each batch through ReportDispatcher2. A separate one-off call sends the
 * session's cumulative proxy, direct and KCP totals in KB. The running flag pairs start with stop,
 * and both of them and clear reset the six baseline counters to zero.
 */
package com.zaldetro.booster.sdk.manager

import XrayCore.XrayCore
import acceleration.AccEntry
import com.google.gson.reflect.TypeToken
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.dto.DestTrafficEntry
import com.zaldetro.booster.sdk.dto.TrafficStats
import com.zaldetro.booster.sdk.utils.HttpDnsResolver
import app.log2.LoggerHolder
import app.network.ReportDispatcher2
import app.network.TrafficStatsThreadFactory
import app.request.TrafficBatches
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object TrafficStatsManager {

    private const val TAG = "TrafficStatsManager"
    /**
     * Used both as the initial delay and as the gap between runs, so the first periodic report
     * comes one minute after start.
     */
    private const val INTERVAL_MS = 60_000L

    /**
     * Set by start and cancelled and nulled by stop; null whenever the manager is not running.
     */
    private var scheduledTask: ScheduledFuture<*>? = null

    // Last cumulative traffic values.
    @Volatile var lastProxyUplink   = 0L
    @Volatile var lastProxyDownlink = 0L
    @Volatile var lastDirectUplink  = 0L
    @Volatile var lastDirectDownlink = 0L
    @Volatile var lastKcpUplink = 0L
    @Volatile var lastKcpDownlink = 0L

    /**
     * Changed only by compareAndSet, so repeated start calls warn and return, and stop without a
     * prior start does nothing.
     */
    val running = AtomicBoolean(false)
    /**
     * Created once with the object and reused across start/stop cycles; one thread means periodic
     * reports never overlap.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor(
        TrafficStatsThreadFactory()
    )

    fun start() {
        if (!running.compareAndSet(false, true)) {
            LoggerHolder.w(TAG, "Already running.")
            return
        }
        // Reset baselines.
        lastProxyUplink   = 0L
        lastProxyDownlink = 0L
        lastDirectUplink  = 0L
        lastDirectDownlink = 0L
        lastKcpUplink = 0L
        lastKcpDownlink = 0L

        // With fixed delay, the next run is timed from the end of the previous one.
        // reportDestTraffic catches its own exceptions, so a failed run does not cancel the
        // schedule.
        scheduledTask = scheduler.scheduleWithFixedDelay(
            { reportDestTraffic("periodic") },
            INTERVAL_MS,
            INTERVAL_MS,
            TimeUnit.MILLISECONDS
        )
        LoggerHolder.i(TAG, "TrafficStatsManager started (interval=${INTERVAL_MS}ms).")
    }

    /**
     * Fetches per-destination traffic stats and reports the active ones in batches.
     *
     * [reportReason] is used as the event name and as the log prefix.
     */
    fun reportDestTraffic(reportReason: String) {
        // Called by the scheduler with "periodic" as the reason, and callable directly with any
        // other reason.
        try {
            val json = XrayCore.getDestTrafficStats()
            // Null, empty or "[]" responses are treated as no traffic and return without a log
            // line.
            if (json.isNullOrEmpty() || json == "[]") return

            // 1,048,576 is 1024 × 1024 characters; a larger payload is dropped whole rather than
            // parsed in part.
            if (json.length > 1_048_576) {
                LoggerHolder.w(
                    TAG,
                    "$reportReason — oversized native JSON (${json.length} chars), skip details"
                )
                return
            }

            // A null parse result ends the report quietly, and malformed JSON throws into the
            // catch below.
            val allEntries: List<DestTrafficEntry> = HttpDnsResolver.gson.fromJson(
                json,
                object : TypeToken<List<DestTrafficEntry>>() {}.type
            ) ?: return

            // An entry counts as active if either direction is non-zero, so uplink 0 with downlink
            // 512 is kept.
            val entries = allEntries.filter { it.uplink_bytes > 0 || it.downlink_bytes > 0 }

            if (entries.isEmpty()) {
                LoggerHolder.d(TAG, "$reportReason — all entries zero, skip")
                return
            }

            // Only the first five destination names are logged, next to counts such as "3/10".
            LoggerHolder.i(
                TAG,
                "$reportReason — ${entries.size}/${allEntries.size} active dest(s): ${entries.take(5).joinToString { it.dest }}"
            )

            val batches = TrafficBatches.toBatches(ArrayList(entries), HttpDnsResolver.gson)
            val reportedDestCount = batches.sumOf { it.count }
            // Logged when the batches carry fewer entries than were active, for example batches
            // totalling 100 out of 120.
            if (reportedDestCount < entries.size) {
                LoggerHolder.w(
                    TAG,
                    "$reportReason — bounded details: reported=$reportedDestCount total=${entries.size}"
                )
            }

            // Each batch is its own event, numbered from 1: three batches give "batch=1/3", "2/3"
            // and "3/3". The session attributes are read at send time.
            batches.forEachIndexed { index, batch ->
                val batchNo = index + 1
                ReportDispatcher2.reportTrafficMonitor2(
                    eventName = reportReason,
                    attrs = mapOf(
                        "booster_dest_traffic_dest" to batch.json,
                        "booster_msg" to "${batch.count} dest(s), batch=$batchNo/${batches.size}, reported=$reportedDestCount total=${entries.size}",
                        "booster_acc_entry_ip" to AccEntry.entryIp,
                        "game_uid" to HuHuSolteZo.pendingGameId,
                        "package_name" to HuHuSolteZo.pendingGame,
                        "node_id" to HuHuSolteZo.region
                    )
                )
            }
        } catch (e: Exception) {
            // Any failure stops the remaining batches, but batches already dispatched stay sent.
            LoggerHolder.e(TAG, "Failed to report dest traffic ($reportReason): ${e.message}")
        }
    }

    /**
     * Not scheduled, so a caller must invoke it. It reads cumulative totals once and does not use
     * or update the baseline fields.
     */
    fun reportSessionSummary() {
        try {
            val statJson = XrayCore.getTrafficStats()

            // Only a response that starts with "{" is parsed; anything else is logged raw.
            if (statJson.isNullOrEmpty() || !statJson.startsWith("{")) {
                LoggerHolder.w(TAG, "Invalid traffic stats response for session summary: $statJson")
                return
            }

            val temp = HttpDnsResolver.gson.fromJson(
                statJson,
                TrafficStats::class.java
            ) ?: return

            // Guard: if all counters are zero there is nothing useful to report,
            // so only a warning is logged.
            if (temp.proxy_uplink == 0L && temp.proxy_downlink == 0L &&
                temp.direct_uplink == 0L && temp.direct_downlink == 0L &&
                temp.kcp_uplink == 0L && temp.kcp_downlink == 0L
            ) {
                LoggerHolder.w(
                    TAG,
                    "All traffic stats are zero in session summary, possible schema mismatch or stats not enabled — skipping report"
                )
                return
            }

            // Routing breakdown — KB
            val proxyUplink = temp.proxy_uplink
            val proxyDownlink = temp.proxy_downlink

            val directUplink = temp.direct_uplink
            val directDownlink = temp.direct_downlink

            val kcpUplink = temp.kcp_uplink
            val kcpDownlink = temp.kcp_downlink

            // The values are divided by 1024 with integer division, so 1,500 bytes reports as 1
            // and 1,023 bytes as 0.
            ReportDispatcher2.reportTrafficMonitor2(
                eventName = "huhubooster.traffic_session_summary",
                attrs = mapOf(
                    "booster_traffic_proxy_uplink_total" to proxyUplink / 1024,
                    "booster_traffic_proxy_downlink_total" to proxyDownlink / 1024,

                    // direct traffic
                    "booster_traffic_direct_uplink_total" to directUplink / 1024,
                    "booster_traffic_direct_downlink_total" to directDownlink / 1024,

                    // KCP stats
                    "booster_traffic_kcp_uplink_total" to kcpUplink / 1024,
                    "booster_traffic_kcp_downlink_total" to kcpDownlink / 1024,

                    "booster_acc_entry_ip" to AccEntry.entryIp,
                    "game_uid" to HuHuSolteZo.pendingGameId,
                    "package_name" to HuHuSolteZo.pendingGame,
                    "node_id" to HuHuSolteZo.region
                )
            )
            LoggerHolder.i(TAG, "Reported session traffic summary.")
        } catch (e: Exception) {
            LoggerHolder.e(TAG, "Failed to report session traffic summary: ${e.message}")
        }
    }


    fun stop() {
        if (!running.compareAndSet(true, false)) {
            return
        }
        // cancel(false) lets a report that is already running finish instead of interrupting it.
        scheduledTask?.cancel(false)
        scheduledTask = null

        // Reset baselines.
        lastProxyUplink   = 0L
        lastProxyDownlink = 0L
        lastDirectUplink  = 0L
        lastDirectDownlink = 0L
        lastKcpUplink = 0L
        lastKcpDownlink = 0L

        LoggerHolder.i(TAG, "TrafficStatsManager stopped.")
    }

    /** Wipes this session's counts (the baselines the next report is measured from). */
    fun clear() {
        // Unlike stop, this leaves the running flag and the scheduled task untouched.
        lastProxyUplink = 0L
        lastProxyDownlink = 0L
        lastDirectUplink = 0L
        lastDirectDownlink = 0L
        lastKcpUplink = 0L
        lastKcpDownlink = 0L
    }

    // ─── Helpers ─────────────────────────────────────────────────────────────

    fun formatBytes(bytes: Long): String =
        if (bytes < 1024) "${bytes}B" else "%.1f".format(bytes / 1024.0) + "KB"
}
