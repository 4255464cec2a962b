package monitor.report

/** The name of this process, worked out once by MetricStore and kept for the process's life. */
object ProcessNameCache {
    @JvmField
    var processName: String? = null
}
