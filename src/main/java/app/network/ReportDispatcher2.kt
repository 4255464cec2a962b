/*
 * Collects analytics events, adds device, session and network details to each one, and sends it to
 * an optional event delegate and to a metric uploader. Every public report method goes through
 * enqueueReport. It sends a report at once, or puts it in a size-bounded pending queue and
 * schedules a ReportFlushTask on a single daemon thread. It queues the report while session ids
 * are missing, the queue is not empty, sending is paused or a flush is already scheduled.
 * enqueueReport changes the queue and the flush state inside synchronized(this), and dispatch runs
 * outside that lock. The same thread runs the per-session heartbeat, whose session time and
 * interrupt counters are attached to later reports.
 */
package app.network

import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import acceleration.AccEntry
import app.executor.TaskExecutor
import app.log2.LoggerHolder
import app.metrics.MetricsManager
import app.request.ByteBoundedCache
import app.request.FlagStore
import app.upload.MetricUploadTask
import com.zaldetro.booster.sdk.utils.FileUtils2
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.api.IReportDelegate
import com.zaldetro.booster.sdk.utils.HttpDnsResolver
import com.zaldetro.booster.sdk.utils.SessionPrefs
import com.zaldetro.monitor.jce.Dimension
import com.zaldetro.monitor.jce.Field
import com.zaldetro.monitor.jce.MetricDetail
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object ReportDispatcher2 {
    private const val TAG = "HuHuSolteZo"
    private const val MAX_STRING_DIMENSION_LENGTH = 4096

    /**
     * A queued event. dispatch adds more entries to params and escapes it again, monitorReporter
     * receives the final map, and reportToEventSinks decides whether the IReportDelegate also gets
     * it.
     */
    data class PendingReport(
        val event: String,
        val params: LinkedHashMap<String, Any>,
        val monitorReporter: (String, Map<String, Any>) -> Unit,
        val reportToEventSinks: Boolean,
    )

    /**
     * Created once when the object is first used, so every report from this process carries the
     * same booster_pro_uuid.
     */
    private val proUuid = UUID.randomUUID().toString()
    /**
     * Events in this set go into the pending queue with the priority flag set; every other event
     * is queued without it.
     */
    private val priorityEvents =
        setOf(
            "acc_heartbeat",
            "huhubooster.traffic_stats",
            "huhubooster.dest_traffic_stats",
            "huhubooster.ping_probe_success",
            "huhubooster.ping_probe_fail",
            "huhubooster.observatory_proxy_probe_success",
            "huhubooster.observatory_proxy_probe_fail",
            "huhubooster.observatory_direct_probe_success",
            "huhubooster.observatory_direct_probe_fail",
            "huhubooster.observatory_probe_cmp_success",
            "huhubooster.observatory_probe_cmp_fail",
            "huhubooster.network_probe_rtt_start",
            "huhubooster.network_probe_rtt_success",
            "huhubooster.network_probe_rtt_fail",
            "huhubooster.network_probe_bw_start",
            "huhubooster.network_probe_bw_success",
            "huhubooster.network_probe_bw_fail",
            "huhubooster.network_quality",
        )
    val initialized = AtomicBoolean(false)

    /**
     * Optional delegate; when it is null, reports reach only the metric path.
     */
    @JvmField var reporter: IReportDelegate? = null

    internal val pendingQueue = ByteBoundedCache<PendingReport>()
    /**
     * Created on first use and shared by scheduled flushes and heartbeats, so both run one at a
     * time on the same daemon thread, which does not keep the process alive.
     */
    private val flushExecutor = lazy {
        Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "huhubooster-report").apply {
                isDaemon = true
            }
        }
    }
    /**
     * While this is non-null, enqueueReport queues new reports instead of sending them, so they
     * stay behind the ones already waiting.
     */
    internal var flushTask: ScheduledFuture<*>? = null
    /**
     * When the session is ready, enqueueReport schedules flushes no earlier than this
     * elapsed-realtime value.
     */
    internal var nextAllowedAt = 0L
    /**
     * The queue's eviction count at the last drop log; logDroppedReports compares against it so
     * that only new drops are logged.
     */
    internal var lastDroppedCount = 0L
    internal var lastDropLogAt = 0L
    internal var lastSessionMark = 0L
    /**
     * Null until resetSessionStats sets it to 0, then updated by each heartbeat; once it is
     * non-null, dispatch adds it to every report.
     */
    internal var accSessionDurationMs: Long? = null

    @JvmField @Volatile var lastReportTime: Long = 0L
    @Volatile @get:JvmName("interruptCountRef") var interruptCount: Int = 0
    @JvmField var lastInterruptCause: String? = null

    /**
     * While true, enqueueReport queues every report and scheduleFlush schedules nothing.
     */
    internal var paused = false
    private var pendingFlush: ScheduledFuture<*>? = null
    private var lastScheduledAt = 0L
    /**
     * Incremented for each scheduled flush and passed to its ReportFlushTask, so each task gets
     * its own number.
     */
    internal var flushSeq = 0L
    /**
     * Starts true so the session ids get checked; once both ids are non-empty it turns false, and
     * needsSessionRefresh stops reading them.
     */
    private var sessionReady = true

    /**
     * Called either directly from enqueueReport or for queued reports; it changes the report's own
     * map in place.
     */
    internal fun dispatch(report: ReportDispatcher2.PendingReport) {
        // The keys from here to the device fields are always overwritten, even when the caller
        // passed them.
        report.params["booster_sdk_version"] = "1.1.32"
        report.params["booster_session_id"] = SessionPrefs.getSessionId()
        report.params["booster_uid"] = SessionPrefs.getUserId()
        report.params["booster_root_dir"] = AccEntry.rootDir?.absolutePath.orEmpty()
        report.params["booster_usable_space"] = (AccEntry.rootDir?.usableSpace ?: 0).toString()
        report.params["booster_host_app"] = HuHuSolteZo.hostApp
        report.params["booster_app_id"] = HuHuSolteZo.appId
        report.params["booster_pro_uuid"] = proUuid
        // For example, languageCode "EN" with countryCode "us" gives "en-US", only country "gb"
        // gives "und-GB", and neither gives "unknown".
        report.params["booster_locale"] = when {
            !AccEntry.languageCode.isBlank() && !AccEntry.countryCode.isBlank() ->
                "${AccEntry.languageCode.lowercase(Locale.ROOT)}-${AccEntry.countryCode.uppercase(Locale.ROOT)}"
            !AccEntry.languageCode.isBlank() -> AccEntry.languageCode.lowercase(Locale.ROOT)
            !AccEntry.countryCode.isBlank() -> "und-${AccEntry.countryCode.uppercase(Locale.ROOT)}"
            else -> "unknown"
        }
        report.params["booster_routing_region"] = AccEntry.routingRegion
        report.params["booster_report_schema_version"] = "2"

        report.params["booster_device_model"] = "${Build.BRAND}_${Build.MODEL}"
        report.params["booster_os_version"] = Build.VERSION.RELEASE

        // The keys below are filled only when absent, so caller values win. enqueueReport already
        // fills these first three keys, so these checks only act on maps that lack them.
        if (!report.params.containsKey("game_uid")) {
            report.params["game_uid"] = HuHuSolteZo.pendingGameId
        }

        if (!report.params.containsKey("package_name")) {
            report.params["package_name"] = HuHuSolteZo.pendingGame
        }

        if (!report.params.containsKey("node_id")) {
            report.params["node_id"] = HuHuSolteZo.region
        }

        if (!report.params.containsKey("booster_app_session_id")) {
            HuHuSolteZo.currentAccSessionId()?.let { report.params["booster_app_session_id"] = it }
        }
        // The value comes from the latest heartbeat, not from the time of dispatch.
        accSessionDurationMs?.let { report.params["booster_acc_session_duration_ms"] = it }

        if (!report.params.containsKey("booster_request_url")) {
            // Uses the resolved endpoint's URL with "/trpc" in debug builds and "/api" otherwise,
            // and falls back to the base URL when there is no endpoint.
            report.params["booster_request_url"] =
                HttpDnsResolver.currentEndpoint
                    ?.buildUrl(if (HuHuSolteZo.isDebug) "/trpc" else "/api", true)
                ?: HttpDnsResolver.getBaseUrl()
        }

        if (!report.params.containsKey("booster_network_type")) {
            report.params["booster_network_type"] = NetworkManager.currentNetworkType2
        }

        if (!report.params.containsKey("booster_wifi_rssi")) {
            // -999 means no Wi-Fi network was found.
            report.params["booster_wifi_rssi"] =
                NetworkManager.findBestNetwork(NetworkType2.WIFI)?.signalStrength ?: -999
        }

        if (!report.params.containsKey("booster_downstream_kbps")) {
            report.params["booster_downstream_kbps"] = NetworkManager.getBestDownstreamKbps()
        }

        if (!report.params.containsKey("booster_dual_available")) {
            // True only when dual-channel is enabled and more than one network is tracked.
            report.params["booster_dual_available"] =
                (NetworkManager.dualChannelEnabled && NetworkManager.snapshotNetworks().size > 1)
        }

        // Runs again because the values added above have not yet been passed through
        // truncateValue.
        escapeParams(report.params)

        // Each sink has its own try block, so an exception in the delegate does not stop the
        // monitor report, and neither exception reaches the caller.
        if (report.reportToEventSinks) {
            try {
                reporter?.reportEvent(report.event, report.params)
            } catch (error: Exception) {
                LoggerHolder.w(TAG, "report dispatch failed: ${error.javaClass.simpleName}")
            }
        }

        try {
            report.monitorReporter(report.event, report.params)
        } catch (error: Exception) {
            LoggerHolder.w(TAG, "report dispatch failed: ${error.javaClass.simpleName}")
        }
    }

    /**
     * Only CharSequence values are replaced, in place through the map entry; numbers, booleans and
     * other types are left as they are.
     */
    private fun escapeParams(params: MutableMap<String, Any>) {
        params.entries.forEach { entry ->
            val value = entry.value
            if (value is CharSequence) {
                entry.setValue(FileUtils2.truncateValue(entry.key, value.toString()))
            }
        }
    }

    /**
     * The first change in the eviction count is logged at once. Later changes within 20 s of the
     * last log wait until a call made after that window.
     */
    internal fun logDroppedReports(now: Long) {
        val droppedCount = pendingQueue.evictions
        if (droppedCount == lastDroppedCount) return
        if (lastDroppedCount > 0L && now - lastDropLogAt < 20_000L) return

        LoggerHolder.w(
            TAG,
            "pending reports dropped=${pendingQueue.evictions}, retained=${pendingQueue.entries.size}, estimated_bytes=${pendingQueue.totalBytes}"
        )
        lastDroppedCount = pendingQueue.evictions
        lastDropLogAt = now
    }

    /**
     * Returns true while either id is empty or reading them throws; a throw leaves sessionReady
     * unchanged, so the next call tries again.
     */
    internal fun needsSessionRefresh(): Boolean {
        if (!sessionReady) return false
        val sessionId: String
        val userId: String
        try {
            sessionId = SessionPrefs.getSessionId()
            userId = SessionPrefs.getUserId()
        } catch (error: Exception) {
            return true
        }
        sessionReady = TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(userId)
        return sessionReady
    }

    /**
     * Takes a target elapsed-realtime time, not a delay. An existing flush is kept when it was set
     * for the same time or earlier, and only an earlier target replaces it. For example, a flush
     * set for 12_000 is kept when now is 15_000 and replaced when now is 9_000.
     */
    internal fun scheduleFlush(now: Long) {
        if (paused) return
        if (pendingQueue.entries.size == 0) return
        val existing = flushTask
        if (existing != null && lastScheduledAt <= now) return

        existing?.cancel(false)
        lastScheduledAt = now
        val seq = ++flushSeq
        // A target already in the past gives a delay of 0, so the task runs right away.
        flushTask =
            flushExecutor.value.schedule(
                ReportFlushTask(seq),
                (now - SystemClock.elapsedRealtime()).coerceAtLeast(0L),
                TimeUnit.MILLISECONDS,
            )
    }

    fun reportInterrupt(cause: String) {
        // interruptCount is volatile, but ++ is a read-modify-write, so it runs under the lock.
        synchronized(this) { interruptCount++ }
        LoggerHolder.i(TAG, "[Interrupt] TERMINAL cause=$cause count=$interruptCount")

        // Report acc_interrupted immediately
        reportDefaultMonitor(
            "huhubooster.acc_interrupted",
            mapOf(
                "booster_interrupt_cause" to cause,
                "booster_interrupt_is_terminal" to 1,
                "booster_interrupt_duration_ms" to 0L,
                "booster_interrupt_count" to interruptCount,
                "booster_acc_entry_ip" to AccEntry.entryIp,
            ),
        )

        // Store cause to be reported in stopVPNInternal
        lastInterruptCause = cause
        LoggerHolder.i(TAG, "[Interrupt] TERMINAL cause=$cause count=$interruptCount (marked, will report in stopVPNInternal)")
    }

    /**
     * Sends through the "monitor_report" metric; the sibling methods below differ only in the
     * metric name they pass to sendMetric.
     */
    fun reportDefaultMonitor(
        event: String,
        msg: Map<String, Any>?,
    ) {
        enqueueReport(event, msg, { eventId, params -> sendMetric("monitor_report", eventId, params) }, reportToEventSinks = true, applyEventFilter = true)
    }

    fun reportNetworkEndpointProbeMonitor(
        event: String,
        msg: Map<String, Any>?,
    ) {
        enqueueReport(event, msg, { eventId, params -> sendMetric("network_endpoint_probe_report", eventId, params) }, reportToEventSinks = true, applyEventFilter = true)
    }

    fun reportNetworkLinkProbeMonitor(
        event: String,
        msg: Map<String, Any>?,
    ) {
        enqueueReport(event, msg, { eventId, params -> sendMetric("network_link_probe_report", eventId, params) }, reportToEventSinks = true, applyEventFilter = true)
    }

    fun reportNetworkRouteMonitor(
        event: String,
        msg: Map<String, Any>?,
    ) {
        enqueueReport(event, msg, { eventId, params -> sendMetric("network_route_report", eventId, params) }, reportToEventSinks = true, applyEventFilter = true)
    }

    fun reportTrafficMonitor(
        event: String,
        msg: Map<String, Any>?,
    ) {
        enqueueReport(event, msg, { eventId, params -> sendMetric("traffic_report", eventId, params) }, reportToEventSinks = true, applyEventFilter = true)
    }

    @Suppress("SameParameterValue")
    fun enqueueReport(
        event: String,
        msg: Map<String, Any>?,
        monitorReporter: (String, Map<String, Any>) -> Unit,
        reportToEventSinks: Boolean,
        applyEventFilter: Boolean,
    ) {
        // FlagStore decides by event name; a rejected event is dropped before any other work.
        if (applyEventFilter && !FlagStore.shouldRecord(event)) return
        val report = PendingReport(event, LinkedHashMap<String, Any>().apply {
            // Wall-clock time taken at enqueue, so a queued report keeps the time it happened
            // rather than the time it is sent.
            val eventTimestampMs = System.currentTimeMillis()
            this["booster_event_timestamp"] = eventTimestampMs
            this["booster_event_time"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(Date(eventTimestampMs))
            // Caller entries are copied after the timestamps, so a caller can override
            // booster_event_timestamp and booster_event_time.
            msg?.let { putAll(it) }

            if (!this.containsKey("game_uid")) {
                this["game_uid"] = HuHuSolteZo.pendingGameId
            }

            if (!this.containsKey("package_name")) {
                this["package_name"] = HuHuSolteZo.pendingGame
            }

            if (!this.containsKey("node_id")) {
                this["node_id"] = HuHuSolteZo.region
            }

            // Escaping here means the size estimate below is taken on the escaped values.
            escapeParams(this)
            if (HuHuSolteZo.isDebug) {
                LoggerHolder.d(TAG, "reportEvent event=$event, msg=${this["booster_msg"] ?: ""}")
            }
        }, monitorReporter, reportToEventSinks)
        val sendNow: Boolean
        // A report is sent directly only when nothing is waiting, which keeps it in order behind
        // queued reports.
        synchronized(this) {
            val now = SystemClock.elapsedRealtime()
            // Expired entries are removed before the size check, so a queue holding only expired
            // entries lets this report go straight out.
            pendingQueue.evictExpired(now)
            val needsSession = needsSessionRefresh()
            if (needsSession || pendingQueue.entries.size > 0 || paused || flushTask != null) {
                pendingQueue.put(
                    ByteBoundedCache.SizeEstimator.estimateSize(report.params, report.event),
                    now,
                    report,
                    priorityEvents.contains(event)
                )
                logDroppedReports(now)
                // Missing session ids delay the flush by 5000 ms; otherwise the flush is set no
                // earlier than nextAllowedAt.
                scheduleFlush(if (needsSession) now + 5000L else maxOf(now, nextAllowedAt))
                sendNow = false
            } else {
                sendNow = true
            }
        }
        if (sendNow) {
            // Runs outside the lock, so delegate and metric calls do not block other threads that
            // are enqueueing.
            dispatch(report)
        }
    }

    /**
     * Turns a parameter map into a MetricDetail: numbers become Fields, everything else becomes a
     * string Dimension, and the detail is uploaded through TaskExecutor.
     */
    internal fun sendMetric(
        metricName: String,
        eventName: String,
        params: Map<String, Any>,
    ) {
        // Debug builds take the metric from createMetric under "test". Otherwise a
        // "hybooster."-prefixed MetricDetail is made only when MetricsManager is initialized.
        val detail: MetricDetail? =
            if (HuHuSolteZo.isDebug) {
                MetricsManager.createMetric("test", metricName)
            } else {
                val fullName = "hybooster.$metricName"
                if (!MetricsManager.getInstance().initialized) {
                    null
                } else {
                    MetricDetail().apply {
                        sMetricName = fullName
                        iTS = System.currentTimeMillis()
                    }
                }
            }
        // Nothing to send while metrics are disabled
        if (detail == null) return
        val eventTimestamp = params["booster_event_timestamp"] as? Number
        // Uses the enqueue-time timestamp, so a queued report keeps its event time.
        detail.iTS = eventTimestamp?.toLong() ?: System.currentTimeMillis()
        val dimensions = ArrayList<Dimension>()
        val fields = ArrayList<Field>()
        // Removes every "huhubooster." occurrence; for example, "huhubooster.network_quality"
        // becomes "network_quality".
        dimensions.add(Dimension("event_id", eventName.replace("huhubooster.", "")))
        for ((key, value) in params) {
            // Any Number, including booster_event_timestamp and Int counters, becomes a double
            // field; booleans and strings become dimensions.
            if (value is Number) {
                fields.add(Field(key, value.toDouble()))
                continue
            }
            val text =
                if (key == "booster_msg") {
                    escapeMessage(value.toString())
                } else {
                    FileUtils2.truncateValue(key, value.toString())
                }
            dimensions.add(Dimension(key, text))
        }
        detail.vDimension = dimensions
        detail.vFiled = fields
        // Checked again because the debug branch builds a metric without this check; with no
        // uploader, the record is dropped without a log.
        if (MetricsManager.getInstance().initialized) {
            val uploader = MetricsManager.getInstance().metricsReporter.uploader ?: return
            TaskExecutor.execute(MetricUploadTask(uploader, detail))
        }
    }

    /** HTML-escapes the message and cuts it to MAX_STRING_DIMENSION_LENGTH with a truncation marker. */
    private fun escapeMessage(value: String): String {
        // The capacity is only a hint; the result never exceeds MAX_STRING_DIMENSION_LENGTH
        // characters.
        val builder = StringBuilder(minOf(value.length, MAX_STRING_DIMENSION_LENGTH))
        var index = 0
        // The builder length at the last point where the truncation marker still fits within the
        // limit.
        var safeLength = 0
        while (index < value.length) {
            val ch = value[index]
            val entity =
                when (ch) {
                    '"' -> "&quot;"
                    '/' -> "&#x2F;"
                    '<' -> "&lt;"
                    '>' -> "&gt;"
                    '&' -> "&amp;"
                    '\'' -> "&#x27;"
                    else -> null
                }
            // Keep surrogate pairs together
            val charCount =
                if (Character.isHighSurrogate(ch) && index + 1 < value.length &&
                    Character.isLowSurrogate(value[index + 1])
                ) {
                    2
                } else {
                    1
                }
            // An escaped character counts at its entity length; for example, '&' takes 5
            // characters.
            val appendLength = entity?.length ?: charCount
            // When the next piece would overflow, the builder is cut back to safeLength and the
            // 14-character marker is appended. For example, at length 4093 an '&quot;' (6) would
            // reach 4099, so the output becomes at most 4082 + 14 = 4096 characters.
            if (builder.length + appendLength > MAX_STRING_DIMENSION_LENGTH) {
                builder.setLength(safeLength)
                return builder.append("...[truncated]").toString()
            }
            if (entity != null) {
                builder.append(entity)
            } else {
                builder.append(value, index, index + charCount)
            }
            index += charCount
            // Last length that still leaves room for the truncation marker
            if (builder.length <= 4082) {
                safeLength = builder.length
            }
        }
        return builder.toString()
    }

    /**
     * Java-facing accessors that return the object itself.
     */
    @get:JvmName("instanceRef") val instance: ReportDispatcher2 get() = this

    @JvmStatic fun getInstance(): ReportDispatcher2 = this

    /** Like [reportDefaultMonitor], for maps whose values may be null (those are left out). */
    fun reportDefaultMonitor2(event: String, props: Map<String, Any?>?) =
        reportDefaultMonitor(event, props?.withoutNulls())

    /**
     * The same null filtering as reportDefaultMonitor2, for the traffic metric.
     */
    fun reportTrafficMonitor2(eventName: String, attrs: Map<String, Any?>?) =
        reportTrafficMonitor(eventName, attrs?.withoutNulls())

    fun reportNetworkRouteMonitor2(event: String, props: Map<String, Any?>?) =
        reportNetworkRouteMonitor(event, props?.withoutNulls())

    fun reportNetworkEndpointProbeMonitor2(event: String, props: Map<String, Any?>?) =
        reportNetworkEndpointProbeMonitor(event, props?.withoutNulls())

    /** Sends one request monitor record (the booster's own HTTP requests). */
    fun reportNetworkRequestMonitor(eventId: String, params: Map<String, Any>) {
        // Goes straight to sendMetric, with no event filter, queue, added common parameters,
        // escaping or delegate call.
        sendMetric("network_request_report", eventId, params)
    }

    /**
     * Keeps the caller's key order; an all-null map becomes an empty one, and the report still
     * carries the standard keys.
     */
    private fun Map<String, Any?>.withoutNulls(): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        for ((key, value) in this) {
            if (value != null) result[key] = value
        }
        return result
    }

    /** Elapsed time when the current network interrupt began; 0 while none is open. */
    @Volatile private var interruptStartElapsed = 0L

    /**
     * An explicit getter; the property's own getter is renamed interruptCountRef for Java, so the
     * two names do not clash.
     */
    fun getInterruptCount(): Int = interruptCount

    private const val HEARTBEAT_INTERVAL_MS = 60_000L
    /**
     * Only one heartbeat is kept at a time, because startGameHeartbeat cancels the previous one.
     */
    internal var heartbeatTask: ScheduledFuture<*>? = null

    /** A new acceleration session begins: no interrupts yet, and its clock starts now. */
    fun resetSessionStats() {
        interruptCount = 0
        lastInterruptCause = null
        interruptStartElapsed = 0L
        lastSessionMark = SystemClock.elapsedRealtime()
        // Setting 0 rather than null makes dispatch start attaching the session duration to every
        // report.
        accSessionDurationMs = 0L
    }

    /**
     * Sends an acc_heartbeat every minute while [gameId] is the current session, with the
     * session's running time and interrupt count; the heartbeat of an earlier session stops.
     */
    fun startGameHeartbeat(gameId: String) {
        heartbeatTask?.cancel(false)
        // The first heartbeat fires one interval after this call, then every 60 s on the shared
        // report thread.
        heartbeatTask = flushExecutor.value.scheduleAtFixedRate({
            // Stops itself once gameId is no longer the current session.
            if (!HuHuSolteZo.isCurrentSession(gameId)) {
                heartbeatTask?.cancel(false)
            } else {
                // Session time since resetSessionStats; for example, a mark of 100_000 and a
                // current time of 280_000 give 180_000 ms.
                accSessionDurationMs = SystemClock.elapsedRealtime() - lastSessionMark
                enqueueReport(
                    "acc_heartbeat",
                    mapOf("booster_interrupt_count" to interruptCount),
                    HeartbeatReportFunction(),
                    reportToEventSinks = true,
                    applyEventFilter = true,
                )
            }
        }, HEARTBEAT_INTERVAL_MS, HEARTBEAT_INTERVAL_MS, TimeUnit.MILLISECONDS)
    }

    /** Opens an interrupt (network lost while accelerating) and counts it. */
    fun startInterrupt() {
        // 0 means no interrupt is open, so a second call while one is open neither restarts the
        // clock nor counts again.
        if (interruptStartElapsed == 0L) {
            interruptStartElapsed = SystemClock.elapsedRealtime()
            synchronized(this) { interruptCount++ }
        }
    }

    /** Closes the open interrupt; returns how long it lasted in ms (0 when none was open). */
    fun endInterrupt(): Long {
        val start = interruptStartElapsed
        interruptStartElapsed = 0L
        // For example, an interrupt started at 10_000 and ended at 13_500 returns 3_500.
        return if (start > 0L) SystemClock.elapsedRealtime() - start else 0L
    }
}
