package app.network

/**
 * Forwards the result as a network_request_report metric.
 */
class NetworkReportFunction : (String, Map<String, Any>) -> Unit {
    override fun invoke(sessionId: String, result: Map<String, Any>) {
        ReportDispatcher.sendMetric(
            "network_request_report",
            sessionId,
            result
        )
    }
}
