package metric

import android.content.Context
import app.metric.MetricUploader
import app.metrics.MetricsManager
import java.util.regex.Pattern

/**
 * The reporter that MetricsManager builds at initialize: it holds the prefix that createMetric
 * puts before "namespace.metricName" (the config's app id) and the uploader that sends the
 * details.
 */
class MetricsReporter(val context: Context, val config: MetricsManager.MetricsConfig) {
    @JvmField
    var uploader: MetricUploader? = null

    @JvmField
    val prefix: String = config.appId ?: DEFAULT_PREFIX

    companion object {
        const val DEFAULT_PREFIX = "zendedex"

        /** A namespace is one word: a letter, then letters, digits or underscores. */
        @JvmField
        val NAMESPACE_PATTERN: Pattern = Pattern.compile("[A-Za-z][A-Za-z0-9_]*")
    }
}
