package monitor.report

import android.util.Log
import com.zaldetro.monitor.jce.MetricDetail

/**
 * The name of this process, worked out once by MetricStore and kept for the process's life, and
 * the debug log of the metric details each upload sends.
 */
object ProcessNameCache {
    @JvmField
    var processName: String? = null

    /** Logs the names of the details that an upload sends; [from] tells which sender ("1" uploader, "2" retry). */
    @JvmStatic
    fun logDetails(from: String, details: List<MetricDetail>?) {
        details ?: return
        for (detail in details) {
            Log.d("MetricReport", "[$processName] send($from) ${detail.sMetricName} at ${detail.iTS}")
        }
    }
}
