/*
 * Forwards a session's result map to ReportDispatcher.sendMetric under the fixed metric name
 * acceleration_heartbeat_report.
 */
package app.network

import app.network.ReportDispatcher2 as ReportDispatcher

class HeartbeatReportFunction : (String, Map<String, Any>) -> Unit {
    override fun invoke(sessionId: String, result: Map<String, Any>) {
        ReportDispatcher.sendMetric(
            "acceleration_heartbeat_report",
            sessionId,
            result
        )
    }
}
