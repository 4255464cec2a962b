/*
 * Tracks one logical network request across its retried attempts and reports monitoring events for
 * it. A caller calls startAttempt for each try; it numbers the attempt, reports a start event and
 * returns a record holding the start time. reportFailure later uses that record to compute elapsed
 * time. Every event passes through reportRequestMonitor, which drops it when the request is
 * disabled and otherwise builds a field map tagged with the shared requestId.
 */
package app.request

import android.os.SystemClock
import app.network.ReportDispatcher2
import com.zaldetro.booster.sdk.utils.RequestEndpoint
import acceleration.AccEntry
import java.util.UUID

class NetworkRequest2(
    val command: String,
    isBackground: Boolean,
) {
    /**
     * Background requests never report, GetGameRegion reports only when FlagStore allows its key,
     * and any other foreground command always reports.
     */
    val enabled: Boolean = if (isBackground) {
        false
    } else {
        if (command == "GetGameRegion") {
            FlagStore.shouldRecord("network_request:" + command)
        } else {
            true
        }
    }

    /**
     * Fixed per instance, so every attempt of one request carries the same id.
     */
    val requestId: String = UUID.randomUUID().toString()

    /**
     * Attempts started so far; the first attempt gets index 1.
     */
    private var attemptCounter: Int = 0

    fun startAttempt(requestUrl: String, endpoint: RequestEndpoint): NetworkRequestAttempt {
        val next = attemptCounter + 1
        attemptCounter = next
        // Monotonic clock, so cost stays correct if the wall clock changes.
        val startedAt = SystemClock.elapsedRealtime()
        val attempt = NetworkRequestAttempt(next, requestUrl, endpoint, startedAt)
        reportFromEndpoint(
            event = "huhubooster.post_start",
            requestUrl = requestUrl,
            endpoint = endpoint,
            attemptIndex = next,
        )
        return attempt
    }

    fun reportFailure(attempt: NetworkRequestAttempt, errorCode: Int, message: String) {
        // Milliseconds since the attempt began, e.g. started at 5000 and failing at 5320 gives
        // 320.
        val cost = SystemClock.elapsedRealtime() - attempt.startedAt
        val endpoint = attempt.endpoint
        reportRequestMonitor(
            event = "huhubooster.post_fail",
            requestUrl = attempt.requestUrl,
            type = endpoint.cacheKey(),
            ip = endpoint.connectIp.orEmpty(),
            host = endpoint.host,
            role = endpoint.role.reportValue,
            source = endpoint.source.reportValue,
            statusCode = errorCode,
            msg = message,
            attemptIndex = attempt.index,
            costTime = cost,
        )
    }

    /**
     * The default statusCode of -1 and null costTime suit events with no response yet, such as the
     * start event; msg is always null here.
     */
    fun reportFromEndpoint(
        event: String,
        requestUrl: String,
        endpoint: RequestEndpoint,
        statusCode: Int = -1,
        attemptIndex: Int,
        costTime: Long? = null,
    ) {
        reportRequestMonitor(
            event = event,
            requestUrl = requestUrl,
            type = endpoint.cacheKey(),
            ip = endpoint.connectIp.orEmpty(),
            host = endpoint.host,
            role = endpoint.role.reportValue,
            source = endpoint.source.reportValue,
            statusCode = statusCode,
            msg = null,
            attemptIndex = attemptIndex,
            costTime = costTime,
        )
    }

    fun reportRequestMonitor(
        event: String,
        requestUrl: String,
        type: String,
        ip: String,
        host: String,
        role: String,
        source: String,
        statusCode: Int,
        msg: String?,
        attemptIndex: Int,
        costTime: Long?,
    ) {
        // Checked before the map is built, so disabled requests skip all reporting work.
        if (!enabled) return
        
        val track = mutableMapOf<String, Any>(
            "booster_request_url" to requestUrl,
            "booster_request_cmd" to command,
            "booster_request_type" to type,
            "booster_request_id" to requestId,
            "booster_request_attempt_index" to attemptIndex,
            "booster_request_ip" to ip,
            "booster_request_host" to host,
            "booster_request_role" to role,
            "booster_request_source" to source,
            "booster_acc_entry_ip" to AccEntry.entryIp,
            "booster_status_code" to statusCode,
        ).apply {
            // Optional fields are left out rather than stored as null, because the map holds
            // non-null values.
            if (costTime != null) put("booster_cost_time", costTime)
            if (msg != null) put("booster_msg", msg)
        }

        ReportDispatcher2.enqueueReport(
            event = event,
            msg = track,
            monitorReporter = ReportDispatcher2::reportNetworkRequestMonitor,
            reportToEventSinks = true,
            applyEventFilter = true
        )
    }
}
