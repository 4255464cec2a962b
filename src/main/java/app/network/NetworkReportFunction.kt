/*
 * Forwards a session's result map to ReportDispatcher.sendMetric under the fixed metric name
 * network_request_report.
 */
package app.network

import app.network.ReportDispatcher2 as ReportDispatcher

class NetworkReportFunction : (String, Map<String, Any>) -> Unit {
    override fun invoke(sessionId: String, result: Map<String, Any>) {
        ReportDispatcher.sendMetric(
            "network_request_report",
            sessionId,
            result
        )
    }
}
